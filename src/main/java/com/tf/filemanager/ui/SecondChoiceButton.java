/*
 * A round button whose preferred width is fixed at 207 pixels, while the height still comes from
 * RoundButton.
 */
package com.tf.filemanager.ui;

import java.awt.Dimension;

/** 너비가 고정된 버튼 */
class SecondChoiceButton extends com.tf.filemanager.ui.control.RoundButton {

    /** owner */
    final ConflictContentPanel owner;

    SecondChoiceButton(ConflictContentPanel owner) {
        super();
        this.owner = owner;
    }
    public Dimension getPreferredSize() {
    	Dimension p = super.getPreferredSize();
    	p.width = 207;
    	return p;
    }
}
