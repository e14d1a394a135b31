/*
 * Adds a domain combo box beside the inherited account combo and keeps the two in step. Choosing
 * an account fills the domain list from the SMB sync config. Choosing a domain saves the current
 * login's folder path and sort spec in the settings store. If the account or domain differs from
 * the frame's login session, it then sets a new SmbLoginInfo and refreshes the file list. setFrame
 * fills the accounts first, and each explicit selection fires the listener, so an account pick
 * cascades into a domain pick.
 */
package com.tf.filemanager.ui.impl.smb;

import com.tf.common.net.login.LoginInfo;
import com.tf.common.net.login.smb.SmbLoginInfo;
import com.tf.filemanager.sync.absclass.AbstractSyncManager;
import com.tf.filemanager.sync.impl.smb.SmbSyncContext;
import com.tf.filemanager.ui.abs.FileManagerPanel;
import com.tf.filemanager.ui.abs.PremiumFrame;
import com.tf.filemanager.ui.impl.nos.NosLoginPanel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class SmbDomainPanel extends NosLoginPanel {

	/**
	 * Holds the domains of the currently selected account; it is empty until an account is chosen.
	 */
	private JComboBox domainCombo;

	public SmbDomainPanel(FileManagerPanel owner) {
		super(owner);
	}

	@Override
	protected void initComponents() {
		super.initComponents();

		domainCombo = new JComboBox();
		Dimension prefSize = domainCombo.getPreferredSize();
		// Only the width is fixed, at 150; the default preferred height is kept.
		prefSize.width = 150;
		domainCombo.setPreferredSize(prefSize);
		// Index 1 places the combo right after the first child the superclass added.
		add(domainCombo, 1);
	}

	@Override
	protected void initListeners() {
		super.initListeners();

		// The panel listens to both combos, and actionPerformed tells them apart by event source.
		domainCombo.addActionListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == accountCombo) {
			String account = (String) accountCombo.getSelectedItem();
			if(account == null) {
				return ;
			}
			
			SmbSyncContext configurator = (SmbSyncContext) getOwner().getSession().getSyncConfig();
			String[] domains = configurator.getDomains(account);
			// A null domain list leaves the domain combo as it was.
			if(domains == null) {
				return ;
			}
			
			fillCombo(domainCombo, domains);
			
			// With a running engine, its login's domain is reselected; otherwise the first domain
			// is picked. Either choice fires the domain branch below.
			AbstractSyncManager engine = getOwner().getSession().getSyncEngine();
			if(engine != null) {
				SmbLoginInfo loginSession = (SmbLoginInfo) engine.getLoginInfo();
				String selectedDomain = loginSession.getDomain();
				domainCombo.setSelectedItem(selectedDomain);
			}
			else {
				if(domains.length > 0) {
					domainCombo.setSelectedIndex(0);
				}
			}
		}
		else if(e.getSource() == domainCombo) {
			
			System.out.println("domian selected : " + domainCombo.getSelectedItem());
			
			String account = (String) accountCombo.getSelectedItem();
			if(account == null) {
				return ;
			}
			
			String domain = (String) domainCombo.getSelectedItem();
			if(domain == null) {
				return ;
			}
			
			PremiumFrame frame = getOwner().getSession();
			LoginInfo loginSession = frame.getLoginSession();
			
			// This runs before the comparison, so the path and sort spec are saved under the
			// session being left. A null session is ignored by SmbSettings.login.
			frame.getSettingsStore().login(loginSession, getOwner().getSelectedFolderPath(), getOwner().getSortSpec());
			
			boolean doRefresh = false;
			if(loginSession == null) {
				doRefresh = true;
			}
			else {
				SmbLoginInfo smbLogin = (SmbLoginInfo) loginSession;
				// Case is ignored, so "Admin" against "admin" in the same domain causes no
				// refresh.
				if(smbLogin.getAccountName().equalsIgnoreCase(account) && smbLogin.getDomain().equalsIgnoreCase(domain)) {
					doRefresh = false;
				}
				else {
					doRefresh = true;
				}
			}
			
			if(doRefresh) {
				// The new session is set before refreshFileList so the refresh uses the new
				// account and domain.
				frame.setLoginSession(new SmbLoginInfo(account, domain));
				getOwner().refreshFileList();
			}
		}
	}

	@Override
	public void setFrame(PremiumFrame frame) {
		SmbSyncContext syncConfig = (SmbSyncContext) frame.getSyncConfig();
		
		String[] accounts = syncConfig.getAccounts();
		if(accounts == null) {
			return ;
		}
		
		fillCombo(accountCombo, accounts);
		// Clears domains left over from the previous account; the account selection below refills
		// them.
		domainCombo.removeAllItems();
		
		AbstractSyncManager engine = frame.getSyncEngine();
		if(engine != null) {
			LoginInfo smbLoginInfo = engine.getLoginInfo();
			String selectedAccount = smbLoginInfo.getAccountName();
			// Selecting the engine's account fires the account branch, which then picks the
			// domain.
			accountCombo.setSelectedItem(selectedAccount);
		}
		else {
			if(accounts.length > 0) {
				accountCombo.setSelectedIndex(0);
			}
		}
	}

	/**
	 * A new DefaultComboBoxModel preselects the first item without firing an action event, so
	 * callers still select explicitly to trigger the listener.
	 */
	private void fillCombo(JComboBox combo, String[] items) {
		combo.removeAllItems();
		
		DefaultComboBoxModel model = new DefaultComboBoxModel(items);
		combo.setModel(model);
	}
}
