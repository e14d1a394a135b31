/*
 * A file manager panel that puts a NosLoginPanel, the host selector, in its combo view slot.
 */
package com.tf.filemanager.ui.impl.nos;

import com.tf.filemanager.ui.abs.FileManagerPanel;
import com.tf.filemanager.ui.abs.PremiumPanel;
import com.tf.filemanager.ui.abs.PremiumView;

public class NosPanelView extends FileManagerPanel {

	private static final long serialVersionUID = 1L;

	public NosPanelView(PremiumPanel owner) {
		super(owner);
	}

	@Override
	protected PremiumView createComboView() {
		return new NosLoginPanel(this);
	}

}
