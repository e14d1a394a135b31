/*
 * A PremiumPanel for the given frame whose content panel is a NosPanelView.
 */
package com.tf.filemanager.ui.impl.nos;

import com.tf.filemanager.ui.abs.FileManagerPanel;
import com.tf.filemanager.ui.abs.PremiumFrame;
import com.tf.filemanager.ui.abs.PremiumPanel;

public class NosPanelHolder extends PremiumPanel {

	private static final long serialVersionUID = 1L;

	public NosPanelHolder(PremiumFrame frame) {
		super(frame);
	}

	@Override
	protected FileManagerPanel createContentPanel(PremiumPanel controller) {
		return new NosPanelView(controller);
	}

}
