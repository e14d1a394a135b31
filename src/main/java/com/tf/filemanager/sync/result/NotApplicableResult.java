/*
 * Represents a not-applicable item result, passing the item and null to SyncErrorResult.
 */
package com.tf.filemanager.sync.result;

/**
 * 해당없다고 판단된경우. 무조건 건너뜀.
 */
public class NotApplicableResult extends SyncErrorResult {

    public NotApplicableResult(SyncResultItem item) {

        super(item, null);
    }

}
