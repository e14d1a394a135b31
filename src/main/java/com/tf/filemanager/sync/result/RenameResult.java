package com.tf.filemanager.sync.result;

/**
 * 하나의 아이템 operation 의 결과를 담기 위한 추상.
 */
public abstract class RenameResult {

    /**
     * Set once in the constructor with no setters and no null checks, so any getter may return
     * null.
     */
    private SyncResultItem item;
    private String fileName;
    private ErrorCode code;

    public RenameResult(SyncResultItem item, String fileName, ErrorCode code) {

        this.item = item;
        this.fileName = fileName;
        this.code = code;
    }

    /** 대상 파일 (수행시 만들어진) 패스*/
    public String getFileName() {

        return fileName;
    }

    public ErrorCode getCode() {

        return code;
    }

    public SyncResultItem getItem() {

        return item;
    }

}
