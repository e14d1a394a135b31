/*
 * Builds a transparent panel with a message label in the center, an optional icon to the west and
 * an optional row of centered buttons below. Each constructor calls init first, because
 * setMessage, setIcon and addButton all use the contentPanel and messageLabel it creates. The
 * button row is created by the first non-null button, so a panel without buttons has no south
 * component.
 */
package com.tf.filemanager.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class MessagePanel extends JPanel {

	private JLabel messageLabel;
	private JLabel iconLabel;
	private JPanel buttonPanel;
	private JPanel contentPanel;
	
	/**
	 * One empty border instance is shared by the message panel, message label and icon panel.
	 */
	private Border emptyBorder = BorderFactory.createEmptyBorder();
	
	/**
	 * Constructor
	 * 
	 * @param msg
	 * @param icon
	 */
	public MessagePanel(String msg, Icon icon) {
		// The cast selects the single-button constructor; passing a null button adds no button
		// row.
		this(msg, icon, (JButton)null);
	}
	
	/**
	 * Constructor
	 * 
	 * @param msg
	 * @param icon
	 * @param button
	 */
	public MessagePanel(String msg, Icon icon, JButton button) {
		init();
		setMessage(msg);
		setIcon(icon);
		addButton(button);
	}
	
	/**
	 * Constructor
	 * 
	 * @param msg
	 * @param icon
	 * @param buttons
	 */
	public MessagePanel(String msg, Icon icon, JButton[] buttons) {
		init();
		setMessage(msg);
		setIcon(icon);
		addButtons(buttons);
	}
	
	/**
	 * Initiate component
	 */
	private void init() {
		// contentPanel holds the message in the center, the icon at WEST and the buttons at SOUTH.
		contentPanel = new JPanel(new BorderLayout());
		contentPanel.setOpaque(false);
		
		JPanel messagePanel = new JPanel(new BorderLayout());
		messagePanel.setOpaque(false);
		messagePanel.setBorder(emptyBorder);
		
		messageLabel = new JLabel();
		messageLabel.setBorder(emptyBorder);
		messagePanel.add(messageLabel, BorderLayout.CENTER);
		
		contentPanel.add(messagePanel, BorderLayout.CENTER);
		
		setLayout(new BorderLayout());
		setOpaque(false);
		add(contentPanel, BorderLayout.CENTER);
	}
	
	/**
	 * Set message
	 * 
	 * @param msg
	 */
	public void setMessage(String msg) {
		messageLabel.setText(msg);
	}
	
	/**
	 * Set icon
	 * 
	 * @param icon
	 */
	public void setIcon(Icon icon) {
		// A null icon adds nothing. Each non-null call builds a new icon panel, adds it at WEST
		// and points iconLabel at the new label.
		if(icon != null) {
			JPanel iconPanel = new JPanel(new BorderLayout());
			iconPanel.setOpaque(false);
			iconPanel.setBorder(emptyBorder);
			
			iconLabel = new JLabel();
			// The 10-pixel right border keeps the icon apart from the message text.
			iconLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
			iconLabel.setIcon(icon);
			// Top alignment keeps the icon level with the first line of a multi-line message.
			iconLabel.setVerticalAlignment(SwingConstants.TOP);
			iconPanel.add(iconLabel, BorderLayout.CENTER);
			
			contentPanel.add(iconPanel, BorderLayout.WEST);
		}
	}
	
	/**
	 * Add button
	 * 
	 * @param button
	 */
	public void addButton(JButton button) {
		// Null buttons are skipped, which lets the single-button constructor pass null.
		if(button != null) {
			if(buttonPanel == null) {
				// Buttons are centered with 5-pixel gaps, and the 20-pixel top border separates
				// them from the message.
				buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5,0));
				buttonPanel.setBorder(BorderFactory.createEmptyBorder(20, 0, 0, 0));
				buttonPanel.setOpaque(false);
				contentPanel.add(buttonPanel, BorderLayout.SOUTH);
			}
			
			buttonPanel.add(button);
		}
	}
	
	/**
	 * Add buttons
	 * 
	 * @param buttons
	 */
	public void addButtons(JButton[] buttons) {
		// The array itself must not be null; null elements inside it are skipped by addButton.
		for(int i=0; i<buttons.length; i++) {
			addButton(buttons[i]);
		}
	}
}
