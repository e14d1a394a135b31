package com.tf.filemanager.ui;

import java.awt.Cursor;
import java.io.File;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import com.tf.common.control.MessageBox;
import com.tf.common.net.login.LoginInfo;
import com.tf.filemanager.sync.absclass.SyncEntry;
import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.filemanager.ui.abs.AbstractSettings;
import com.tf.filemanager.ui.abs.FileManagerPanel;
import com.tf.filemanager.ui.abs.PremiumFrame;
import com.tf.filemanager.ui.model.BaseNode;
import com.tf.filemanager.ui.model.ContainerNode;
import com.tf.filemanager.ui.model.DataModel;
import com.tf.filemanager.ui.model.FileItem;
import com.tf.filemanager.ui.model.FileTableModel;
import com.tf.filemanager.ui.model.FolderNode;
import com.tf.filemanager.ui.model.NodeType;
import com.tf.filemanager.ui.model.ResultItem;
import com.tf.webtop.premium.abs.filemanager.LicenseChecker;

/**
 * Builds the folder tree (the WEBTOP node with the synced folders, and the sync-issue node) from
 * the sync results, and fills the file table and the result table for the selected node.
 * <p>
 * Folder nodes are named by their path below the user's folder, starting with ROOT_PATH, e.g.
 * "WEBTOP/docs" (the form UiUtils.getDecodedRelativePath gives). Each FolderNode holds the
 * FileItems of its folder; sub-folders are both a FileItem there and a child tree node.
 */
public class FileListController {

	/** Name of the webtop root node and first segment of every folder node name. */
	public static final String ROOT_PATH = UiConstants.WEBTOP_NAME;

	final FileManagerPanel panel;

	private final PremiumFrame session;

	private JTree tree;

	private DefaultTreeModel treeModel;

	/** True while a reload waits for the sync to end. */
	private boolean reloadPending;

	/** The WEBTOP node and the sync-issue node; rootNode and baseNode name the same two. */
	public DefaultMutableTreeNode webtopRoot, issueRoot, rootNode, baseNode;

	public FileListController(FileManagerPanel panel, PremiumFrame session) {
		this.panel = panel;
		this.session = session;
	}

	/**
	 * Builds the tree: a hidden root with the WEBTOP node and the sync-issue node.
	 */
	public JTree buildTree() {
		DefaultMutableTreeNode top = new DefaultMutableTreeNode();
		webtopRoot = new DefaultMutableTreeNode(new FolderNode(ROOT_PATH, NodeType.WEBTOP));
		issueRoot = new DefaultMutableTreeNode(new ContainerNode(UiConstants.SYNC_ISSUE_TITLE, NodeType.ISSUE));
		rootNode = webtopRoot;
		baseNode = issueRoot;
		top.add(webtopRoot);
		top.add(issueRoot);
		treeModel = new DefaultTreeModel(top);
		tree = new JTree(treeModel);
		return tree;
	}

	static JTree getFolderTree(FileListController controller) {
		return controller.tree;
	}

	/** Reloads the whole list in the background, keeping the selected folder and rows. */
	public void refresh() {
		FileListRefresher.refresh(session, this, false);
	}

