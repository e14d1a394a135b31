// Stand-in for the host's webtop desktop.
package com.tf.webtop;

import com.tf.common.kong.KongWindow;

import javax.swing.JButton;

/**
 * The webtop desktop; the stand-in has none, so its launcher only prints that it was asked.
 */
public class Webtop {

    /** Opens the webtop desktop. */
    public static class Launcher {
        public void launch() {
            System.out.println("open: webtop");
        }
    }

    /** The desktop's tool bar. */
    public static class ToolBar {
        private final JButton webtopButton = new JButton();

        public JButton getWebtopButton() {
            return webtopButton;
        }

        public Launcher createLauncher(KongWindow window) {
            return new Launcher();
        }
    }

    /** The webtop desktop. */
    public static class Desktop {
        private final ToolBar toolBar = new ToolBar();

        public ToolBar getToolBar() {
            return toolBar;
        }
    }

    private static final Webtop INSTANCE = new Webtop();

    private final Desktop desktop = new Desktop();

    public static Webtop getInstance() {
        return INSTANCE;
    }

    public Desktop getDesktop() {
        return desktop;
    }
}
