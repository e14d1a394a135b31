/*
 * Base class for actions that ask the user to confirm before acting on a set of items.
 * actionPerformed checks an OEM hook and the login state and pauses the sync worker and notifier.
 * It then shows a yes/no confirmation built from the subclass's collectItems, getTitle and
 * getMessage. If a sync is still running, it instead registers with BusyStateHolder and waits
 * until refresh or runAction resumes it. The confirmation buttons pass this action to
 * StartDeleteAction and CancelDeleteAction, and helper classes reach the worker thread and the
 * cancel listener through the static accessors.
 */
package com.tf.filemanager.ui.action;

import com.tf.common.manager.ServiceManager;
import com.tf.common.oem.OemHooks;
import com.tf.common.swing.MessageDialogPane;
import com.tf.common.swing.MessageType;
import com.tf.common.swing.ModalListener;
import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.filemanager.ui.BusyStateHolder;
import com.tf.filemanager.ui.FileActionListener;
import com.tf.filemanager.ui.IconCache;
import com.tf.filemanager.ui.MessagePanel;
import com.tf.filemanager.ui.Messages;
import com.tf.filemanager.ui.OperationProgressPanel;
import com.tf.filemanager.ui.UiConstants;
import com.tf.filemanager.ui.WideMessagePanel;
import com.tf.filemanager.ui.abs.PremiumPanel;
import com.tf.filemanager.ui.model.FileItem;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

public abstract class ConfirmableAction extends ActionBase implements
		FileActionListener {

	protected PremiumPanel fileManager;
	/**
	 * Items from the latest collectItems call; actionPerformed and runAction replace them each
	 * time.
	 */
	protected List pendingItems;
	protected OperationProgressPanel messagePanel;
	protected MessagePanel errorPanel;
	/**
	 * Background thread for the operation; it is stored through setWorker as a DeleteTask and
	 * interrupted by cancelWork.
	 */
	private Thread worker;
	private ModalListener deleteCancelListener;
	/**
	 * Event saved while the sync stops, so that runAction can collect items from it later.
	 */
	private ActionEvent pendingEvent;

	public ConfirmableAction(PremiumPanel fileManager) {
		this.fileManager = fileManager;
	}

	@Override
	abstract String getIconPath();

	@Override
	abstract String getTitleKey();

	abstract String getWarningText();

	abstract List collectItems(ActionEvent evt);

	abstract String getTitle(List items);

	abstract String getMessage(List items);

	abstract boolean isResultSuccessful(SyncResultItem result);

	public void actionPerformed(ActionEvent evt) {
		Boolean allowed = (Boolean) OemHooks.invoke("manager.beforeDeleteFileFoderUI", evt);
		if (allowed != null && allowed == false)
			return;

		// This operation is available only to user login state,
		// so show message if not logged in.
		if (!ServiceManager.getInstance().getLoginState().isLoggedIn()) {
			String title = Messages.getMessage("SID_FILEFOLDER_ERROR_TITLE");
			String detail = getWarningText();
			fileManager.showErrorMessage(title, detail);
			fileManager.getMessagePane().setMessageType(MessageType.PLAIN);
			((MessageDialogPane) fileManager.getMessagePane())
					.setCloseButtonVisible(true);
			fileManager.setMessageVisible(true);
			return;
		}
		// Both are stopped before items are collected; the branches that find nothing selected
		// start them again.
		fileManager.getFrame().stopSyncWorker();
		fileManager.getFrame().stopNotifier();

		if (fileManager.isSyncing()) {
			// Wait for the running sync to stop; the action resumes in runAction().
			((MessageDialogPane) fileManager.getMessagePane()).setSyncWaiting(true);
			fileManager.setMessageVisible(true);
			BusyStateHolder.setPendingListener(this);
			fileManager.stopSync();
			pendingEvent = evt; // collect later
			return;
		}

		pendingItems = collectItems(evt);
		// If nothing is selected, no confirmation is shown and the sync paused above resumes.
		if (pendingItems != null && pendingItems.size() > 0) { // if something selected
			showConfirmDialog(getTitle(pendingItems), getMessage(pendingItems));
		} else {
			fileManager.getFrame().startNotifier();
			fileManager.getFrame().startSyncWorker();
		}
	}

	public void runAction() {
		// pendingEvent is the event that actionPerformed saved when it had to wait for the sync.
		pendingItems = collectItems(pendingEvent);
		if (pendingItems != null && pendingItems.size() > 0)
			SwingUtilities.invokeLater(new ShowConfirmDialogTask(this));
		else {
			fileManager.getFrame().startNotifier();
			fileManager.getFrame().startSyncWorker();
		}
		// Cleared after either branch, so the holder no longer points at this action.
		BusyStateHolder.setPendingListener(null); // now any action is finish
	}

	protected void showConfirmDialog(String title, String detail) {
		Icon icon = IconCache.loadIcon(
				UiConstants.TRASH_ICON, this.getClass()
						.getClassLoader());
		JButton[] buttons = {
				new JButton(Messages.getMessage("SID_YES")),
				new JButton(Messages.getMessage("SID_NO")) };
		// The Yes and No helpers both receive this action, so they can reach pendingItems and the
		// static accessors.
		buttons[0].addActionListener(new StartDeleteAction(this));
		buttons[1].addActionListener(new CancelDeleteAction(this));
		WideMessagePanel panel = new WideMessagePanel(detail, icon, buttons);

		fileManager.getMessagePane().setTitle(title);
		fileManager.getMessagePane().setMessageType(MessageType.PLAIN);
		fileManager.getMessagePane().setContent(panel);
		((MessageDialogPane) fileManager.getMessagePane()).setCloseButtonVisible(true);
		fileManager.setMessageVisible(true);
	}

	abstract void removeItem(FileItem item);

	/**
	 * Resumes the action that waited for the sync to stop.
	 */
	public void refresh() {
		runAction();
	}

	private void cancelWork() {
		if (worker != null && worker.isAlive()) {
			// Interrupting only asks the worker to stop; the panel shows a canceling message and
			// blocks further cancel clicks while the worker finishes.
			worker.interrupt();
			messagePanel.setMessage(Messages.getMessage("MSG_CANCELING"));
			messagePanel.setCancelable(false);
		}
	}

	// accessors used by the helper classes of this action
	static void stopWork(ConfirmableAction action) {
		action.cancelWork();
	}

	static Thread getWorker(ConfirmableAction action) {
		return action.worker;
	}

	static void setWorker(ConfirmableAction action, DeleteTask task) {
		action.worker = task;
	}

	static ModalListener getDeleteCancelListener(ConfirmableAction action) {
		return action.deleteCancelListener;
	}

	static void setDeleteCancelListener(ConfirmableAction action, ModalListener listener) {
		action.deleteCancelListener = listener;
	}
}
