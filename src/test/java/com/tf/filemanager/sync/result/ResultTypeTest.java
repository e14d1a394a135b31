/*
 * Checks SyncResultItem.getResultType for all 25 pairs of local and server SyncAction, and reads
 * each expected SyncResultType name from a text table whose rows and columns follow ORDER.
 */
package com.tf.filemanager.sync.result;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** SyncResultItem.getResultType folds the (local, server) actions as the table in its Javadoc says. */
public class ResultTypeTest {

    private static final SyncAction[] ORDER = {SyncAction.NOT_EXISTS, SyncAction.ADD, SyncAction.NOT_CHANGE,
        SyncAction.CHANGE, SyncAction.REMOVE};

    /** Rows: local action, columns: server action, both in ORDER. */
    private static final String[] TABLE = {
        "SUCCESS  DOWNLOAD SUCCESS  DOWNLOAD REMOVE",
        "UPLOAD   CONFLICT UPLOAD   CONFLICT CONFLICT",
        "SUCCESS  DOWNLOAD SUCCESS  DOWNLOAD REMOVE",
        "UPLOAD   CONFLICT UPLOAD   CONFLICT CONFLICT",
        "REMOVE   CONFLICT REMOVE   CONFLICT REMOVE",
    };

    @Test
    public void everyPairFoldsAsTheTableSays() {
        for (int l = 0; l < ORDER.length; l++) {
            // Splitting on runs of spaces lets the table be padded into columns; for example, the
            // ADD row at column 2 (NOT_CHANGE) gives UPLOAD.
            String[] row = TABLE[l].trim().split(" +");
            for (int s = 0; s < ORDER.length; s++) {
                SyncResultItem item = new SyncResultItem(null, ORDER[l], null, null, ORDER[s], null);
                assertEquals(ORDER[l] + "/" + ORDER[s], SyncResultType.valueOf(row[s]), item.getResultType());
            }
        }
    }
}
