/*
 * Zero-sized placeholder panel: its preferred size is always 0 by 0, and it keeps a reference to
 * its ConflictContentPanel owner.
 */
package com.tf.filemanager.ui;

import java.awt.Dimension;

import javax.swing.JPanel;

class EmptyPanel extends JPanel {
	final ConflictContentPanel owner;

	EmptyPanel(ConflictContentPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public Dimension getPreferredSize() {
		return new Dimension(0, 0);
	}
}
