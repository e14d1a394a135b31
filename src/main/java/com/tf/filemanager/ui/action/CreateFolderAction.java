/*
 * Creates a new folder under the folder selected in the tree. actionPerformed checks an OEM hook
 * and the login state, asks for a name in a modal option pane and stores it in folderName, then
 * pauses the sync worker and notifier. Next it either starts a CreateFolderWorker behind a
 * progress message, or, while a sync is running, registers as the pending listener so that
 * runAction later posts a LoadSyncResultTask. When a result arrives, addFolderNode puts the new
 * folder into the tree, building its path one way for service type 0 and another way for all other
 * types. Static accessors give the helper classes folderName, the panel and the progress panel,
 * and let them call showCreatingMessage again.
 */
package com.tf.filemanager.ui.action;

import com.tf.common.manager.ServiceManager;
import com.tf.common.oem.OemHooks;
import com.tf.common.swing.BusyTask;
import com.tf.common.swing.MessageDialogPane;
import com.tf.common.swing.MessageType;
import com.tf.filemanager.sync.absclass.SyncEntry;
import com.tf.filemanager.sync.result.CounterpartResult;
import com.tf.filemanager.sync.result.OperationResult;
import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.filemanager.ui.BusyStateHolder;
import com.tf.filemanager.ui.FileActionListener;
import com.tf.filemanager.ui.FileListController;
import com.tf.filemanager.ui.FixedWidthProgressPanel;
import com.tf.filemanager.ui.Messages;
import com.tf.filemanager.ui.OperationProgressPanel;
import com.tf.filemanager.ui.UiUtils;
import com.tf.filemanager.ui.abs.PremiumPanel;
import com.tf.filemanager.ui.model.FileItem;
import com.tf.filemanager.ui.model.FolderNode;
import com.tf.webtop.premium.abs.filemanager.FileManagerConfig;

import java.awt.event.ActionEvent;
import java.util.regex.Matcher;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

