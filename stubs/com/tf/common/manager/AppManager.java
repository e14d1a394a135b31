// Stand-in for the host's application manager.
package com.tf.common.manager;

import com.tf.common.control.notifier.Notifier;
import com.tf.common.net.login.LoginManager;
import com.tf.common.net.login.SessionManager;

/**
 * The application singleton under its fullest name: login manager, services, options and the
 * command runner.
 */
public class AppManager extends ApplicationManager {

    /** Host options. */
    public static class Options {
        public boolean isExportMode() {
            return false;
        }
    }

    /** Host features. */
    public static class Features {
        public boolean isIssueEnabled() {
            return true;
        }
    }

    private static final AppManager INSTANCE = new AppManager();

    private final Notifier notifier = new Notifier();
    private final Options options = new Options();
    private final Features features = new Features();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /** False: the program runs inside the host, which closes it through its Kong window. */
    public static boolean isStandalone() {
        return false;
    }

    /** The service of that name; only "notifier" exists. */
    public Object getService(String name) {
        return "notifier".equals(name) ? notifier : null;
    }

    public Options getOptions() {
        return options;
    }

    public Features getFeatures() {
        return features;
    }

    public LoginManager getCurrentLogin() {
        return getLoginManager();
    }

    public SessionManager getSessionManager() {
        return (SessionManager) getLoginManager();
    }

    /** Runs a host command; the stand-in has no office programs and prints it. */
    public void runCommand(String cmd, String arg) {
        System.out.println("run: " + cmd + (arg != null ? " " + arg : ""));
    }
}
