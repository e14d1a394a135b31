package com.tf.filemanager.ui.action;

import com.tf.filemanager.ui.abs.PremiumPanel;

/**
 * Second choice of the change/remove conflict panel: the online state wins, as with
 * OverwriteLocalAction on the selected result row.
 */
public class DownloadAction extends OverwriteLocalAction {
    public DownloadAction(PremiumPanel panel, Object fileInfo) {
        super(panel);
    }
}
