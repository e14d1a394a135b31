/*
 * Checks that the SMB domain panel's two combo boxes choose which account and domain folder under
 * the home's "webtop" folder the file table shows. Three account folders, each holding one
 * distinct file, are written before launch. The test then makes each selection on the event thread
 * and polls the table until it lists only the expected file. After each selection it also checks
 * the login session's domain or account.
 */
package com.tf.filemanager.ui.impl.smb;

import static org.junit.Assert.assertEquals;

import com.tf.common.net.login.smb.SmbLoginInfo;
import com.tf.filemanager.Fixture;
import com.tf.filemanager.ui.UiDriver;
import com.tf.filemanager.ui.abs.FileManagerPanel;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

/** SMB: logged out, the account and domain combos show that folder's local files. */
public class SmbAccountChoiceTest {

    /**
     * Set by the test and closed by tearDown, which runs even when an assertion fails.
     */
    private Fixture fx;

    @After
    public void tearDown() throws Exception {
        fx.close();
    }

    @Test
    public void switchesAccountAndDomain() throws Exception {
        fx = new Fixture(true);
        File root = new File(fx.home, "webtop");
        // The layout is domain, then account, then WEBTOP: bob exists in d1 and d2 and dave only
        // in d1, so the single listed file shows which folder is chosen.
        Fixture.write(root, "d1/bob/WEBTOP/a.txt", "a");
        Fixture.write(root, "d2/bob/WEBTOP/b.txt", "b");
        Fixture.write(root, "d1/dave/WEBTOP/x.txt", "x");
        final FileManagerPanel p = UiDriver.panel(fx.launch()).getContentPanel();
        final List<JComboBox> combos = new ArrayList<JComboBox>();
        // The walk adds combos in component order, so index 0 is the account combo and index 1 the
        // domain combo, as the selections below rely on.
        combos(UiDriver.findType(p, SmbDomainPanel.class), combos);
        assertEquals(2, combos.size());
        // The starting choice is bob in d1, whose folder holds a.txt.
        rows(p, "a.txt");

        select(combos.get(1), "d2");
        rows(p, "b.txt");
        assertEquals("d2", ((SmbLoginInfo) p.getSession().getLoginSession()).getDomain());

        select(combos.get(0), "dave");
        rows(p, "x.txt");
        assertEquals("dave", p.getSession().getLoginSession().getAccountName());
        // dave has a folder only under d1, so once he is chosen the domain combo holds a single
        // item.
        assertEquals(1, combos.get(1).getItemCount());
    }

    private static void select(final JComboBox combo, final String item) throws Exception {
        // Runs the selection on the event thread, so the combo's listeners react there.
        Fixture.onEdt(new Runnable() {
            public void run() {
                combo.setSelectedItem(item);
            }
        });
    }

    /** Waits until the file table lists exactly the given name. */
    private static void rows(final FileManagerPanel p, final String name) throws Exception {
        // The table changes after the selection, so the check is retried through Fixture.waitFor
        // rather than asserted once.
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                JTable t = p.getFileTable();
                // The names must equal the single name exactly, so extra rows make the check fail.
                return name.equals(UiDriver.names(t));
            }
        });
    }

    private static void combos(Component c, List<JComboBox> out) {
        // Casts without a check, so c must be a Container. A combo found is added but not searched
        // further.
        for (Component child : ((Container) c).getComponents()) {
            if (child instanceof JComboBox) {
                out.add((JComboBox) child);
            } else if (child instanceof Container) {
                combos((Container) child, out);
            }
        }
    }
}
