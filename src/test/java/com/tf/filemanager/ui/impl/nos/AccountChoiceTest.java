/*
 * Checks that, while logged out, choosing another account in the login strip's combo shows that
 * account's local files, and that choosing the first account again returns to the folder it was
 * in. The local root gets a.txt and Docs/d.txt, and a second account's local WEBTOP folder is
 * written under the home directory. rows() polls until the file table holds exactly the expected
 * names.
 */
package com.tf.filemanager.ui.impl.nos;

import static org.junit.Assert.assertEquals;

import com.tf.filemanager.Fixture;
import com.tf.filemanager.ui.UiDriver;
import com.tf.filemanager.ui.abs.FileManagerPanel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

/** NOS: logged out, the account combo shows that account's local files; its folder is kept. */
public class AccountChoiceTest {

    private Fixture fx;

    @After
    public void tearDown() throws Exception {
        fx.close();
    }

    @Test
    public void switchesAccountsAndKeepsFolder() throws Exception {
        fx = new Fixture(false);
        Fixture.write(fx.localRoot(), "a.txt", "a");
        Fixture.write(fx.localRoot(), "Docs/d.txt", "d");
        Fixture.write(new File(fx.home, "webtop/carol/WEBTOP"), "c.txt", "c");
        // The content panel is launched without logging in, so the table shows local files only.
        final FileManagerPanel p = UiDriver.panel(fx.launch()).getContentPanel();
        final NosLoginPanel strip = (NosLoginPanel) UiDriver.findType(p, NosLoginPanel.class);
        // Sorting puts "Docs" before "a.txt", because capital letters sort before lowercase ones.
        rows(p, "Docs", "a.txt");
        Fixture.onEdt(new Runnable() {
            public void run() {
                p.getFolderTreeBuilder().navigateTo("WEBTOP/Docs");
            }
        });
        rows(p, "d.txt");

        select(strip, "carol");
        rows(p, "c.txt");
        // The session's host becomes the chosen account name.
        assertEquals("carol", p.getSession().getLoginSession().getHost());

        select(strip, "alice");
        rows(p, "d.txt");
        // The folder opened before the switch is selected again.
        assertEquals("WEBTOP/Docs", p.getSelectedFolderPath());
    }

    private static void select(final NosLoginPanel strip, final String account) throws Exception {
        Fixture.onEdt(new Runnable() {
            public void run() {
                // The combo is changed on the event thread, which fires its listeners as a user's
                // choice would.
                strip.accountCombo.setSelectedItem(account);
            }
        });
    }

    /** Waits until the file table lists exactly the given names (sorted). */
    static void rows(final FileManagerPanel p, String... names) throws Exception {
        // The names are compared in the order given, so callers must pass them already sorted.
        final List<String> want = Arrays.asList(names);
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                JTable t = p.getFileTable();
                List<String> got = new ArrayList<String>();
                for (int i = 0; i < t.getRowCount(); i++) {
                    got.add(String.valueOf(t.getValueAt(i, 0)));
                }
                Collections.sort(got);
                return got.equals(want);
            }
        });
    }
}
