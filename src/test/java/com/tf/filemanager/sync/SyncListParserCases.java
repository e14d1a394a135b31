package com.tf.filemanager.sync;

import static org.junit.Assert.assertEquals;

import com.tf.filemanager.Fixture;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Test;

/** The product's sync list parser reads the server's list into the folder tree the storage holds, with each file's size and time. */
public abstract class SyncListParserCases {

    private final boolean smb;
    private final String suffix;
    protected Fixture fx;

    /** suffix: what each file's row ends with after its time. */
    protected SyncListParserCases(boolean smb, String suffix) {
        this.smb = smb;
        this.suffix = suffix;
    }

    /**
     * Reads the server's sync list and puts address -> "d" or "f size time..." of each entry below
     * its root in out, checking that each is named in its parent's address; returns the root's address.
     */
    protected abstract String parse(Map out) throws Exception;

    @After
    public void tearDown() throws Exception {
        fx.close();
    }

    @Test
    public void serverListBecomesTheStorageTree() throws Exception {
        fx = new Fixture(smb);
        Fixture.write(fx.serverRoot(), "top.txt", "1");
        Fixture.write(fx.serverRoot(), "Docs/a b.txt", "22");
        Fixture.write(fx.serverRoot(), "Docs/Sub/\u00fcber.txt", "333");
        new File(fx.serverRoot(), "Empty").mkdir();
        Map got = new TreeMap();
        String base = parse(got);
        Map expected = new TreeMap();
        storage(smb ? fx.serverRoot() : fx.serverRoot().getParentFile(), base, expected);
        assertEquals(expected, got);
    }

    private void storage(File dir, String address, Map out) {
        for (File f : dir.listFiles()) {
            String a = address + "/" + f.getName();
            out.put(a, f.isDirectory() ? "d" : "f " + f.length() + " " + f.lastModified() + suffix);
            if (f.isDirectory()) {
                storage(f, a, out);
            }
        }
    }
}
