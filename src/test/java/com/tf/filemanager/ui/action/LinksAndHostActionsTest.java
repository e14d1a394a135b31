package com.tf.filemanager.ui.action;

import com.tf.filemanager.Fixture;
import com.tf.filemanager.ui.FileOpsCases;
import com.tf.filemanager.ui.UiDriver;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;

import javax.swing.JButton;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * NOS: the buttons that open an address or ask the host: share, send link and more
 * info of the selected synced file (its server address), the New Write/Calc/Show toolbar buttons,
 * and help, feedback, My Office and the error panels' mail-to. The stand-ins print what they
 * open ("open: ...") or run ("run: ...").
 */
public class LinksAndHostActionsTest extends FileOpsCases {

    static ByteArrayOutputStream out;

    @BeforeClass
    public static void start() throws Exception {
        fx = new Fixture(false);
        Fixture.write(fx.serverRoot(), "Docs/a.txt", "a");
        ui = UiDriver.start(fx, "Docs", 1);
        out = UiDriver.captureOut();
    }

    /** Clicks the showing button of that action and waits for the printed line. */
    static void clickAndExpect(String key, String line) throws Exception {
        UiDriver.click(ui.panel, ui.panel.getActionMap().get(key));
        expect(line);
    }

    /** Waits until the program has printed that line. */
    static void expect(final String line) throws Exception {
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return out.toString().contains(line + System.lineSeparator());
            }
        });
    }

    @Test
    public void shareSendLinkAndMoreInfoOpenTheFilesServerAddress() throws Exception {
        ui.selectRows("a.txt");
        String at = "?path=%2Fnos%2Falice%2FWEBTOP%2FDocs%2Fa.txt";
        String base = "open: http://" + System.getProperty("nos.host") + "/link/";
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
        UiDriver.act(ui.panel, "mailto", new JButton());
        expect("open: mailto:support@helpdesk.example");
    }
}
