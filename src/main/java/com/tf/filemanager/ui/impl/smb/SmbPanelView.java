/*
 * Content panel for the SMB frame: a FileManagerPanel whose combo view is an SmbDomainPanel.
 */
package com.tf.filemanager.ui.impl.smb;

import com.tf.filemanager.ui.abs.FileManagerPanel;
import com.tf.filemanager.ui.abs.PremiumPanel;
import com.tf.filemanager.ui.abs.PremiumView;

public class SmbPanelView extends FileManagerPanel {

	/**
	 * <code>serialVersionUID</code>입니다.
	 */
	private static final long serialVersionUID = 1L;

	public SmbPanelView(PremiumPanel panel) {
		super(panel);
	}

	/* (non-Javadoc)
	 * @see com.tf.filemanager.ui.abs.FileManagerPanel#createComboView()
	 */
	@Override
	protected PremiumView createComboView() {
		// Passing this panel as owner lets SmbDomainPanel reach the session, selected folder path
		// and sort spec through it.
		return new SmbDomainPanel(this);
	}

}
