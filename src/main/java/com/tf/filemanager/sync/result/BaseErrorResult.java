/*
 * Abstract NamedCodeResult passing its item, name and caller-chosen ResultCode straight up.
 */
package com.tf.filemanager.sync.result;

public abstract class BaseErrorResult extends NamedCodeResult {
    public BaseErrorResult(SyncResultItem item, String name, ResultCode code) {
        super(item, name, code);
    }
}
