package com.tf.filemanager.ui.impl.smb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tf.common.util.IniStore;
import com.tf.filemanager.Fixture;
import com.tf.filemanager.ui.abs.FileManagerPanel;
import com.tf.filemanager.ui.abs.PremiumFrame;
import com.tf.filemanager.ui.abs.PremiumPanel;

import java.awt.event.WindowEvent;
import java.util.concurrent.Callable;

import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** J1 (SMB): smb.ini's divider, folder and sort are restored at start and saved on close. */
public class SmbStartQuitTest {

    private Fixture fx;

    @After
    public void tearDown() throws Exception {
        fx.close();
    }

    @Test
    public void restoresAndSavesSettings() throws Exception {
        fx = new Fixture(true);
        Fixture.write(fx.home, "smb.ini", "[smb]\ndividerPos=222\naccount=bob:d1:WEBTOP/Docs:0,1|\n");
        Fixture.write(fx.localRoot(), "a.txt", "a");
        Fixture.write(fx.localRoot(), "Docs/d.txt", "d");
        final PremiumFrame f = fx.launch();
        final FileManagerPanel p = ((PremiumPanel) f.getComponent(0)).getContentPanel();
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "WEBTOP/Docs".equals(p.getSelectedFolderPath()) && "0,1".equals(p.getSortSpec());
            }
        });
        assertEquals(222, p.getMainDividerLocation());

        Fixture.onEdt(new Runnable() {
            public void run() {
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
        assertFalse(fx.window.isDisplayable());
        IniStore ini = new IniStore("smb.ini", "smb");
        ini.load();
        assertEquals(250, ini.getInt("smb", "dividerPos"));
        assertEquals("bob:d1:WEBTOP:0,1|", ini.getString("smb", "account"));
    }
}
