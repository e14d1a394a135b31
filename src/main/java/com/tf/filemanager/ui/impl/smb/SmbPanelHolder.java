package com.tf.filemanager.ui.impl.smb;

import com.tf.filemanager.ui.abs.FileManagerPanel;
import com.tf.filemanager.ui.abs.PremiumFrame;
import com.tf.filemanager.ui.abs.PremiumPanel;

/**
 * Main panel for SmbSyncManager. Its content is an SmbPanelView, whose combo view is an
 * SmbDomainPanel.
 */
public class SmbPanelHolder extends PremiumPanel {

	/**
	 * <code>serialVersionUID</code>입니다.
	 */
	private static final long serialVersionUID = 1L;

	public SmbPanelHolder(PremiumFrame frame) {
		super(frame);
	}

	/* (non-Javadoc)
	 * @see com.tf.filemanager.ui.abs.PremiumPanel#createContentPanel(com.tf.filemanager.ui.abs.PremiumPanel)
	 */
	@Override
	protected FileManagerPanel createContentPanel(PremiumPanel panel) {
		return new SmbPanelView(panel);
	}

}
