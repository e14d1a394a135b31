/*
 * Handles drops on the folder tree and the file table: external files are copied into a folder,
 * and the table's own FileItem rows are moved into a tree folder. While a drag is over the tree,
 * dragOver accepts or rejects by node type and data flavor. It also highlights the hovered node
 * and restarts a one-second timer whose ExpandPathListener opens that node. dragExit clears the
 * highlight, the timer and the hovered path. drop() picks the target folder and either starts an
 * AddFilesThread for a copy or calls moveTransferable, which starts a FileMoveThread. A move
 * requested while a sync runs is parked in three fields for proceed().
 */
package com.tf.filemanager.ui.dnd;

import com.tf.common.manager.AppManager;
import com.tf.common.oem.OemHook;
import com.tf.common.swing.MessageKind;
import com.tf.common.swing.MessagePane;
import com.tf.common.util.TransferUtils;
import com.tf.filemanager.ui.AddFilesThread;
import com.tf.filemanager.ui.BusyStateHolder;
import com.tf.filemanager.ui.FileActionListener;
import com.tf.filemanager.ui.FileMoveThread;
import com.tf.filemanager.ui.FileTreeCellRenderer;
import com.tf.filemanager.ui.Messages;
import com.tf.filemanager.ui.UiUtils;
import com.tf.filemanager.ui.abs.FileManagerPanel;
import com.tf.filemanager.ui.abs.PremiumPanel;
import com.tf.filemanager.ui.model.BaseNode;
import com.tf.filemanager.ui.model.FileItem;
import com.tf.filemanager.ui.model.FolderNode;
import com.tf.filemanager.ui.model.NodeType;
import com.tf.io.XFile;
import com.tf.webtop.premium.abs.filemanager.FileManagerOptions;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.Timer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Drop target listener for the folder tree and the file table.
 */
public class TreeDropHandler implements DropTargetListener, FileActionListener {

	private FileManagerPanel manager;
	private JTree tree;
	private Timer expandTimer;
	/**
	 * The node path currently highlighted over the tree. ExpandPathListener reads it when the
	 * timer fires, and dragExit clears it.
	 */
	private TreePath hoverPath;
	/**
	 * The most recently started move thread, also registered with the controller as its pending
	 * task.
	 */
	private Thread dropThread;

	/**
	 * The event, data and target path of a move. drop() sets them and moveTransferable is later
	 * given them, either right away or through proceed().
	 */
	private DropTargetDropEvent dropEvent;
	private Transferable pendingTransferable;
	private TreePath pendingPath;

	public TreeDropHandler(FileManagerPanel manager) {
		this.manager = manager;
		// The tree is taken once from the manager. dragOver and drop look up paths on this field,
		// not on the event's component.
		this.tree = manager.getFolderTree();

		// Because it does not repeat, it fires once, one second after its latest restart in
		// dragOver, unless dragExit stops it first.
		expandTimer = new Timer(1000, new ExpandPathListener(this));
		expandTimer.setRepeats(false);
	}

	/**
	 * (non-Javadoc)
	 * @see java.awt.dnd.DropTargetListener#dragEnter(java.awt.dnd.DropTargetDragEvent)
	 */
	public void dragEnter(DropTargetDragEvent dtde) {
	}

	/**
	 * (non-Javadoc)
	 * @see java.awt.dnd.DropTargetListener#dragExit(java.awt.dnd.DropTargetEvent)
	 */
	public void dragExit(DropTargetEvent arg0) {
		// Only the tree has a highlight to clear; leaving the table goes straight to stopping the
		// timer.
		Component component = arg0.getDropTargetContext().getComponent();
		if (component instanceof JTree) {
			JTree tree = (JTree) component;
			FileTreeCellRenderer renderer = (FileTreeCellRenderer) tree.getCellRenderer();
			renderer.setHighlightedNode(null);
			tree.repaint();
		}

		expandTimer.stop();

		// With the path cleared, ExpandPathListener finds null and expands nothing if it still
		// runs.
		hoverPath = null;
	}

