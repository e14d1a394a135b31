package com.tf.filemanager.sync.impl.smb.parser;

import static org.junit.Assert.assertEquals;

import com.tf.filemanager.Fixture;
import com.tf.filemanager.sync.absclass.SyncEntry;
import com.tf.filemanager.sync.impl.smb.datastruct.synclist.SyncListData;
import com.tf.filemanager.sync.impl.smb.datastruct.synclist.SyncListEntry;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Test;

/** SyncListParser reads the server's SMB sync list into the folder tree the storage holds, with each file's size and time. */
public class SyncListParserTest {

    private Fixture fx;

    @After
    public void tearDown() throws Exception {
        fx.close();
    }

    @Test
    public void serverListBecomesTheStorageTree() throws Exception {
        fx = new Fixture(true);
        Fixture.write(fx.serverRoot(), "top.txt", "1");
        Fixture.write(fx.serverRoot(), "Docs/a b.txt", "22");
        Fixture.write(fx.serverRoot(), "Docs/Sub/\u00fcber.txt", "333");
        new File(fx.serverRoot(), "Empty").mkdir();
        String url = "http://127.0.0.1:" + fx.server.getPort();
        InputStream in = new URL(url + "/api/domain/d1/uid/bob/files/synclist?vkey=secret&uid=bob").openStream();
        SyncListData list = SyncListParser.parse(in);
        in.close();

        String base = url + "/webdav/u;My Office";
        Map got = new TreeMap();
        tree(list.getRoot(), base, got);
        Map expected = new TreeMap();
        storage(fx.serverRoot(), base, expected);
        assertEquals(expected, got);
        assertEquals(expected.size(), list.getIndex().getEntries().size());
    }

    /** address -> "d" or "f size time editor" of each entry below e, checking that each is named in its parent's address. */
    private static void tree(SyncEntry e, String address, Map out) {
        for (Iterator it = e.getChildren().iterator(); it.hasNext();) {
            SyncListEntry c = (SyncListEntry) it.next();
            assertEquals(address + "/" + c.getName(), c.getPath());
            out.put(c.getPath(), c.isDirectory() ? "d" : "f " + c.getSize() + " " + c.getTimestamp() + " " + c.getEditor().getName());
            tree(c, c.getPath(), out);
        }
    }

    private static void storage(File dir, String address, Map out) {
        for (File f : dir.listFiles()) {
            String a = address + "/" + f.getName();
            out.put(a, f.isDirectory() ? "d" : "f " + f.length() + " " + f.lastModified() + " bob");
            if (f.isDirectory()) {
                storage(f, a, out);
            }
        }
    }
}
