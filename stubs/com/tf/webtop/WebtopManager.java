// Stand-in for the host's webtop manager.
package com.tf.webtop;

import com.tf.webtop.premium.abs.filemanager.LoginProvider;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * The webtop manager; gives the premium part with its login provider and actions.
 */
public class WebtopManager {

    /** The premium part's actions. */
    public static class Actions {
        private final Action myOffice = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                System.out.println("open: my office");
            }
        };

        public Action getMyOfficeAction() {
            return myOffice;
        }
    }

    /** The premium part of the webtop. */
    public static class Premium {
        private final LoginProvider loginProvider = new LoginProvider();
        private final Actions actions = new Actions();

        public LoginProvider getLoginProvider() {
            return loginProvider;
        }

        public Actions getActions() {
            return actions;
        }
    }

    private static final WebtopManager INSTANCE = new WebtopManager();

    private final Premium premium = new Premium();

    public static WebtopManager getInstance() {
        return INSTANCE;
    }

    public Premium getPremium() {
        return premium;
    }
}
