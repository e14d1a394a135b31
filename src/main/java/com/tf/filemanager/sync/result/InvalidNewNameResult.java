/*
 * Named result for an item with its state fixed to ResultState.INVALID_FILE_NAME.
 */
package com.tf.filemanager.sync.result;

public class InvalidNewNameResult extends NamedCodedResult {
    public InvalidNewNameResult(SyncResultItem item, String name) {
        super(item, name, ResultState.INVALID_FILE_NAME);
    }
}
