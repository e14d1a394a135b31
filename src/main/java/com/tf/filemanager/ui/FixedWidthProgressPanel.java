package com.tf.filemanager.ui;

import java.awt.Dimension;

import javax.swing.BorderFactory;

/**
 * <p>An extension of OperationProgressPanel whose preferred width
 * is fixed to 500 pixels. The height is left to the layout.
 */
@SuppressWarnings("serial")
public class FixedWidthProgressPanel extends OperationProgressPanel {
	public FixedWidthProgressPanel() {
		this(true);
	}

	public FixedWidthProgressPanel(boolean isOpaque) {
		super(isOpaque);
		// Insets are 30 top, 35 left, 20 bottom and 35 right.
		setBorder(BorderFactory.createEmptyBorder(30, 35, 20, 35));
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		// The insets fall inside the fixed width, which leaves 500 - 35 - 35 = 430 pixels for
		// content.
		size.width = 500;
		return size;
	}
}
