package com.tf.filemanager.sync.result;

/**
 * Concrete handle result that carries only the item.
 */
public class HandlePairBase extends HandlePairResult {
    public HandlePairBase(SyncResultItem item) {
        super(item);
    }
}
