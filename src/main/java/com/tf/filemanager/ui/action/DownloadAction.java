package com.tf.filemanager.ui.action;

import com.tf.filemanager.sync.absclass.SyncEntry;
import com.tf.filemanager.ui.abs.PremiumPanel;

/**
 * Second choice of the change/remove conflict panel: the removal wins, the local file of the
 * entry is removed (RemoveLocalAction on the selected result row).
 */
public class DownloadAction extends RemoveLocalAction {
    public DownloadAction(PremiumPanel panel, Object fileInfo) {
        super(panel, ((SyncEntry) fileInfo).getLocalPath());
    }
}
