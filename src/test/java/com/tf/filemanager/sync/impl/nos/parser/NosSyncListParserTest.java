/*
 * Fetches the sync list over HTTP with Basic authentication, parses it with NosSyncListParser and
 * flattens the entry tree into the map that SyncListParserCases compares with the server folder on
 * disk. parse first checks the root's address, then tree walks the children depth first and
 * asserts that each child's path lies directly under its parent's path.
 */
package com.tf.filemanager.sync.impl.nos.parser;

import static org.junit.Assert.assertEquals;

import com.tf.filemanager.sync.SyncListParserCases;
import com.tf.filemanager.sync.absclass.SyncEntry;
import com.tf.filemanager.sync.impl.nos.datastruct.NosEntry;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;

/** NosSyncListParser reads the server's sync list into the folder tree the storage holds, with each file's size and time. */
public class NosSyncListParserTest extends SyncListParserCases {

    public NosSyncListParserTest() {
        super(false, "");
    }

    protected String parse(Map out) throws Exception {
        URLConnection con = new URL("http://" + System.getProperty("nos.host") + "/apis/syncList").openConnection();
        con.setRequestProperty("Authorization", "Basic "
                + Base64.getEncoder().encodeToString("alice:secret".getBytes(StandardCharsets.UTF_8)));
        InputStream in = con.getInputStream();
        SyncEntry root = NosSyncListParser.parse(in).getRoot();
        in.close();

        String base = "http://" + System.getProperty("nos.host") + "/nos/alice";
        assertEquals(base, root.getPath());
        tree(root, out);
        return base;
    }

    private static void tree(SyncEntry e, Map out) {
        for (Iterator it = e.getChildren().iterator(); it.hasNext();) {
            NosEntry c = (NosEntry) it.next();
            // The expected parent is the child's path cut at its last slash, so a child at
            // base/Docs/a.txt must hang under the entry whose path is base/Docs.
            assertEquals(e.getPath(), c.getPath().substring(0, c.getPath().lastIndexOf('/')));
            out.put(c.getPath(), c.isDirectory() ? "d" : "f " + c.getSize() + " " + c.getTimestamp());
            tree(c, out);
        }
    }
}
