/*
 * Builds the overwrite choice content: two icons from class-path images, online on the left and
 * local on the right, in a white one-row grid with a 10 pixel gap.
 */
package com.tf.filemanager.ui;

import java.awt.Color;
import java.awt.GridLayout;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class OverwriteChoicePanel extends ConflictContentPanel {
	private static URL onlineImageUrl;
	private static URL localImageUrl;
	private JPanel contentPanel;

	/**
	 * class initializer
	 */
	static {
		// The URLs are resolved once, when the class loads; getResource returns null if an image
		// is not on the class path.
		ClassLoader loader = OverwriteChoicePanel.class.getClassLoader();
		onlineImageUrl =
			loader.getResource("com/tf/filemanager/images/overwrite_online.gif");
		localImageUrl =
			loader.getResource("com/tf/filemanager/images/overwrite_local.gif");
	}

	@Override
	protected JPanel createContentPanel() {
		ImageIcon onlineIcon = new ImageIcon(onlineImageUrl);
		ImageIcon localIcon = new ImageIcon(localImageUrl);

		// create panel composition
		contentPanel = new JPanel(new GridLayout(1, 2, 10, 0));
		contentPanel.setBackground(Color.white);

		JPanel leftPanel = new IconPanel(this, onlineIcon);
		JPanel rightPanel = new IconPanel(this, localIcon);

		leftPanel.setBackground(Color.white);
		rightPanel.setBackground(Color.white);

		leftPanel.setOpaque(false);
		rightPanel.setOpaque(false);

		// Each IconPanel sits in its own FlowLayout wrapper, so it keeps its preferred size rather
		// than stretching to fill its grid cell. The icon panels are not opaque, so the white of
		// the wrappers shows through.
		JPanel leftWrapper = new JPanel();
		JPanel rightWrapper = new JPanel();

		leftWrapper.setBackground(Color.white);
		rightWrapper.setBackground(Color.white);

		// combine into single JPanel
		leftWrapper.add(leftPanel);
		rightWrapper.add(rightPanel);

		contentPanel.add(leftWrapper);
		contentPanel.add(rightWrapper);

		return contentPanel;
	}
}
