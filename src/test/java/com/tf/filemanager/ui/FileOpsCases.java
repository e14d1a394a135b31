package com.tf.filemanager.ui;

import com.tf.filemanager.Fixture;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.AfterClass;

/** A class of file operation tests on one program, logged in once before its tests. */
public abstract class FileOpsCases {

    protected static Fixture fx;
    protected static UiDriver ui;

    /** A new folder outside the program with those files, each holding "new " and its path. */
    protected static File outside(String... paths) throws IOException {
        File src = Files.createTempDirectory("src").toFile();
        for (String p : paths) {
            Fixture.write(src, p, "new " + p);
        }
        return src;
    }

    /** Waits until a request to the server waits for the lock table that the test holds. */
    protected static void waitServerHeld() throws Exception {
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Thread t : Thread.getAllStackTraces().keySet()) {
                    if (t.getState() == Thread.State.BLOCKED
                            && Arrays.toString(t.getStackTrace()).contains("StorageServer")) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @AfterClass
    public static void stop() throws Exception {
        fx.close();
    }
}
