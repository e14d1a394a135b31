/*
 * Lets the user pick one or more files in a Swing file chooser and hands them to an
 * AddFilesThread, which adds them to the folder selected in the folder tree. An OEM hook can
 * cancel the action before the dialog opens. The adding runs on its own thread, so actionPerformed
 * returns as soon as that thread starts.
 */
package com.tf.filemanager.ui.action;

import com.tf.common.oem.OemHooks;
import com.tf.filemanager.ui.AddFilesThread;
import com.tf.filemanager.ui.UiConstants;
import com.tf.filemanager.ui.abs.PremiumPanel;
import com.tf.filemanager.ui.model.BaseNode;
import com.tf.io.XFile;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.tree.DefaultMutableTreeNode;

public class AddFilesAction extends ActionBase {

	private PremiumPanel fileManager;

	public AddFilesAction(PremiumPanel fileManager) {
		this.fileManager = fileManager;
	}

	@Override
	String getIconPath() {
		return UiConstants.getLocalizedResourcePath(
				UiConstants.ADD_FILES_ICON, this.getClass());
	}

	@Override
	String getTitleKey() {
		return null;
	}

	public void actionPerformed(ActionEvent evt) {
		// A null hook result means no hook answered and the action goes on; only an explicit false
		// cancels it.
		Boolean allowed = (Boolean) OemHooks.invoke("manager.beforeAddFilesUI", evt);
		if (allowed != null && allowed == false)
			return;

		JFileChooser fc = new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc.setMultiSelectionEnabled(true);

		int rval = fc.showOpenDialog(this.fileManager.getFrameWindow());
		if (rval == JFileChooser.APPROVE_OPTION) {
			File[] selectedFiles = fc.getSelectedFiles();
			List files = new ArrayList();
			for (File file : selectedFiles) {
				String path;
				try {
					// If resolving the canonical path throws, the absolute path is used instead,
					// so the file is still added rather than dropped.
					path = file.getCanonicalPath();
				} catch (IOException e) {
					path = file.getAbsolutePath();
				}
				XFile xf = new XFile(path);
				files.add(xf);
			}
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) fileManager
					.getContentPanel().getFolderTree().getSelectionPath()
					.getLastPathComponent();
			BaseNode folder = (BaseNode) node.getUserObject();
			// The target is the name of the selected tree node's BaseNode, not a path on disk.
			String dir = folder.getName();
			AddFilesThread th = new AddFilesThread(
					fileManager.getContentPanel(), files, dir);
			th.start();
		}
	}
}
