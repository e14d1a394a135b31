/*
 * Operation result for the side receiving a copy or move, always created with ResultCode.SUCCESS;
 * its counterpart item stays null until setCounterpart is called.
 */
package com.tf.filemanager.sync.result;

/**
 * copy/move 를 받는 counterpart 에 대한 결과.
 */
public class CounterpartResult extends OperationResult {

    protected SyncResultItem counterpart;

    public CounterpartResult(SyncResultItem item, String fileName) {

        super(item, fileName, ResultCode.SUCCESS);
    }

    public void setCounterpart(SyncResultItem counterpart) {

        this.counterpart = counterpart;
    }

    public SyncResultItem getCounterpart() {

        return counterpart;
    }
}