	/**
	 * (non-Javadoc)
	 * @see java.awt.dnd.DropTargetListener#dragOver(java.awt.dnd.DropTargetDragEvent)
	 */
	public void dragOver(DropTargetDragEvent arg0) {
		Point p = arg0.getLocation();
		DropTarget dt = (DropTarget) arg0.getSource();
		Component component = dt.getComponent();
		if (component instanceof JTree) {
			// A point over no tree row gives null, and the drag is rejected.
			TreePath path = tree.getPathForLocation(p.x, p.y);
			if (path == null) {
				arg0.rejectDrag();
			} else {
				BaseNode node = (BaseNode) ((DefaultMutableTreeNode) path.getLastPathComponent())
						.getUserObject();

				// Issue nodes never accept a drop.
				if (node.getType() == NodeType.ISSUE) {
					arg0.rejectDrag();
				} else {
					// FileItem rows from the table are accepted as a move, and any other data,
					// such as files from outside, as a copy.
					if (arg0.getTransferable().isDataFlavorSupported(
							FileListTransferable.CACHE_FILE_FLAVOR)) {
						if (FileManagerOptions.getMode() != 1) {
							arg0.acceptDrag(DnDConstants.ACTION_MOVE);
						}
					} else {
						arg0.acceptDrag(DnDConstants.ACTION_COPY);
					}

					// Repaints only when the hovered path object differs from the stored one.
					if (hoverPath != path) {
						highlightPath(tree, path);
						hoverPath = path;
					}

					// Each accepted dragOver pushes the expansion back by another second.
					expandTimer.restart();
				}
			}
		} else {
			// Over the table, the same flavor rule applies with no per-row check.
			if (arg0.getTransferable().isDataFlavorSupported(
					FileListTransferable.CACHE_FILE_FLAVOR)) {
				if (FileManagerOptions.getMode() != 1) {
					arg0.acceptDrag(DnDConstants.ACTION_MOVE);
				}
			} else {
				arg0.acceptDrag(DnDConstants.ACTION_COPY);
			}
		}
	}

	/**
	 * (non-Javadoc)
	 * @see java.awt.dnd.DropTargetListener#drop(java.awt.dnd.DropTargetDropEvent)
	 */
	public void drop(DropTargetDropEvent dropEvent) {

		// Only an explicit false from the hook cancels the drop; null or true lets it go on.
		Boolean allowed = (Boolean) OemHook.call("manager.beforeDropFileUI", dropEvent);
		if (allowed != null && !allowed) {
			return;
		}

		DropTarget dt = (DropTarget) dropEvent.getSource();
		Component component = dt.getComponent();
		TreePath path = null;

		if (component instanceof JTree) {
			Point p = dropEvent.getLocation();
			path = tree.getPathForLocation(p.x, p.y);
			((FileTreeCellRenderer) tree.getCellRenderer()).setHighlightedNode(null);
			tree.repaint();
		} else if (component instanceof JTable || component instanceof JViewport) {
			if (dropEvent.getTransferable().isDataFlavorSupported(
					FileListTransferable.CACHE_FILE_FLAVOR)) {
				// cached files dropped onto the table are ignored
				return;
			}

			// External files dropped on the table go into the folder selected in the tree. With no
			// selection the path is null and nothing happens.
			path = tree.getSelectionPath();
		}

		// A drop on any other component also leaves the path null.
		if (path != null) {

			// The folder name serves as the copy target; a move uses the tree node instead.
			String targetFolder = ((BaseNode) ((DefaultMutableTreeNode) path.getLastPathComponent())
					.getUserObject()).getName();

			// This local shadows the field of the same name, and the field is set only when a move
			// is stored.
			Transferable pendingTransferable = dropEvent.getTransferable();

			if (pendingTransferable.isDataFlavorSupported(FileListTransferable.CACHE_FILE_FLAVOR)) { // move

				if (FileManagerOptions.getMode() != 1) {
					// Stored before the sync check so that proceed() has them if the move is
					// deferred.
					this.dropEvent = dropEvent;
					this.pendingTransferable = pendingTransferable;
					this.pendingPath = path;

					PremiumPanel controller = manager.getController();
					// Stopped here, and restarted by moveTransferable if nothing ends up moving.
					controller.getFrame().stopNotifier();
					controller.getFrame().stopSyncWorker();

					// While a sync runs, the move is deferred. This handler registers with
					// BusyStateHolder, and proceed() later completes the move from the stored
					// fields. The event ends when drop() returns, so the drop is taken and its
					// rows read now.
					if (controller.isSyncing()) {
						dropEvent.acceptDrop(DnDConstants.ACTION_MOVE);
						try {
							// The rows are copied into a new list inside a new transferable, so
							// the stored data does not depend on the finished event.
							this.pendingTransferable = new FileListTransferable(new ArrayList((List) pendingTransferable
									.getTransferData(FileListTransferable.CACHE_FILE_FLAVOR)));
							dropEvent.dropComplete(true);
						} catch (Exception e) {
							e.printStackTrace();
							dropEvent.dropComplete(false);
						}
						MessagePane messagePane = controller.getMessagePane();
						messagePane.setWaiting(true);

						controller.setMessageVisible(true);

						BusyStateHolder.setListener(this);

						controller.stopSync();
						return;
					}

					// With no sync running, the move happens inside the drop event.
					moveTransferable(dropEvent, pendingTransferable, pendingPath);
				}

			} else { // copy
				dropFiles(dropEvent, targetFolder);
			}
		}
	}

	/**
	 * Finishes the move that was deferred until the running sync stopped.
	 */
	public void proceed() {
		// Unregisters this handler before the move runs.
		BusyStateHolder.setListener(null);

		moveTransferable(dropEvent, pendingTransferable, pendingPath);
	}

