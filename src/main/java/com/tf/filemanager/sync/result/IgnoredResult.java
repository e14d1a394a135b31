package com.tf.filemanager.sync.result;

/**
 * 검사전에 원래 무시해야하는 경우.
 */
public class IgnoredResult extends SyncErrorResult {

    public IgnoredResult(SyncResultItem item) {

        // The second argument is always null; only the item is passed.
        super(item, null);
    }

}
