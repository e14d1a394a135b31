package com.tf.filemanager.ui.action;

import com.tf.filemanager.Fixture;
import com.tf.filemanager.ui.FileOpsDriver;

import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JButton;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J17 to J19 (NOS): the buttons that open an address or ask the host: share, send link and more
 * info of the selected synced file (its server address), the New Write/Calc/Show toolbar buttons,
 * and help, feedback, My Office and the error panels' mail-to. The stand-ins print what they
 * open ("open: ...") or run ("run: ...").
 */
public class LinksAndHostActionsTest {

    static Fixture fx;
    static FileOpsDriver ui;

    @BeforeClass
    public static void start() throws Exception {
        fx = new Fixture(false);
        Fixture.write(fx.serverRoot(), "Docs/a.txt", "a");
        ui = FileOpsDriver.start(fx, "Docs", 1);
    }

    @AfterClass
    public static void stop() throws Exception {
        fx.close();
    }

    /** Clicks the showing button of that action and waits for the printed line. */
    static void clickAndExpect(final String key, final String line) throws Exception {
        final AbstractButton[] b = new AbstractButton[1];
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                b[0] = FileOpsDriver.toolButton(ui.panel, key);
                return b[0] != null && b[0].isShowing() && b[0].isEnabled();
            }
        });
        Fixture.onEdt(new Runnable() {
            public void run() {
                b[0].doClick();
            }
        });
        expect(line);
    }

    /** Waits until the program has printed that line. */
    static void expect(final String line) throws Exception {
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ui.out.toString().contains(line + System.lineSeparator());
            }
        });
    }

    @Test
    public void shareSendLinkAndMoreInfoOpenTheFilesServerAddress() throws Exception {
        ui.select("a.txt");
        String at = "?path=%2Fnos%2Falice%2FWEBTOP%2FDocs%2Fa.txt";
        String base = "open: http://127.0.0.1:" + fx.server.getPort() + "/link/";
        clickAndExpect("share", base + "share" + at);
        clickAndExpect("sendfilelink", base + "send" + at);
        clickAndExpect("moreinfo", base + "info" + at);
    }

    @Test
    public void newDocumentButtonsAskTheHost() throws Exception {
        clickAndExpect("newwrite", "run: new-write");
        clickAndExpect("newcalc", "run: new-calc");
        clickAndExpect("newshow", "run: new-show");
    }

    @Test
    public void helpFeedbackMyOfficeAndMailtoOpenTheirAddresses() throws Exception {
        clickAndExpect("help", "open: http://product.example/products/premium/faq.html");
        clickAndExpect("feedback", "open: http://product.example/component/option,com_fabrik/Itemid,414/");
        clickAndExpect("gotomyoffice", "open: my office");
        // the error panels' mail-to button carries the "mailto" action
        ui.fire("mailto", new JButton());
        expect("open: mailto:support@helpdesk.example");
    }
}
