package com.tf.filemanager.sync.result;

/**
 * copy/move 동작의 대상이 될 아이템을 찾을 수 없는 경우.
 */
public class SourceNotFoundResult extends NamedCodedResult {

    public SourceNotFoundResult(SyncResultItem item, String fileName) {

        super(item, fileName, ErrorCode.COULD_NOT_FIND_FROMFILE);
    }

}
