/*
 * Runs one program's sync engine against the fixture server and checks how the diff sorts each
 * kind of change. A subclass chooses NOS or SMB through the constructor flag and supplies the
 * engine. The single test syncs nine files down once, then edits, deletes or adds files on either
 * side. It then compares each item under D with the expected local action, server action and
 * result type.
 */
package com.tf.filemanager.sync;

import static org.junit.Assert.assertEquals;

import com.tf.common.manager.AppManager;
import com.tf.common.net.login.LoginManager;
import com.tf.filemanager.Fixture;
import com.tf.filemanager.sync.absclass.AbstractSyncManager;
import com.tf.filemanager.sync.result.SyncResultItem;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Test;

/**
 * The diff (diffTrees, compareEntries) of the server list, the local sync list and the disk:
 * each change on each side gives its (local, server) actions and result type; local times count
 * by the second.
 */
public abstract class DiffCases {

    /**
     * Passed to Fixture, where it picks the SMB or NOS folders, settings and edition.
     */
    private final boolean smb;
    private Fixture fx;

    protected DiffCases(boolean smb) {
        this.smb = smb;
    }

    /** The program's sync engine for the login. */
    protected abstract AbstractSyncManager engine(LoginManager login) throws Exception;

    @After
    public void tearDown() throws Exception {
        fx.close();
    }

    @Test
    public void diffSortsEachChange() throws Exception {
        fx = new Fixture(smb);
        File srv = new File(fx.serverRoot(), "D");
        File loc = new File(fx.localRoot(), "D");
        // Each name is one case. All start on the server only with the text "1", so the first sync
        // downloads them and records them as synced.
        String[] synced = {"same", "srvchg", "locchg", "bothchg", "srvdel", "srvdel-locchg", "locdel", "bothdel", "second"};
        for (int i = 0; i < synced.length; i++) {
            Fixture.write(srv, synced[i], "1");
        }
        LoginManager login = AppManager.getInstance().getLoginManager();
        login.login();
        AbstractSyncManager engine = engine(login);
        engine.synchronize(engine.getSyncResults());
        // Checks that the first sync wrote the local copy before any change is made.
        assertEquals(status(engine).toString(), "1", Fixture.read(new File(loc, "same")));

        // changed moves the time 5 s on, so each edit differs by whole seconds even when it is
        // written within the second of the sync. bothchg is edited on both sides.
        changed(Fixture.write(srv, "srvchg", "22"));
        changed(Fixture.write(loc, "locchg", "22"));
        changed(Fixture.write(srv, "bothchg", "22"));
        changed(Fixture.write(loc, "bothchg", "333"));
        new File(srv, "srvdel").delete();
        new File(srv, "srvdel-locchg").delete();
        changed(Fixture.write(loc, "srvdel-locchg", "22"));
        new File(loc, "locdel").delete();
        new File(srv, "bothdel").delete();
        new File(loc, "bothdel").delete();
        File second = new File(loc, "second");
        long t = second.lastModified();
        // Moves the time within its own second. t = 1,234,678 ms has t % 1000 = 678, so it becomes
        // 1,234,000; t = 1,234,200 becomes 1,234,999. The content is untouched, so the expected
        // NOT_CHANGE shows that a sub-second change is ignored.
        second.setLastModified(t / 1000 * 1000 + (t % 1000 < 500 ? 999 : 0));
        // New files have no sync-list entry; bothnew is written on both sides with different text.
        Fixture.write(srv, "srvnew", "1");
        Fixture.write(loc, "locnew", "1");
        Fixture.write(srv, "bothnew", "1");
        Fixture.write(loc, "bothnew", "2");

        Map expected = new TreeMap();
        // The folder D itself is listed too, because the path filter also matches a path that ends
        // in /D.
        expected.put("D", "NOT_CHANGE NOT_CHANGE SUCCESS");
        expected.put("same", "NOT_CHANGE NOT_CHANGE SUCCESS");
        expected.put("second", "NOT_CHANGE NOT_CHANGE SUCCESS");
        expected.put("srvchg", "NOT_CHANGE CHANGE DOWNLOAD");
        expected.put("locchg", "CHANGE NOT_CHANGE UPLOAD");
        expected.put("bothchg", "CHANGE CHANGE CONFLICT");
        expected.put("srvdel", "NOT_CHANGE REMOVE REMOVE");
        expected.put("srvdel-locchg", "CHANGE REMOVE CONFLICT");
        expected.put("locdel", "REMOVE NOT_CHANGE REMOVE");
        expected.put("bothdel", "REMOVE REMOVE REMOVE");
        expected.put("srvnew", "NOT_EXISTS ADD DOWNLOAD");
        expected.put("locnew", "ADD NOT_EXISTS UPLOAD");
        expected.put("bothnew", "ADD ADD CONFLICT");
        assertEquals(expected, status(engine));
    }

    /** Moves the file's time on by 5 s, as an edit a while later does. */
    private static void changed(File f) {
        f.setLastModified(f.lastModified() + 5000);
    }

    /** name -> "local-action server-action result-type" of each diff item below D. */
    private static Map status(AbstractSyncManager engine) throws Exception {
        Map m = new TreeMap();
        for (Iterator it = engine.diffTrees().iterator(); it.hasNext();) {
            SyncResultItem item = (SyncResultItem) it.next();
            String path = item.getSourcePath() != null ? item.getSourcePath() : item.getTargetPath();
            // Backslashes become slashes, so the filter matches with either separator. It accepts
            // D and paths below it, such as /WEBTOP/D/same, but not /WEBTOP/DD/x.
            if (path.replace('\\', '/').matches(".*/D(/.*)?")) {
                // Items are keyed by fallback name, so a later item with the same name replaces an
                // earlier one.
                m.put(item.getFallbackName(), item.getAction() + " " + item.getSecondaryAction() + " " + item.getResultType());
            }
        }
        return m;
    }
}
