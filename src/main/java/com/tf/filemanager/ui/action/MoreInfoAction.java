/*
 * Action that opens a web page with details of the file selected in the content panel's file
 * table. An OEM hook may veto it first; then the selected row's FileItem and its SyncEntry are
 * looked up, and any missing piece ends the action silently. The server type from LicenseChecker
 * picks both the title and the URL builder: 0 uses the NOS path and session, 1 the SMB path and
 * session. The built URL is opened through TFSystemUtil, with URL errors only logged.
 */
package com.tf.filemanager.ui.action;

import com.tf.common.manager.AppManager;
import com.tf.common.net.login.SessionManager;
import com.tf.common.net.login.nos.NosSessionManager;
import com.tf.common.net.login.nos.NosUrlBuilder;
import com.tf.common.net.login.smb.SmbSessionManager;
import com.tf.common.net.login.smb.SmbUrlBuilder;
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

public class MoreInfoAction extends ActionBase {
    
    PremiumPanel panel;
    
    public MoreInfoAction(PremiumPanel panel) {
        this.panel = panel;
    }

    @Override
    String getIconPath() {
        return null;
    }

    @Override
    String getTitleKey() {
    	// The empty default is always replaced by one of the two branches below.
    	String key = "";
        // 0: NOS server, otherwise SMB
        if (LicenseChecker.getServerType() == 0) {
            key = Messages.getMessage("SID_MOREINFO");//$NON-NLS-1$
        }
        else {
            key = Messages.getMessage("SID_MOREINFO_SMB");//$NON-NLS-1$
        }
        return key;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    	// Only an explicit FALSE from the hook cancels; a null result lets the action go on.
    	Boolean allowing = (Boolean)OemHooks.invoke("manager.beforeMoreActionUI", e);
        if (allowing != null && allowing == false) {
        	return;
        }
    	
        JTable table = panel.getContentPanel().getFileTable();
        DataModel model = ((DataModel)table.getModel());
        
        // getSelectedRow gives -1 when no row is selected, which ends the action.
        int row = table.getSelectedRow();
        
        if (row < 0) {
            return;
        }
        
        FileItem item = (FileItem) model.getRow(row);
        
        if (item == null) {
            return;
        }
        
        SyncEntry entry = item.getResult().getEntry();
        if (entry == null) {
            return;
        }
        
        String url = null;
        SessionManager session = AppManager.getInstance().getSessionManager();
        int cVer = LicenseChecker.getServerType();
        // Server types other than 0 and 1 leave url null, so nothing is opened.
        switch (cVer) {
            case 0:
            	String nosPath = entry.getNosPath();
                // The cast requires the session manager to be the NOS type; a different type would
                // throw ClassCastException.
                url = NosUrlBuilder.getFileInfoUrl((NosSessionManager)session, nosPath);
                break;
            case 1:
            	String smbPath = entry.getSmbPath();
            	url = SmbUrlBuilder.getFileInfoUrl((SmbSessionManager)session, smbPath);
            	break;
            default:
                break;
        }
        
        try {
            // Whatever leaves url null, opening is skipped.
            if (url != null) {
                TFSystemUtil.openUrl(url);
            }
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    
    }

}