public class CreateFolderAction extends ActionBase implements
		FileActionListener {

	private PremiumPanel fileManager;
	/**
	 * Name the user typed, kept between actionPerformed and the deferred path through runAction;
	 * it is lower-cased for service type 1.
	 */
	private String folderName;
	/**
	 * Progress panel created in showCreatingMessage and handed to helpers through getMessagePanel.
	 */
	private OperationProgressPanel messagePanel;

	public CreateFolderAction(PremiumPanel fileManager) {
		this.fileManager = fileManager;
	}

	@Override
	String getIconPath() {
		return null;
	}

	@Override
	String getTitleKey() {
		return Messages.getMessage("SID_CREATE");
	}

	public void actionPerformed(ActionEvent evt) {
		Boolean allowed = (Boolean) OemHooks.invoke("manager.beforeNewFolderUI", evt);
		if (allowed != null && allowed == false)
			return;

		// Not logged in: show a warning instead.
		if (!ServiceManager.getInstance().getLoginState().isLoggedIn()) {
			String title = Messages.getMessage("SID_CREATE_FOLDER_TITLE");
			String detail = "<html>"
					+ Messages.getMessage("MSG_FOLDER_CREATE_RENAME_WARNING")
					+ "<br>" + Messages.getMessage("MSG_LOGIN_WARNING")
					+ "</html>";
			fileManager.showErrorMessage(title, detail);
			fileManager.getMessagePane().setMessageType(MessageType.PLAIN);
			((MessageDialogPane) fileManager.getMessagePane())
					.setCloseButtonVisible(true);
			fileManager.setMessageVisible(true);
			return;
		}

		Object[] options = { Messages.getMessage("SID_OK"),
				Messages.getMessage("SID_CANCEL") };
		JOptionPane op = new JOptionPane(
				Messages.getMessage("SID_CREATE_FOLDER_NAME"),
				JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION, null,
				options, options[0]);
		// setWantsInput adds a text field to the pane; its text comes back from getInputValue.
		op.setWantsInput(true);
		JDialog dialog = op.createDialog(fileManager.getFrameWindow(),
				Messages.getMessage("SID_CREATE_FOLDER"));
		// Called after createDialog so that the input field gets the initial focus when the dialog
		// opens.
		op.selectInitialValue();
		dialog.setVisible(true);
		// createDialog makes a modal dialog, so setVisible blocks until the user answers; dispose
		// then releases it.
		dialog.dispose();

		// The Cancel choice is matched by identity against options[1]; other outcomes, such as
		// closing the window, fall through to the input checks below.
		if (op.getValue() == options[1])
			return;

		folderName = (String) op.getInputValue();
		// getInputValue returns UNINITIALIZED_VALUE when no input was committed, so comparing with
		// it catches a dialog left without OK.
		String uv = (String) JOptionPane.UNINITIALIZED_VALUE;
		// Only a null, empty or uncommitted value stops here; a name made only of spaces passes.
		if (folderName == null || folderName.equalsIgnoreCase("")
				|| folderName.equalsIgnoreCase(uv))
			return; // if not assigned file name

		if (FileManagerConfig.getServiceType() == 1) {
			// folder names are lower-case for this service type
			folderName = folderName.toLowerCase();
		}

		fileManager.getFrame().stopSyncWorker();
		fileManager.getFrame().stopNotifier();

		// The name stays in folderName, so runAction() can continue with it after the sync stops.
		if (fileManager.isSyncing()) {
			// Wait for the running sync to stop; the action resumes in runAction().
			((MessageDialogPane) fileManager.getMessagePane()).setSyncWaiting(true);
			fileManager.setMessageVisible(true);
			BusyStateHolder.setPendingListener(this);
			fileManager.stopSync();
			return;
		}

		SyncResultItem selected = getSelectedResult();
		showCreatingMessage(selected);
	}

	/*
	 * Get selected folder's SyncResultItem.
	 */
	private SyncResultItem getSelectedResult() {
		// Needs a tree selection; the FolderNode's item can be null, and then the worker gets a
		// null result.
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) fileManager
				.getContentPanel().getFolderTree().getSelectionModel()
				.getSelectionPath().getLastPathComponent();
		FolderNode folder = (FolderNode) node.getUserObject();
		FileItem item = folder.getItem();

		SyncResultItem selected = null;
		if (item != null) {
			// Some folder might not have SyncResultItem.
			selected = item.getResult();
		}
		return selected;
	}

	private void showCreatingMessage(SyncResultItem selected) {
		String msgFormat = Messages.getMessage("SID_CREATE_FOLDER_MSG");
		// quoteReplacement escapes $ and \ because replaceAll reads them as group references; a
		// name like "a$1" would otherwise throw or insert a group instead of the literal text.
		String msg = msgFormat.replaceAll("%FOLDERNAME%",
				Matcher.quoteReplacement(folderName));
		msg = "<html>" + msg + "</html>";

		BusyTask task = new CreateFolderWorker(this, selected);
		// The task is registered with the panel before startTask, so the panel holds it while the
		// progress pane is shown.
		fileManager.setPendingTask(task);

		messagePanel = new FixedWidthProgressPanel(false);
		messagePanel.setMessage(msg);

		fileManager.getMessagePane().setTitle(Messages.getMessage("SID_CREATE_FOLDER"));
		fileManager.getMessagePane().setMessageType(MessageType.PROGRESS);
		fileManager.getMessagePane().setContent(messagePanel);
		((MessageDialogPane) fileManager.getMessagePane())
				.setCloseButtonVisible(false);
		fileManager.setWebtopButtonEnabled(false);

		task.startTask();
	}

	/**
	 * Add self-created folder item to tree.
	 */
	public FileItem addFolderNode(OperationResult result) {
		FileItem newItem = null;
		FolderNode fn;
		// For service type 0 the node takes its name from the decoded relative local path and has
		// no alias; other types build a ROOT_PATH-based path from folderName and the parent
		// entries and take the alias from the file info.
		if (FileManagerConfig.getServiceType() == 0) {
			// result must be a CounterpartResult; its counterpart becomes the sync result stored
			// on the new item.
			SyncResultItem cpResult = ((CounterpartResult) result)
					.getCounterpart();
			String fullpath = UiUtils.getDecodedRelativePath(fileManager.getFrame(),
					cpResult.getLocalPath(), true);

			DefaultMutableTreeNode newNode = fileManager.getContentPanel()
					.getFolderTreeBuilder().addNode(fullpath);
			newItem = new FileItem();
			newItem.setHidden(true);
			newItem.setName(fullpath);
			newItem.setResult(cpResult);
			newItem.setAlias(null);
			fn = (FolderNode) newNode.getUserObject();
			fn.setItem(newItem);
			// addNode has given the new node a parent, and the parent's FolderNode receives the
			// item in its children list.
			fn = (FolderNode) ((DefaultMutableTreeNode) newNode.getParent()).getUserObject();
			fn.getChildren().add(newItem);
		} else {
			SyncResultItem cpResult = ((CounterpartResult) result)
					.getCounterpart();
			String fullpath = buildFolderPath(result);

			DefaultMutableTreeNode newNode = fileManager.getContentPanel()
					.getFolderTreeBuilder().addNode(fullpath);
			newItem = new FileItem();
			newItem.setHidden(true);
			newItem.setName(result.getName());
			newItem.setResult(cpResult);
			newItem.setAlias(cpResult.getFileInfo().getAlias());
			fn = (FolderNode) newNode.getUserObject();
			fn.setItem(newItem);

			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) newNode
					.getParent();
			fn = (FolderNode) parentNode.getUserObject();
			fn.getChildren().add(newItem);
		}
		return newItem;
	}

	private String buildFolderPath(OperationResult result) {
		// Prepends the name of each entry up the chain, starting at the parent's parent entry, and
		// then ROOT_PATH. With entry docs under work and folderName x, this gives docs/x, then
		// work/docs/x, then ROOT_PATH + "/work/docs/x".
		StringBuffer sb = new StringBuffer(folderName);
		SyncResultItem parent = result.getParentItem();
		if (parent != null) {
			SyncEntry entry = parent.getParentEntry();
			while (entry != null) {
				String name = entry.getName();
				sb.insert(0, name + "/");
				entry = entry.getParent();
			}
		}
		sb.insert(0, FileListController.ROOT_PATH
				+ "/");
		return sb.toString();
	}

	public void runAction() {
		// Cleared before the task is posted, so the holder no longer points at this action.
		BusyStateHolder.setPendingListener(null); // now any action is finish
		SwingUtilities.invokeLater(new LoadSyncResultTask(this));
	}

	/**
	 * Resumes the action that waited for the sync to stop.
	 */
	public void refresh() {
		runAction();
	}

	// accessors used by the helper classes of this action
	static PremiumPanel getFileManager(CreateFolderAction action) {
		return action.fileManager;
	}

	static String getFolderName(CreateFolderAction action) {
		return action.folderName;
	}

	static OperationProgressPanel getMessagePanel(CreateFolderAction action) {
		return action.messagePanel;
	}

	static SyncResultItem getSelectedResult(CreateFolderAction action) {
		return action.getSelectedResult();
	}

	static void showCreatingMessage(CreateFolderAction action, SyncResultItem selected) {
		action.showCreatingMessage(selected);
	}
}
