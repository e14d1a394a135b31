package com.tf.filemanager.ui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Status bar under the main panel: the sync state text with a sync-activity icon.
 */
public class SyncStatusPanel extends JPanel {

	private JLabel iconLabel;

	private JLabel statusLabel;

	public SyncStatusPanel() {
		super(new BorderLayout(4, 0));
		setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(1, 0, 0, 0, UiConstants.DEFAULT_BORDER_COLOR),
				BorderFactory.createEmptyBorder(2, 6, 2, 6)));
		iconLabel = new JLabel(IconCache.loadIcon(UiConstants.SYNC_STATUS_ICON,
				SyncStatusPanel.class.getClassLoader()));
		iconLabel.setVisible(false);
		statusLabel = new JLabel(" ");
		add(iconLabel, BorderLayout.WEST);
		add(statusLabel, BorderLayout.CENTER);
	}

	public void setStatusText(String text) {
		// An empty text would collapse the bar, so a blank keeps its height.
		statusLabel.setText(text == null || text.length() == 0 ? " " : text);
	}

	public void setIconVisible(boolean visible) {
		iconLabel.setVisible(visible);
	}
}
