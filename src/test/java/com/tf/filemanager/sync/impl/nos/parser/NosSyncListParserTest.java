package com.tf.filemanager.sync.impl.nos.parser;

import static org.junit.Assert.assertEquals;

import com.tf.filemanager.Fixture;
import com.tf.filemanager.sync.absclass.SyncEntry;
import com.tf.filemanager.sync.impl.nos.datastruct.NosEntry;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Test;

/** NosSyncListParser reads the server's sync list into the folder tree the storage holds, with each file's size and time. */
public class NosSyncListParserTest {

    private Fixture fx;

    @After
    public void tearDown() throws Exception {
        fx.close();
    }

    @Test
    public void serverListBecomesTheStorageTree() throws Exception {
        fx = new Fixture(false);
        Fixture.write(fx.serverRoot(), "top.txt", "1");
        Fixture.write(fx.serverRoot(), "Docs/a b.txt", "22");
        Fixture.write(fx.serverRoot(), "Docs/Sub/\u00fcber.txt", "333");
        new File(fx.serverRoot(), "Empty").mkdir();
        URLConnection con = new URL("http://127.0.0.1:" + fx.server.getPort() + "/apis/syncList").openConnection();
        con.setRequestProperty("Authorization", "Basic "
                + Base64.getEncoder().encodeToString("alice:secret".getBytes(StandardCharsets.UTF_8)));
        InputStream in = con.getInputStream();
        SyncEntry root = NosSyncListParser.parse(in).getRoot();
        in.close();

        String base = "http://127.0.0.1:" + fx.server.getPort() + "/nos/alice";
        assertEquals(base, root.getPath());
        Map got = new TreeMap();
        tree(root, got);
        Map expected = new TreeMap();
        storage(fx.serverRoot().getParentFile(), base, expected);
        assertEquals(expected, got);
    }

    /** address -> "d" or "f size time" of each entry below e, checking that each is named in its parent's address. */
    private static void tree(SyncEntry e, Map out) {
        for (Iterator it = e.getChildren().iterator(); it.hasNext();) {
            NosEntry c = (NosEntry) it.next();
            assertEquals(e.getPath(), c.getPath().substring(0, c.getPath().lastIndexOf('/')));
            out.put(c.getPath(), c.isDirectory() ? "d" : "f " + c.getSize() + " " + c.getTimestamp());
            tree(c, out);
        }
    }

    private static void storage(File dir, String address, Map out) {
        for (File f : dir.listFiles()) {
            String a = address + "/" + f.getName();
            out.put(a, f.isDirectory() ? "d" : "f " + f.length() + " " + f.lastModified());
            if (f.isDirectory()) {
                storage(f, a, out);
            }
        }
    }
}
