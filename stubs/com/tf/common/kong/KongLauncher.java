// Stand-in for the host's start of a file manager program.
package com.tf.common.kong;

import com.tf.webtop.premium.abs.filemanager.LicenseChecker;

import javax.swing.SwingUtilities;

/**
 * Starts the NOS (argument "nos") or SMB (argument "smb") program: sets the edition, builds the
 * frame in a KongWindow, runs init() and updateLoginState(), and shows the window.
 */
public class KongLauncher {

    public static void main(String[] args) throws Exception {
        final boolean smb = args.length > 0 && "smb".equalsIgnoreCase(args[0]);
        if (args.length == 0 || !smb && !"nos".equalsIgnoreCase(args[0])) {
            System.err.println("usage: KongLauncher nos|smb");
            System.exit(2);
        }
        LicenseChecker.setEdition(smb ? 1 : 0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    launch(smb ? "com.tf.filemanager.ui.impl.smb.SmbSyncManager"
                            : "com.tf.filemanager.ui.impl.nos.NosFileManager");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /** Builds the named frame in a new KongWindow and shows it; returns the window. */
    public static KongWindow launch(String frameClass) throws Exception {
        Kong frame = (Kong) Class.forName(frameClass).getConstructor().newInstance();
        KongWindow window = new KongWindow(frame);
        frame.init();
        frame.getClass().getMethod("updateLoginState").invoke(frame);
        window.setSize(900, 600);
        window.setLocationRelativeTo(null);
        window.setVisible(true);
        return window;
    }
}
