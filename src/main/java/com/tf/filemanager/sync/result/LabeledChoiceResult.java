package com.tf.filemanager.sync.result;

/**
 * 선택과 더불어서 문자열이 같이 필요한 경우.
 */
public abstract class LabeledChoiceResult extends ChoiceResult {

    protected String label;

    /**
     * The label comes first, before the item, unlike the other result constructors.
     */
    public LabeledChoiceResult(String string, SyncResultItem item, SyncStatus choice) {

        super(item, choice);
        label = string;
    }

    public String getLabel() {

        return label;
    }

}
