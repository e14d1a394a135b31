/*
 * Builds the detail panel that asks the user to settle a conflict between the online and local
 * copies of one item, for either a changed or an added file. The constructor stores which kind it
 * is before initLayout runs, and getContent reads that flag to pick the headline message.
 * getContent fills an OverwriteChoicePanel with two overwrite actions, a red-titled message naming
 * the remote file, and online and local detail lines built from the entries' paths and timestamps.
 */
package com.tf.filemanager.ui;

import java.io.File;
import java.util.regex.Matcher;

import javax.swing.JPanel;

import com.tf.filemanager.sync.absclass.SyncEntry;
import com.tf.filemanager.sync.impl.nos.datastruct.NosFileEntry;
import com.tf.filemanager.sync.impl.smb.CacheFiles;
import com.tf.filemanager.sync.impl.smb.datastruct.synclist.SyncListEntry;
import com.tf.filemanager.sync.result.HandlePairResult;
import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.filemanager.ui.abs.PremiumPanel;

/**
 * 변경, 추가 충돌 묻기 패널.
 */
class ChangeConflictPanel extends IssueDetailPanel {

    /**
     * True for a change conflict and false for an add conflict; it selects only the message key.
     */
    boolean changeConflict;

    ChangeConflictPanel(PremiumPanel controller, HandlePairResult syncItem, boolean isChangeConflict) {

        super(controller, syncItem);
        // Set before initLayout, so anything that call reaches already sees the mode.
        changeConflict = isChangeConflict;
        this.initLayout();
    }

    @Override
    public JPanel getContent() {

        OverwriteChoicePanel panel = new OverwriteChoicePanel();
        //버튼이름 설정
        panel.addPrimary(this.getText("overwriteonline"));
        panel.addSecondary(this.getText("overwritelocal"));
        panel.setFirstAction(this.getAction("overwriteonline"));
        panel.setSecondAction(this.getAction("overwritelocal"));

        SyncResultItem item = syncItem.getHandle();
        SyncEntry remoteEntry = item.getServerEntry();
        String remoteName = remoteEntry.getName();
        String remotePath = "";
        String remoteLastModified = "";
        String serverTimestamp = remoteEntry.getServerTimestamp();
        // The remote path and time depend on the entry type. A NosFileEntry gives its remote path
        // and the raw server timestamp, a SyncListEntry gives its location path and the timestamp
        // run through CacheFiles.parseTime, and any other type leaves both empty.
        if (remoteEntry instanceof NosFileEntry) {
            NosFileEntry nosRemote = (NosFileEntry) remoteEntry;
            remotePath = nosRemote.getRemotePath();
            remoteLastModified = serverTimestamp;
        }
        else if (remoteEntry instanceof SyncListEntry) {
            remotePath = ((SyncListEntry) remoteEntry).getLocation().getPath();
            remoteLastModified = String.valueOf(CacheFiles
                    .parseTime(serverTimestamp));
        }

        SyncEntry localEntry = item.getEntry();
        // The local side shows the controller's local folder path, not the item's own file path.
        String localPath = controller.getLocalFolder().getPath();

        String localLastModified = null;
        // Local time comes from the entry when there is one, parsed for a SyncListEntry. Otherwise
        // it is the file's modification time, which File.lastModified reports as 0 for a missing
        // file.
        if (localEntry != null) {
            localLastModified = localEntry.getTimestamp();
            if (localEntry instanceof SyncListEntry) {
                localLastModified = String.valueOf(CacheFiles
                        .parseTime(localEntry.getTimestamp()));
            }

        }
        else {
            String file = item.getFilePath();
            localLastModified = Long
                    .toString(new File(file).lastModified());
        }

        // 메시지 부분 넣기.
        if (changeConflict) {
            String tag = "<html><font color=red>"
                    + Messages.getMessage("MSG_CONFLICT_TITLE") + " </font>";

            String message = tag + Messages.getMessage("MSG_CHANGE_CONFLICT");

            // quoteReplacement keeps a $ or backslash in the file name literal instead of letting
            // replaceAll read it as a group reference.
            message = message.replaceAll("%FILENAME%", Matcher
                    .quoteReplacement(remoteName));

            panel.addPrimary(message);
        }
        else {
            // Same as the change branch except for the message key for an added file.
            String tag = "<html><font color=red>"
                    + Messages.getMessage("MSG_CONFLICT_TITLE") + " </font>";

            String message = tag + Messages.getMessage("MSG_ADD_CONFLICT");

            message = message.replaceAll("%FILENAME%", Matcher
                    .quoteReplacement(remoteName));

            panel.addPrimary(message);
        }

        // 선택 부분.
        String remoteMessage = formatDetail(Messages
                .getMessage("SID_ONLINE_LABEL"), remotePath, remoteLastModified);

        panel.addSecondary(remoteMessage);

        String localMessage = formatDetail(Messages
                .getMessage("SID_LOCAL_LABEL"), localPath, localLastModified);

        panel.addLocalDetail(localMessage);

        return panel;
    }

    @Override
    public String getTitle() {

        // The same title is used for both conflict kinds.
        return Messages.getMessage("SID_ISSUE_CONFLICT_CHANGE");
    }
}
