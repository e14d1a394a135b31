/*
 * A side panel holding a host combo box. setFrame fills it from the sync context's hosts and
 * selects the sync engine's host, or the first host when there is no engine. Each selection saves
 * the current session's folder and sort order to the settings store. When the chosen host differs,
 * it then switches to a new NosLoginInfo for that host and reloads the file list.
 */
package com.tf.filemanager.ui.impl.nos;

import com.tf.common.net.login.LoginInfo;
import com.tf.common.net.login.nos.NosLoginInfo;
import com.tf.filemanager.sync.absclass.AbstractSyncManager;
import com.tf.filemanager.sync.impl.nos.NosSyncContext;
import com.tf.filemanager.ui.Messages;
import com.tf.filemanager.ui.abs.BaseSidePanel;
import com.tf.filemanager.ui.abs.FileManagerPanel;
import com.tf.filemanager.ui.abs.PremiumFrame;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * This panel is for selecting the host to connect to.
 */
public class NosLoginPanel extends BaseSidePanel {

	protected JComboBox accountCombo;

	public NosLoginPanel(FileManagerPanel p_owner) {
		super(p_owner);
	}

	@Override
	protected void initComponents() {
		setLayout(new FlowLayout(FlowLayout.LEFT));
		setOpaque(true);

		this.accountCombo = new JComboBox();

		// Keeps the combo's default preferred height and fixes its width at 150 pixels.
		Dimension pref = this.accountCombo.getPreferredSize();
		pref.width = 150;
		accountCombo.setPreferredSize(pref);

		this.add(this.accountCombo);

		this.add(new JLabel(Messages.getMessage("SID_LOGIN_PLZ")));
	}

	@Override
	protected void initListeners() {
		this.accountCombo.addActionListener(this);
	}

	/**
	 * (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent )
	 */
	public void actionPerformed(ActionEvent e) {

		JComboBox combo = (JComboBox) e.getSource();

		String host = (String) combo.getSelectedItem();

		// Null when nothing is selected, for example with an empty model.
		if (host == null) {
			return;
		}

		PremiumFrame parent = this.getOwner().getSession();

		// save the state for the prev session.
		LoginInfo session = parent.getLoginSession();

		// Saved before any switch, so the folder and sort order of the host being left are
		// recorded, even when the same host is chosen again.
		parent.getSettingsStore().login(session, getOwner().getSelectedFolderPath(),
				getOwner().getSortSpec());

		// Hosts compare ignoring case: with session host "srvA", choosing "SRVA" saves state but
		// keeps the session and the list.
		if (session == null || !session.getHost().equalsIgnoreCase(host)) {
			parent.setLoginSession(new NosLoginInfo(host));
			getOwner().refreshFileList();
		}
	}

	public void setFrame(PremiumFrame p_frame) {
		NosSyncContext config = (NosSyncContext) p_frame.getSyncConfig();
		String[] hosts = config.getHosts();
		populateItems(hosts);

		AbstractSyncManager engine = p_frame.getSyncEngine();
		if (engine != null) {
			String hostName = engine.getLoginInfo().getHost();
			// Selecting an item notifies the combo's action listeners, so actionPerformed runs its
			// save-and-switch logic here as well.
			this.accountCombo.setSelectedItem(hostName);
		} else if (hosts.length > 0) {
			this.accountCombo.setSelectedIndex(0);
		}
	}

	/**
	 * 콤보박스의 host 목록을 새로 지정한다.
	 * @param p_hosts host names
	 */
	private void populateItems(String[] p_hosts) {
		// A null list leaves the current items in place.
		if (p_hosts == null) {
			return;
		}

		this.accountCombo.removeAllItems();

		DefaultComboBoxModel model = new DefaultComboBoxModel(p_hosts);
		this.accountCombo.setModel(model);
	}

}
