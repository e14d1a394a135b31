package com.tf.filemanager.sync.result;

/**
 * 변화는 없다고 판단된 경우.
 */
public class UnchangedResult extends SyncErrorResult {

    public UnchangedResult(SyncResultItem item) {

        // The second argument is always null; only the item is passed.
        super(item, null);
    }

}
