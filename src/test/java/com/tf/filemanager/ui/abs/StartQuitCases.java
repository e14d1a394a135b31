/*
 * Abstract settings round trip; a subclass supplies the smb flag, the name that serves as both the
 * settings file name and its section, and the account key prefix. The test writes <ini>.ini into
 * the fixture home with a divider at 222 and an account entry of folder and sort, then launches
 * and waits for these to be restored. It then moves the divider, opens WEBTOP and closes the
 * window. Finally it reads the file back and checks the saved values.
 */
package com.tf.filemanager.ui.abs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tf.common.util.IniStore;
import com.tf.filemanager.Fixture;

import java.awt.event.WindowEvent;
import java.util.concurrent.Callable;

import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** The settings file's divider, folder and sort are restored at start and saved on close. */
public abstract class StartQuitCases {

    private final boolean smb;
    private final String ini;
    private final String user;
    private Fixture fx;

    /** ini: the settings file's name and section; user: the account key's start. */
    protected StartQuitCases(boolean smb, String ini, String user) {
        this.smb = smb;
        this.ini = ini;
        this.user = user;
    }

    @After
    public void tearDown() throws Exception {
        fx.close();
    }

    @Test
    public void restoresAndSavesSettings() throws Exception {
        fx = new Fixture(smb);
        // The account value is the user prefix, then folder, a colon, the sort spec and a closing
        // "|". With StartQuitTest's arguments it reads "alice:WEBTOP/Docs:0,1|".
        Fixture.write(fx.home, ini + ".ini", "[" + ini + "]\ndividerPos=222\naccount=" + user + "WEBTOP/Docs:0,1|\n");
        Fixture.write(fx.localRoot(), "a.txt", "a");
        // Docs must exist locally so that the restored folder can be selected.
        Fixture.write(fx.localRoot(), "Docs/d.txt", "d");
        final PremiumFrame f = fx.launch();
        final FileManagerPanel p = PremiumFrame.getMainPanelOf(f).getContentPanel();
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "WEBTOP/Docs".equals(p.getSelectedFolderPath()) && "0,1".equals(p.getSortSpec());
            }
        });
        assertEquals(222, p.getMainDividerLocation());

        Fixture.onEdt(new Runnable() {
            public void run() {
                // The loop climbs the enclosing split panes from the folder tree until it reaches
                // the one whose divider sits at the restored 222.
                JSplitPane split = (JSplitPane) SwingUtilities.getAncestorOfClass(JSplitPane.class,
                        p.getFolderTree());
                while (split.getDividerLocation() != 222) {
                    split = (JSplitPane) SwingUtilities.getAncestorOfClass(JSplitPane.class, split);
                }
                split.setDividerLocation(250);
                p.getFolderTreeBuilder().navigateTo("WEBTOP");
                fx.window.dispatchEvent(new WindowEvent(fx.window, WindowEvent.WINDOW_CLOSING));
            }
        });
        // A window that is no longer displayable has been disposed, so the close has finished and
        // the save has been made.
        assertFalse(fx.window.isDisplayable());
        IniStore store = new IniStore(ini + ".ini", ini);
        store.load();
        assertEquals(250, store.getInt(ini, "dividerPos"));
        // Expected "alice:WEBTOP:0,1|" for StartQuitTest: the folder changed, and the sort spec
        // was kept.
        assertEquals(user + "WEBTOP:0,1|", store.getString(ini, "account"));
    }
}