	/** FileActionListener: resumes the deferred move. */
	public void refresh() {
		proceed();
	}

	/**
	 * Accepts the drop as a copy, reads the file paths through TransferUtils and reports the
	 * result in finally. It then starts an AddFilesThread with one XFile per path and the target
	 * folder name. If reading fails, dropComplete(false) still runs through finally, and the
	 * method returns before any thread starts.
	 */
	@SuppressWarnings("unchecked")
	private void dropFiles(DropTargetDropEvent dropEvent, String targetFolder) {
		boolean isSuccess = false;
		List<String> fileNameList = null;
		try {
			dropEvent.acceptDrop(DnDConstants.ACTION_COPY);

			Transferable trans = dropEvent.getTransferable();
			fileNameList = TransferUtils.getFilePaths(trans);

			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			dropEvent.dropComplete(isSuccess);
		}

		ArrayList<XFile> fileList = new ArrayList<XFile>();
		for (String path : fileNameList) {
			fileList.add(new XFile(path));
		}

		AddFilesThread thread = new AddFilesThread(manager, fileList, targetFolder);
		thread.start();
	}

	/**
	 * A user who is not logged in gets the drop marked as failed and a closable error message.
	 * Otherwise the drop is accepted as a move and the list is read. A FileMoveThread starts only
	 * if the read succeeded and isDropAllowed agrees.
	 */
	private void moveTransferable(DropTargetDropEvent dropEvent, Transferable trans,
			TreePath pendingPath) {

		boolean isSuccess = false;

		if (!AppManager.getInstance().getLoginManager().isLoggedIn()) {
			dropEvent.dropComplete(isSuccess);

			// Two message lines joined by an HTML break for the error dialog.
			String msg = "<html>" + Messages.getMessage("MSG_FILEACTION_WARNING") + "<br>"
					+ Messages.getMessage("MSG_LOGIN_WARNING") + "</html>";
			String title = Messages.getMessage("SID_FILEFOLDER_ERROR_TITLE");
			manager.getController().showErrorMessage(title, msg);

			manager.getController().getMessagePane().setMessageKind(MessageKind.ERROR);
			MessagePane m = manager.getController().getMessagePane();
			m.setClosable(true);

			manager.getController().setMessageVisible(true);

			return;
		}

		List<FileItem> files = null;
		try {
			dropEvent.acceptDrop(DnDConstants.ACTION_MOVE);
			files = (List<FileItem>) trans
					.getTransferData(FileListTransferable.CACHE_FILE_FLAVOR);
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dropEvent.dropComplete(isSuccess);
		}

		// The target node's user object must be a FolderNode. This cast runs even when reading the
		// data failed.
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) pendingPath.getLastPathComponent();
		FolderNode parent = (FolderNode) node.getUserObject();

		if (isSuccess && isDropAllowed(files, parent)) {
			dropThread = new FileMoveThread(manager.getController(), files, node);

			// The thread is registered as the pending task and the webtop button is disabled
			// before the thread starts.
			manager.getController().setPendingTask(dropThread);
			manager.getController().setWebtopButtonEnabled(false);
			dropThread.start();
		} else {
			// Nothing moves: the monitor and background sync stopped in drop() start again.
			manager.getController().getFrame().startNotifier();
			manager.getController().getFrame().startSyncWorker();
		}
	}

	/**
	 * Refuses an empty list, a first file for which getDecodedRelativePath returns null, or a
	 * first file whose decoded relative path equals the target folder's name ignoring case. Only
	 * the first file is checked: a first file at "Docs" dropped on folder "docs" is refused.
	 */
	private boolean isDropAllowed(List files, FolderNode parent) {
		if (files.size() < 1) {
			return false;
		}

		FileItem firstFile = (FileItem) files.get(0);
		String path = firstFile.getResult().getPath();

		String sub = UiUtils.getDecodedRelativePath(manager.getSession(), path, false);
		if (sub == null) {
			return false;
		}

		if (sub.equalsIgnoreCase(parent.getName())) {
			return false;
		}

		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.dnd.DropTargetListener#dropActionChanged(java.awt.dnd.DropTargetDragEvent)
	 */
	public void dropActionChanged(DropTargetDragEvent arg0) {
	}

	/**
	 * The renderer must be a FileTreeCellRenderer; it draws the highlighted node, and the repaint
	 * shows the change.
	 */
	private void highlightPath(JTree tree, TreePath path) {
		FileTreeCellRenderer r = (FileTreeCellRenderer) tree.getCellRenderer();
		r.setHighlightedNode((DefaultMutableTreeNode) path.getLastPathComponent());
		tree.repaint();
	}

	/**
	 * Package-level accessors that ExpandPathListener uses to read the hovered path and the tree
	 * when its timer fires.
	 */
	static TreePath getHoverPath(TreeDropHandler instance) {
		return instance.hoverPath;
	}

	static JTree getTree(TreeDropHandler instance) {
		return instance.tree;
	}

}
