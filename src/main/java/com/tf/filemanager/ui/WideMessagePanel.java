package com.tf.filemanager.ui;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A MessagePanel with 30/35/20/35 padding and a preferred width pinned at 500.
 */
public class WideMessagePanel extends MessagePanel {

	/**
	 * Constructor
	 * 
	 * @param msg
	 * @param icon
	 */
	public WideMessagePanel(String msg, Icon icon) {
		super(msg, icon);
		// Set after super so the padding wraps the whole panel that the parent built.
		setBorder(BorderFactory.createEmptyBorder(30, 35, 20, 35));
	}
	
	/**
	 * Constructor
	 * 
	 * @param msg
	 * @param icon
	 * @param button
	 */
	public WideMessagePanel(String msg, Icon icon, JButton button) {
		super(msg, icon, button);
		setBorder(BorderFactory.createEmptyBorder(30, 35, 20, 35));
	}
	
	/**
	 * Constructor
	 * 
	 * @param msg
	 * @param icon
	 * @param buttons
	 */
	public WideMessagePanel(String msg, Icon icon, JButton[] buttons) {
		super(msg, icon, buttons);
		setBorder(BorderFactory.createEmptyBorder(30, 35, 20, 35));
	}
	
	/* (non-Javadoc)
	 * @see java.awt.Component#getPreferredSize()
	 */
	public Dimension getPreferredSize() {
		// Height still follows the content and the padding; only the width is fixed.
		Dimension d =  super.getPreferredSize();
		d.width = 500;
		return d;
	}
}
