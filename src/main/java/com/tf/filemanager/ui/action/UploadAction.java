/*
 * Behaves as OverwriteOnlineAction, starting an AcceptChangeTask on the selected result, but with
 * the upload-local button title.
 */
package com.tf.filemanager.ui.action;

import com.tf.filemanager.ui.Messages;
import com.tf.filemanager.ui.abs.PremiumPanel;

public class UploadAction extends OverwriteOnlineAction {
    public UploadAction(PremiumPanel panel) {
        super(panel);
    }

    @Override
    String getTitleKey() {
        return Messages.getMessage("SID_UPLOAD_LOCAL_BTN");
    }
}
