package com.tf.filemanager;

import com.tf.common.kong.KongLauncher;
import com.tf.common.kong.KongWindow;
import com.tf.filemanager.ui.abs.PremiumFrame;
import com.tf.webtop.premium.abs.filemanager.LicenseChecker;
import com.tf.webtop.server.StorageServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

/**
 * One program against the replacement server, as the launcher joins it: the server on a free port
 * of 127.0.0.1, temporary storage and base folders, the settings, and the frame in a KongWindow.
 * NOS account "alice" (files under the server's WEBTOP folder), SMB account "bob" in domain "d1".
 */
public class Fixture {

    public final boolean smb;
    public final File storage;
    public final File home;
    public final StorageServer server;
    public KongWindow window;

    public Fixture(boolean smb) throws IOException {
        this.smb = smb;
        File base = Files.createTempDirectory("fm").toFile();
        storage = new File(base, "storage");
        home = new File(base, "home");
        new File(storage, smb ? "smb/d1/bob" : "nos/alice/WEBTOP").mkdirs();
        server = new StorageServer(0, storage);
        server.start();
        System.setProperty("filemanager.home", home.getPath());
        System.setProperty("nos.host", "127.0.0.1:" + server.getPort());
        System.setProperty("nos.user", "alice");
        System.setProperty("nos.token", "secret");
        System.setProperty("smb.url", "http://127.0.0.1:" + server.getPort());
        System.setProperty("smb.domain", "d1");
        System.setProperty("smb.user", "bob");
        System.setProperty("smb.vkey", "secret");
        LicenseChecker.setEdition(smb ? 1 : 0);
    }

    /** The user's synced folder on the server. */
    public File serverRoot() {
        return new File(storage, smb ? "smb/d1/bob" : "nos/alice/WEBTOP");
    }

    /** The user's synced folder on this machine. */
    public File localRoot() {
        return new File(home, smb ? "webtop/d1/bob/WEBTOP" : "webtop/alice/WEBTOP");
    }

    /** Writes a file (and its folders) under root. */
    public static File write(File root, String path, String text) throws IOException {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    public static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /** Starts the program as the launcher does and returns its frame. */
    public PremiumFrame launch() throws Exception {
        final String frame = smb ? "com.tf.filemanager.ui.impl.smb.SmbSyncManager"
                : "com.tf.filemanager.ui.impl.nos.NosFileManager";
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    window = KongLauncher.launch(frame);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        return frame();
    }

    public PremiumFrame frame() {
        return (PremiumFrame) window.getKong();
    }

    /** Runs r on the event thread and waits for it. */
    public static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Waits up to 20 s for the condition (checked on the event thread). */
    public static void waitFor(final Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        final boolean[] ok = new boolean[1];
        while (System.currentTimeMillis() < end) {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    try {
                        ok[0] = condition.call();
                    } catch (Exception e) {
                        ok[0] = false;
                    }
                }
            });
            if (ok[0]) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("condition not met in time");
    }

    /** Closes the window (if any) and stops the server. */
    public void close() throws Exception {
        if (window != null) {
            onEdt(new Runnable() {
                public void run() {
                    window.dispose();
                }
            });
        }
        server.stop();
    }
}
