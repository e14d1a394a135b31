/*
 * Menu action that opens a share page for the selected file in the system's handler: a Nos share
 * URL in mode 0 or an SMB share URL in mode 1, both built from the item's server entry and the
 * current login session. The title follows the same mode. An OEM hook may veto the action, and a
 * missing selection, row item or server entry ends it early.
 */
package com.tf.filemanager.ui.action;

import com.tf.common.manager.ManagerContext;
import com.tf.common.net.login.LoginSession;
import com.tf.common.net.login.nos.NosLinkUtil;
import com.tf.common.net.login.nos.NosSessionManager;
import com.tf.common.net.login.smb.SmbLinkUtil;
import com.tf.common.net.login.smb.SmbLoginSession;
import com.tf.common.oem.OemHooks;
import com.tf.common.util.TFSystemUtil;
import com.tf.filemanager.sync.absclass.SyncEntry;
import com.tf.filemanager.ui.Messages;
import com.tf.filemanager.ui.abs.PremiumPanel;
import com.tf.filemanager.ui.model.DataModel;
import com.tf.filemanager.ui.model.FileItem;
import com.tf.webtop.premium.abs.filemanager.LicenseChecker;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.MalformedURLException;

import javax.swing.JTable;

public class ShareFileAction extends ActionBase {
    PremiumPanel controller;

    public ShareFileAction(PremiumPanel controller) {
        this.controller = controller;
    }

    @Override
    String getIconPath() {
        return null;
    }

    @Override
    String getTitleKey() {
        String title = "";
        // Mode 0 gets the share title; every other mode gets the SMB share title.
        if (LicenseChecker.getMode() == 0) {
            title = Messages.getMessage("SID_SHARE");
        } else {
            title = Messages.getMessage("SID_SHARE_SMB");
        }
        return title;
    }

    public void actionPerformed(ActionEvent evt) {
        // A null hook result counts as no objection; only false stops the action.
        Boolean result = (Boolean) OemHooks.invoke("manager.beforeShareUI", evt);
        if (result != null) {
            if (!result) {
                return;
            }
        }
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

        // An item with no server entry has no server path to share, so the action ends here.
        SyncEntry entry = localItem.getResult().getServerEntry();
        if (entry == null) {
            return;
        }

        String link = null;
        LoginSession session = ManagerContext.getInstance().getLoginSession();
        // The session is cast to the type that matches the mode; any mode other than 0 or 1 leaves
        // link null.
        switch (LicenseChecker.getMode()) {
        case 0:
            String path = entry.getNosPath();
            link = NosLinkUtil.getShareUrl((NosSessionManager) session, path);
            break;
        case 1:
            path = entry.getSmbPath();
            link = SmbLinkUtil.getShareUrl((SmbLoginSession) session, path);
            break;
        default:
            break;
        }

        // Launch errors are printed, not shown to the user.
        try {
            TFSystemUtil.launch(link);
        } catch (MalformedURLException mue) {
            mue.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

}
