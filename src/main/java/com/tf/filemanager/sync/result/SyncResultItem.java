package com.tf.filemanager.sync.result;

import com.tf.filemanager.sync.absclass.SyncEntry;

/**
 * One item of a diff: the local (source) side and the server (target) side, each with its entry,
 * its action and its path.
 * <p>
 * getResultType() folds the two actions (local / server) into what the sync must do:
 * <pre>
 * local \ server  NOT_EXISTS  ADD       NOT_CHANGE  CHANGE    REMOVE
 * NOT_EXISTS      SUCCESS     DOWNLOAD  SUCCESS     DOWNLOAD  REMOVE
 * ADD             UPLOAD      CONFLICT  UPLOAD      CONFLICT  CONFLICT
 * NOT_CHANGE      SUCCESS     DOWNLOAD  SUCCESS     DOWNLOAD  REMOVE
 * CHANGE          UPLOAD      CONFLICT  UPLOAD      CONFLICT  CONFLICT
 * REMOVE          REMOVE      CONFLICT  REMOVE      CONFLICT  REMOVE
 * </pre>
 * The diffs produce (NOT_EXISTS, ADD), (ADD, NOT_EXISTS), (ADD, ADD), (REMOVE, NOT_CHANGE),
 * (CHANGE|NOT_CHANGE|REMOVE, REMOVE) and the pairs of CHANGE and NOT_CHANGE.
 */
public class SyncResultItem {

    private SyncEntry source;
    private SyncAction sourceAction;
    private String sourcePath;
    private SyncEntry target;
    private SyncAction targetAction;
    private String targetPath;

    public SyncResultItem(SyncEntry source, SyncAction sourceAction, String sourcePath,
            SyncEntry target, SyncAction targetAction, String targetPath) {
        this.source = source;
        this.sourceAction = sourceAction;
        this.sourcePath = sourcePath;
        this.target = target;
        this.targetAction = targetAction;
        this.targetPath = targetPath;
    }

    /** The local-list entry, or null. */
    public SyncEntry getSource() {
        return source;
    }

    public SyncEntry getLocalEntry() {
        return source;
    }

    /** The server entry, or null. */
    public SyncEntry getTarget() {
        return target;
    }

    public SyncEntry getServerEntry() {
        return target;
    }

    public SyncEntry getRemoteEntry() {
        return target;
    }

    /** The local entry when there is one, otherwise the server entry. */
    public SyncEntry getEntry() {
        return source != null ? source : target;
    }

    public SyncEntry getSyncEntry() {
        return getEntry();
    }

    /** This item's own (folder) entry, used as the parent of what is made in it. */
    public SyncEntry getParentEntry() {
        return getEntry();
    }

    /** Server-side metadata (the server entry, else the local one). */
    public SyncEntry getFileInfo() {
        return target != null ? target : source;
    }

    /** The local action. */
    public SyncAction getAction() {
        return sourceAction;
    }

    public SyncAction getSourceAction() {
        return sourceAction;
    }

    public SyncAction getPrimaryAction() {
        return sourceAction;
    }

    /** The server action. */
    public SyncAction getSecondaryAction() {
        return targetAction;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public String getTargetPath() {
        return targetPath;
    }

    /** The local file path. */
    public String getLocalPath() {
        return sourcePath;
    }

    public String getFilePath() {
        return sourcePath;
    }

    public String getPath() {
        return sourcePath;
    }

    /** The server path. */
    public String getServerPath() {
        return targetPath;
    }

    /** The local path of an item that has no local entry yet, else null. */
    public String getNewLocalPath() {
        return source == null ? sourcePath : null;
    }

    /** The server path of an item that has no server entry yet, else null. */
    public String getNewServerPath() {
        return target == null ? targetPath : null;
    }

    /** The entry's name, or null when the item has no entry. */
    public String getName() {
        SyncEntry entry = getEntry();
        return entry != null ? entry.getName() : null;
    }

    /** The last segment of the local path, else of the server path. */
    public String getFallbackName() {
        String path = sourcePath != null ? sourcePath : targetPath;
        if (path == null) {
            return null;
        }
        int i = Math.max(path.lastIndexOf('/'), path.lastIndexOf(java.io.File.separatorChar));
        return path.substring(i + 1);
    }

    /** What the sync must do with this item; see the table above. */
    public SyncResultType getResultType() {
        boolean localKept = sourceAction != SyncAction.ADD && sourceAction != SyncAction.CHANGE
                && sourceAction != SyncAction.REMOVE;
        boolean serverKept = targetAction != SyncAction.ADD && targetAction != SyncAction.CHANGE
                && targetAction != SyncAction.REMOVE;
        if (localKept && serverKept) {
            return SyncResultType.SUCCESS;
        }
        if (localKept) {
            return targetAction == SyncAction.REMOVE ? SyncResultType.REMOVE : SyncResultType.DOWNLOAD;
        }
        if (serverKept) {
            return sourceAction == SyncAction.REMOVE ? SyncResultType.REMOVE : SyncResultType.UPLOAD;
        }
        if (sourceAction == SyncAction.REMOVE && targetAction == SyncAction.REMOVE) {
            return SyncResultType.REMOVE;
        }
        return SyncResultType.CONFLICT;
    }

    public SyncResultType getType() {
        return getResultType();
    }
}