	/** Rebuilds the WEBTOP subtree from the items; the selected folder and rows stay. */
	public void refreshFileList(final Vector items) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				rebuild(items, false);
			}
		});
	}

	/**
	 * Rebuilds the WEBTOP subtree from the items for the current account, selecting the folder
	 * and sort saved for it in the settings.
	 */
	public void updateFileList(final Vector items) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				rebuild(items, true);
			}
		});
	}

	/** Adds or updates the items in the tree, then repaints it and reloads the shown table. */
	void mergeItems(final List items) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (Iterator i = items.iterator(); i.hasNext();) {
					addItem((SyncResultItem) i.next());
				}
				reloadView();
			}
		});
	}

	/**
	 * Reloads the whole list once the running sync has ended, so the items it handled show their
	 * new state; one reload at a time.
	 */
	void reloadAfterSync() {
		synchronized (this) {
			if (reloadPending) {
				return;
			}
			reloadPending = true;
		}
		new Thread("FileListReload") {
			public void run() {
				try {
					while (session.isSyncRunning()) {
						sleep(500);
					}
				} catch (InterruptedException e) {
					// reload now
				}
				synchronized (FileListController.this) {
					reloadPending = false;
				}
				refresh();
			}
		}.start();
	}

	private void rebuild(Vector items, boolean fromSettings) {
		JTable table = panel.getFileTable();
		String selected = panel.getSelectedFolderPath();
		int[] rows = selectedModelRows(table);
		String sortSpec = null;
		LoginInfo login = session.getLoginSession();
		if (fromSettings && login != null) {
			AbstractSettings settings = session.getSettingsStore();
			String key = LicenseChecker.getEdition() == 0 ? login.getHost() : login.getAccountName();
			if (settings.getValue(key) != null) {
				selected = settings.getValue(key);
				rows = new int[0];
			}
			sortSpec = settings.getSecondary(key);
		}

		webtopRoot.removeAllChildren();
		((FolderNode) webtopRoot.getUserObject()).getChildren().clear();
		treeModel.nodeStructureChanged(webtopRoot);
		if (items != null) {
			for (Iterator i = items.iterator(); i.hasNext();) {
				addItem((SyncResultItem) i.next());
			}
		}
		treeModel.nodeStructureChanged(webtopRoot);

		if (sortSpec != null) {
			applySortSpec((FileTableModel) table.getModel(), sortSpec);
		}
		DefaultMutableTreeNode node = null;
		if (selected != null) {
			node = findNode((DefaultMutableTreeNode) treeModel.getRoot(), selected);
		}
		if (node == null) {
			node = webtopRoot;
		}
		expandNode(node, true);
		loadNode(node, false);
		restoreRows(node, rows);
	}

	/** Applies a "column,direction" sort spec to the file table. */
	private void applySortSpec(FileTableModel model, String spec) {
		int comma = spec.indexOf(',');
		try {
			int column = Integer.parseInt(spec.substring(0, comma).trim());
			int dir = Integer.parseInt(spec.substring(comma + 1).trim());
			model.cancelSorting();
			if (column < model.getColumnCount()) {
				model.setSortingStatus(column, dir);
			}
		} catch (RuntimeException e) {
			// not a sort spec: keep the current order
		}
	}

	/**
	 * Puts one sync result into its folder node: updates the FileItem of the same name or adds a
	 * new one, and makes a tree node for a folder. Items outside the webtop folder are skipped.
	 */
	private void addItem(SyncResultItem item) {
		String local = localPath(item);
		String path = relativePath(local);
		if (path == null) {
			return;
		}
		int slash = path.lastIndexOf('/');
		if (slash < 0) {
			return; // the webtop folder itself
		}
		boolean folder = isFolder(item, local);
		String name = folder ? path : path.substring(slash + 1);
		FolderNode parent = (FolderNode) folderNode(path.substring(0, slash)).getUserObject();
		FileItem fileItem = null;
		for (Iterator i = parent.getChildren().iterator(); i.hasNext();) {
			FileItem child = (FileItem) i.next();
			if (child.getName() != null && child.getName().equalsIgnoreCase(name)) {
				fileItem = child;
				break;
			}
		}
		if (fileItem == null) {
			fileItem = new FileItem();
			fileItem.setName(name);
			parent.addChild(fileItem);
		}
		fileItem.setResult(item);
		fileItem.setHidden(folder);
		if (folder) {
			((FolderNode) folderNode(path).getUserObject()).setItem(fileItem);
		}
	}

	/**
	 * Local path of the item; for a server-only item the place its download goes to.
	 */
	private String localPath(SyncResultItem item) {
		String local = item.getLocalPath();
		LoginInfo login = session.getLoginSession();
		if (local == null && item.getServerPath() != null && login != null) {
			local = session.getSyncConfig().resolvePath(login, item.getServerPath());
		}
		return local;
	}

	/** "WEBTOP/..." path of the item's local file, or null when it is not below the webtop. */
	private String relativePath(String local) {
		if (local == null) {
			return null;
		}
		String rel = UiUtils.getDecodedRelativePath(session, local, true);
		if (rel == null || rel.length() == 0) {
			return null;
		}
		int i = rel.indexOf('/');
		String first = i < 0 ? rel : rel.substring(0, i);
		if (first.equalsIgnoreCase(ROOT_PATH)) {
			return ROOT_PATH + (i < 0 ? "" : rel.substring(i));
		}
		return null;
	}

	/** A folder is a local directory or a folder entry of the sync lists. */
	private static boolean isFolder(SyncResultItem item, String local) {
		if (new File(local).isDirectory()) {
			return true;
		}
		SyncEntry entry = item.getSyncEntry();
		if (entry == null) {
			entry = item.getLocalEntry() != null ? item.getLocalEntry() : item.getRemoteEntry();
		}
		return entry != null && entry.isDirectory();
	}

	/** Finds or creates (with its parents) the folder node of that name. */
	private DefaultMutableTreeNode folderNode(String name) {
		if (name.equalsIgnoreCase(ROOT_PATH)) {
			return webtopRoot;
		}
		DefaultMutableTreeNode node = findNode(webtopRoot, name);
		if (node == null) {
			int slash = name.lastIndexOf('/');
			DefaultMutableTreeNode parent = slash < 0 ? webtopRoot : folderNode(name.substring(0, slash));
			node = new DefaultMutableTreeNode(new FolderNode(name, NodeType.FOLDER));
			treeModel.insertNodeInto(node, parent, parent.getChildCount());
		}
		return node;
	}

	/**
	 * Fills the file table with the children of a folder node.
	 * 
	 * @param keepSelection
	 *            true to select the same rows again afterwards
	 */
	public void loadNode(DefaultMutableTreeNode node, boolean keepSelection) {
		if (node == null || !(node.getUserObject() instanceof FolderNode)) {
			return;
		}
		JTable table = panel.getFileTable();
		int[] rows = keepSelection ? selectedModelRows(table) : new int[0];
		if (table.isEditing()) {
			table.removeEditor();
		}
		((DataModel) table.getModel()).setData(((FolderNode) node.getUserObject()).getChildren());
		restoreRows(node, rows);
	}

	/** Selects the model rows again later, those that still exist. */
	private void restoreRows(DefaultMutableTreeNode node, int[] rows) {
		int count = panel.getFileTable().getModel().getRowCount();
		int n = 0;
		for (int i = 0; i < rows.length; i++) {
			if (rows[i] < count) {
				rows[n++] = rows[i];
			}
		}
		if (n > 0) {
			int[] kept = new int[n];
			System.arraycopy(rows, 0, kept, 0, n);
			SwingUtilities.invokeLater(new RestoreSelectionRunnable(this, node, kept));
		}
	}

	/** Empties the file table when it shows that node. */
	public void clearNode(DefaultMutableTreeNode node) {
		if (node == selectedNode()) {
			((DataModel) panel.getFileTable().getModel()).clear();
		}
	}

	private static int[] selectedModelRows(JTable table) {
		int[] rows = table.getSelectedRows();
		FileTableModel model = (FileTableModel) table.getModel();
		for (int i = 0; i < rows.length; i++) {
			rows[i] = model.getModelRow(rows[i]);
		}
		return rows;
	}

	private DefaultMutableTreeNode selectedNode() {
		TreePath path = tree.getSelectionPath();
		return path == null ? null : (DefaultMutableTreeNode) path.getLastPathComponent();
	}

	/** Adds the folder node of that full path ("WEBTOP/..."), or returns the existing one. */
	public DefaultMutableTreeNode addNode(String fullPath) {
		return folderNode(fullPath);
	}

	/**
	 * Depth-first search from a node for the node of that name, ignoring case; the name may also
	 * leave out the leading ROOT_PATH segment. Null if none.
	 */
	public DefaultMutableTreeNode findNode(DefaultMutableTreeNode from, String path) {
		for (Enumeration e = from.depthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			Object obj = node.getUserObject();
			if (obj instanceof BaseNode && (path.equalsIgnoreCase(((BaseNode) obj).getName())
					|| (ROOT_PATH + "/" + path).equalsIgnoreCase(((BaseNode) obj).getName()))) {
				return node;
			}
		}
		return null;
	}

	/** Opens a folder by its path below the user's folder: selects its node. */
	public void navigateTo(String path) {
		DefaultMutableTreeNode node = findNode(webtopRoot, path);
		if (node != null) {
			expandNode(node, true);
		}
	}

	/** Repaints the node and reloads the table if the node is shown. */
	public void refreshNode(DefaultMutableTreeNode node) {
		treeModel.nodeChanged(node);
		if (node == selectedNode()) {
			loadNode(node, true);
		}
	}

	/** Expands the path to the node and scrolls to it; select also selects it. */
	public void expandNode(DefaultMutableTreeNode node, boolean select) {
		TreePath path = new TreePath(node.getPath());
		tree.expandPath(path);
		if (select) {
			tree.setSelectionPath(path);
		}
		tree.scrollPathToVisible(path);
	}

	/** After a folder rename: renames the sub-folder nodes below it and reloads the view. */
	public void updateFolderNode(DefaultMutableTreeNode node, FolderNode folder) {
		for (int i = 0; i < node.getChildCount(); i++) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
			FolderNode sub = (FolderNode) child.getUserObject();
			String newName = folder.getName() + "/" + sub.toString();
			sub.setName(newName);
			if (sub.getItem() != null) {
				sub.getItem().setName(newName);
			}
			updateFolderNode(child, sub);
		}
		reloadView();
	}

	/** Selects a new folder item: its row when the shown folder holds it, else its tree node. */
	public void selectItem(FileItem item) {
		DefaultMutableTreeNode selected = selectedNode();
		if (selected != null && selected.getUserObject() instanceof FolderNode
				&& ((FolderNode) selected.getUserObject()).getChildren().contains(item)) {
			refreshNode(selected);
			JTable table = panel.getFileTable();
			DataModel model = (DataModel) table.getModel();
			for (int row = 0; row < table.getRowCount(); row++) {
				if (model.getRow(row) == item) {
					table.setRowSelectionInterval(row, row);
					table.scrollRectToVisible(table.getCellRect(row, 0, true));
					return;
				}
			}
			return;
		}
		for (Enumeration e = webtopRoot.depthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			if (node.getUserObject() instanceof FolderNode && ((FolderNode) node.getUserObject()).getItem() == item) {
				expandNode(node, true);
				return;
			}
		}
	}

	/**
	 * Takes in the files that AddFilesThread copied: reports the failed copies, then scans the
	 * local folder so the new files show (as to be uploaded). Called off the event thread.
	 */
	public void addCopiedFiles(List pairs, boolean exportMode) {
		StringBuffer failed = new StringBuffer();
		for (Iterator i = pairs.iterator(); i.hasNext();) {
			Object pair = i.next();
			if (pair instanceof FileExceptionPair) {
				FileExceptionPair error = (FileExceptionPair) pair;
				failed.append("\n\"").append(error.getTargetFile().getName()).append("\" ")
						.append(error.getException().getMessage());
			}
		}
		if (failed.length() > 0) {
			MessageBox.showError(panel, Messages.getMessage("MSG_SYNC_UNKNOWN") + failed);
		}
		LoginInfo login = session.getLoginSession();
		if (login != null) {
			mergeItems(session.getSyncConfig().scanChanges(login));
		}
	}

	/** Repaints every node (labels carry counts) and reloads the table of the selected node. */
	private void reloadView() {
		for (Enumeration e = ((DefaultMutableTreeNode) treeModel.getRoot()).depthFirstEnumeration(); e.hasMoreElements();) {
			treeModel.nodeChanged((DefaultMutableTreeNode) e.nextElement());
		}
		loadNode(selectedNode(), true);
	}

	/** Repaints the tree and reloads the shown table, e.g. after stale items were dropped. */
	public void refreshTree() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				reloadView();
				resultsChanged();
			}
		});
	}

	// Result table: its rows are the issue node's child list itself.

	private Vector issueItems() {
		return ((ContainerNode) issueRoot.getUserObject()).getChildren();
	}

	private void resultsChanged() {
		FileTableModel model = (FileTableModel) panel.getResultTable().getModel();
		((DataModel) model.getBaseModel()).setData(issueItems());
		treeModel.nodeChanged(issueRoot);
	}

	private void postResultsChanged() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				resultsChanged();
			}
		});
	}

	public void clearRows() {
		issueItems().clear();
		postResultsChanged();
	}

	public void addRow(ResultItem item) {
		((ContainerNode) issueRoot.getUserObject()).addChild(item);
		postResultsChanged();
	}

	/** Updates the result table and the issue count, and shows the count in the status strip. */
	public void refreshResults() {
		postResultsChanged();
		SwingUtilities.invokeLater(new ConflictStatusRunnable(this, issueItems().size()));
	}

	/** Shows the results: selects the issue node, which shows the result table. */
	public void showSyncStatus() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				expandNode(issueRoot, true);
				panel.showCacheView(false);
			}
		});
	}

	/** No results: back to the file table of the webtop node when the issue node was shown. */
	public void showNoSyncFile() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (selectedNode() == issueRoot) {
					expandNode(webtopRoot, true);
				}
				panel.showCacheView(true);
			}
		});
	}

	/** The result list became empty: back to the webtop node's files. */
	public void onListEmpty() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				expandNode(webtopRoot, true);
				panel.showCacheView(true);
			}
		});
	}

	/** Takes or gives back the file table's input while a folder loads. */
	void setInputEnabled(boolean enabled) {
		panel.getFileTable().setEnabled(enabled);
	}

	void setBusy(boolean busy) {
		panel.setCursor(busy ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : null);
	}
}
