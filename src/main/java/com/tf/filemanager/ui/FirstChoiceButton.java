/*
 * Round button that keeps the height RoundButton computes but fixes its preferred width at 207
 * pixels, remembering the ConflictContentPanel it belongs to.
 */
package com.tf.filemanager.ui;

import com.tf.filemanager.ui.control.RoundButton;

import java.awt.Dimension;

class FirstChoiceButton extends RoundButton {
    final ConflictContentPanel owner;

    FirstChoiceButton(ConflictContentPanel aModel) {
        super();
        owner = aModel;
    }

    @Override
    public Dimension getPreferredSize() {
       Dimension size = super.getPreferredSize();

        size.width = 207;
        return size;
    }
}
