/*
 * Opens the file in the selected table row, or navigates into it when the item is flagged hidden.
 * The path comes from resolvePath. When the system property tfo.manager.fileopenwithtfo is true,
 * the local cache path is turned into a protocol URL according to the mode and handed to a
 * CommandTask thread; otherwise the path is launched by the system. In mode 1, a docz file is
 * opened through an SMB document URL when the session is logged in and the item has a server
 * entry, and a notice replaces the launch when a session exists but those conditions fail.
 */
package com.tf.filemanager.ui.action;

import com.tf.common.manager.ManagerContext;
import com.tf.common.net.login.LoginSession;
import com.tf.common.net.login.smb.SmbLinkUtil;
import com.tf.common.net.login.smb.SmbLoginSession;
import com.tf.common.swing.ClosableMessagePane;
import com.tf.common.swing.MessagePaneMode;
import com.tf.common.util.TFSystemUtil;
import com.tf.filemanager.sync.absclass.SyncEntry;
import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.filemanager.ui.Messages;
import com.tf.filemanager.ui.UiUtils;
import com.tf.filemanager.ui.abs.PremiumPanel;
import com.tf.filemanager.ui.model.DataModel;
import com.tf.filemanager.ui.model.FileItem;
import com.tf.webtop.premium.abs.filemanager.LicenseChecker;
import com.tf.webtop.premium.cph.noslocalcache.NoslocalcacheFileObject;
import com.tf.webtop.premium.cph.smblocalcache.SmblocalcacheFileObject;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;

import javax.swing.AbstractAction;
import javax.swing.JTable;

public class OpenFileAction extends AbstractAction {

    private final static String DOCZ_EXTENSION = "docz";
    PremiumPanel controller;

    public OpenFileAction(PremiumPanel controller) {
        this.controller = controller;
    }

    /**
     * Prefers the local entry's local path and falls back to the result's path when there is no
     * local entry or it has no local path; it still returns null if the result's path is null.
     */
    private String resolvePath(FileItem item) {
        String path = "";
        SyncEntry localEntry = item.getResult().getLocalEntry();

        if (localEntry == null) {
            path = item.getResult().getPath();
        } else {
            path = localEntry.getLocalPath();
        }

        if (path == null) {
            path = item.getResult().getPath();
        }
        return path;
    }

    public void actionPerformed(ActionEvent evt) {
        JTable arg1Table = controller.getContentPanel().getTable();
        DataModel localModel = (DataModel) arg1Table.getModel();
        int row = arg1Table.getSelectedRow();

        if (row < 0) {
            // no selected row
            return;
        }
        FileItem localItem = (FileItem) localModel.getRow(row);
        if (localItem == null) {
            return;
        }

        String filePath = resolvePath(localItem);
        // Hidden items are navigated to in the panel rather than launched, and a path that can't
        // be decoded leaves the view unchanged.
        if (localItem.isHidden()) {
            String newPath = UiUtils.getDecodedRelativePath(controller.getFrame(), filePath, true);
            if (newPath == null) {
                return;
            }
            controller.getContentPanel().getNavigator().navigateTo(newPath);
            return;
        }

        if (filePath == null) {
            return;
        }

        String underLyingPath = filePath;

        // Boolean.getBoolean is true only when the system property holds "true", ignoring case; if
        // the property is unset, the plain launch below runs.
        if (Boolean.getBoolean("tfo.manager.fileopenwithtfo")) {
            int mode = LicenseChecker.getMode();
            String launchUrl;
            // Mode 0 maps through the Nos local cache and mode 1 through the SMB one; any other
            // mode throws and ends the action.
            switch (mode) {
            case 0:
                launchUrl = NoslocalcacheFileObject.getProtocolPathFromLocalCachePath(filePath);
                break;
            case 1:
                launchUrl = SmblocalcacheFileObject.getProtocolPathFromLocalCachePath(filePath);
                break;
            default:
                throw new IllegalArgumentException("Unknown mode : " + mode);
            }
            // Takes the text after the last dot; with no dot, lastIndexOf gives -1 and the whole
            // URL becomes the extension. Only extensions accepted by isLauncherPath start a
            // CommandTask, and for any other extension nothing is opened.
            String extension = launchUrl.substring(launchUrl.lastIndexOf(".") + 1);
            underLyingPath = launchUrl;

            if (UiUtils.isLauncherPath(extension)) {
                CommandTask cmdTask = new CommandTask(this, extension, underLyingPath);
                new Thread(cmdTask).start();
            }

        } else {
            String extension = "";
            int indexDot = underLyingPath.lastIndexOf(".");

            // indexDot > 0 ignores a dot at position 0, so a path such as ".profile" gets no
            // extension and is launched directly.
            if (indexDot > 0) {
                extension = underLyingPath.substring(indexDot + 1, underLyingPath.length());
                if (extension.equalsIgnoreCase(DOCZ_EXTENSION)) {
                    boolean ret = false;
                    // Only mode 1 with a session treats docz specially; in mode 0, or with no
                    // session, the local file is launched like any other.
                    if (LicenseChecker.getMode() == 1) {
                        LoginSession session = ManagerContext.getInstance().getLoginSession();
                        if (session != null) {
                            if (session.isLoggedIn()) {
                                SyncResultItem localSyncItem = localItem.getResult();
                                if (localSyncItem != null) {
                                    SyncEntry serverEntry = localSyncItem.getServerEntry();
                                    if (serverEntry != null) {
                                        String smbPath = serverEntry.getSmbPath();
                                        String fileName = new File(filePath).getName();
                                        try {
                                            // URLEncoder with UTF-8 turns a space into '+', so "my
                                            // report.docz" becomes "my+report.docz"; if encoding
                                            // fails, the raw name is kept.
                                            fileName = URLEncoder.encode(fileName, "UTF-8");
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                        // The launch target becomes the SMB document URL in place
                                        // of the local path.
                                        filePath = SmbLinkUtil.getDocumentUrl(
                                                (SmbLoginSession) session,
                                                smbPath, fileName);
                                        ret = true;
                                    }
                                }
                            }
                            // Also reached when the session is logged in but there is no result or
                            // no server entry; the return skips the launch.
                            if (!ret) {
                                // docz files cannot be opened offline, so show a notice instead
                            	String message = Messages.getMessage(
                        		"SID_LAUNCH_DOCZ_ON_OFFLINE_NOT_SUPPORT").replaceAll("\n", "<BR>");
                                controller.showMessage("<HTML>" + message + "</HTML>");
                                controller.getMessagePane().setMode(MessagePaneMode.TEXT);
                                ((ClosableMessagePane)controller.getMessagePane()).setClosable(true);
                                controller.setMessageVisible(true);
                                return;
                            }
                        }
                    }
                }
            }

            // Launch failures are printed and otherwise ignored.
            try {
                TFSystemUtil.launch(filePath);
            } catch (MalformedURLException mue) {
                mue.printStackTrace();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }
}
