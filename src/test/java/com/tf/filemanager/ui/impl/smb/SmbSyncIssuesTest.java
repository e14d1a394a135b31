package com.tf.filemanager.ui.impl.smb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tf.filemanager.Fixture;
import com.tf.filemanager.sync.result.FileTooLargeResult;
import com.tf.filemanager.sync.result.ServerLockResult;
import com.tf.filemanager.ui.Messages;
import com.tf.filemanager.ui.UiDriver;
import com.tf.filemanager.ui.model.ResultItem;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;


import org.junit.Test;

/**
 * The sync's error paths in the SMB program: a change to a file another client locks on the server and a
 * new file over the size limit are not uploaded; each is kept as an issue of its kind.
 */
public class SmbSyncIssuesTest {

    @Test
    public void lockedAndTooLargeFilesBecomeIssues() throws Exception {
        Fixture fx = new Fixture(true);
        try {
            Fixture.write(fx.serverRoot(), "w.txt", "w0");
            UiDriver ui = new UiDriver(fx, "w.txt");
            lockAsOtherClient(fx, "w.txt");
            File w = Fixture.write(fx.localRoot(), "w.txt", "w1");
            w.setLastModified(w.lastModified() + 5000);
            Fixture.write(fx.localRoot(), "big.txt", "0123456789");
            System.setProperty("filemanager.maxFileSize", "5");
            ui.sync(Messages.getMessage("MSG_SYNC_FAILED").replace("%", "2"));

            assertEquals("w0", Fixture.read(new File(fx.serverRoot(), "w.txt")));
            assertFalse(new File(fx.serverRoot(), "big.txt").exists());
            Set kinds = new HashSet();
            for (Object row : ui.issues()) {
                kinds.add(((ResultItem) row).getResult().getClass());
            }
            assertEquals(2, ui.issues().size());
            assertEquals(new HashSet(Arrays.asList(ServerLockResult.class, FileTooLargeResult.class)), kinds);
        } finally {
            System.clearProperty("filemanager.maxFileSize");
            fx.close();
        }
    }

    /** Takes the server's lock on the file as another client would. */
    private static void lockAsOtherClient(Fixture fx, String name) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("smb.url")
                + "/webdav/u;My%20Office/" + name + "?op=lock").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("d1/bob:secret".getBytes("UTF-8")));
        c.setRequestProperty("X-Client-Id", "another-client");
        assertEquals(200, c.getResponseCode());
    }
}
