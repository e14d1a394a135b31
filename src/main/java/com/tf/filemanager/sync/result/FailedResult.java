/*
 * Named result for one item with state fixed to ResultState.FAILD.
 */
package com.tf.filemanager.sync.result;

public class FailedResult extends NamedCodedResult {
    public FailedResult(SyncResultItem item, String name) {
        super(item, name, ResultState.FAILD);
    }
}
