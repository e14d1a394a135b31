package com.tf.filemanager.sync.result;

/**
 * copy/move 동작의 대상이 될 아이템을 찾을 수 없는 경우.
 */
public class SourceNotFoundResult extends NamedCodedResult {

    public SourceNotFoundResult(SyncResultItem counterpart, String path) {

        // The counterpart passed in is stored as this result's item.
        super(counterpart, path, ErrorCode.COULD_NOT_FIND_FROMFILE);
    }

}
