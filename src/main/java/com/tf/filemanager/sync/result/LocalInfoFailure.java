/*
 * Named result for one item, state fixed to ResultState.LOCAL_CANT_UPDATE_INFO_FILE.
 */
package com.tf.filemanager.sync.result;

public class LocalInfoFailure extends NamedCodedResult {
    public LocalInfoFailure(SyncResultItem item, String name) {
        super(item, name, ResultState.LOCAL_CANT_UPDATE_INFO_FILE);
    }
}
