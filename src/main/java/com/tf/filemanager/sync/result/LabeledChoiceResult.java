package com.tf.filemanager.sync.result;

/**
 * 선택과 더불어서 문자열이 같이 필요한 경우.
 */
public abstract class LabeledChoiceResult extends ChoiceResult {

    protected String path;

    /**
     * The path comes first, before the item, unlike the other result constructors.
     */
    public LabeledChoiceResult(String path, SyncResultItem item, SyncStatus status) {

        super(item, status);
        this.path = path;
    }

    public String getPath() {

        return path;
    }

}
