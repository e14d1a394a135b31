/*
 * Reads the SMB sync list from the server named by the smb.url property, parses it with
 * SyncListParser and flattens the entry tree into the map that SyncListParserCases compares with
 * the server folder. Each entry's expected path is its parent's address plus a slash and its name,
 * and each file row ends with its editor's name.
 */
package com.tf.filemanager.sync.impl.smb.parser;

import static org.junit.Assert.assertEquals;

import com.tf.filemanager.sync.SyncListParserCases;
import com.tf.filemanager.sync.absclass.SyncEntry;
import com.tf.filemanager.sync.impl.smb.datastruct.synclist.SyncListData;
import com.tf.filemanager.sync.impl.smb.datastruct.synclist.SyncListEntry;

import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

/** SyncListParser reads the server's SMB sync list into the folder tree the storage holds, with each file's size, time and editor. */
public class SyncListParserTest extends SyncListParserCases {

    public SyncListParserTest() {
        super(true, " bob");
    }

    protected String parse(Map out) throws Exception {
        String url = System.getProperty("smb.url");
        InputStream in = new URL(url + "/api/domain/d1/uid/bob/files/synclist?vkey=secret&uid=bob").openStream();
        SyncListData list = SyncListParser.parse(in);
        in.close();

        String base = url + "/webdav/u;My Office";
        tree(list.getRoot(), base, out);
        // The parser's index must hold exactly as many entries as the walk put into out, so an
        // indexed entry that can't be reached from the root makes the counts differ.
        assertEquals(out.size(), list.getIndex().getEntries().size());
        return base;
    }

    private static void tree(SyncEntry e, String address, Map out) {
        for (Iterator it = e.getChildren().iterator(); it.hasNext();) {
            SyncListEntry c = (SyncListEntry) it.next();
            assertEquals(address + "/" + c.getName(), c.getPath());
            out.put(c.getPath(), c.isDirectory() ? "d" : "f " + c.getSize() + " " + c.getTimestamp() + " " + c.getEditor().getName());
            tree(c, c.getPath(), out);
        }
    }
}
