package com.tf.filemanager.ui.abs;

import com.tf.common.control.laf.TFTheme;
import com.tf.common.net.login.LoginInfo;
import com.tf.common.net.login.nos.NosLoginInfo;
import com.tf.common.util.PlatformUtil;
import com.tf.filemanager.sync.absclass.SyncEntry;
import com.tf.filemanager.ui.DetailPanel;
import com.tf.filemanager.ui.FileListController;
import com.tf.filemanager.ui.FileListRefresher;
import com.tf.filemanager.ui.FileMouseListener;
import com.tf.filemanager.ui.FileTableSelectionListener;
import com.tf.filemanager.ui.FileTreeCellRenderer;
import com.tf.filemanager.ui.FolderRenameEditor;
import com.tf.filemanager.ui.IconCache;
import com.tf.filemanager.ui.IconCellRenderer;
import com.tf.filemanager.ui.Messages;
import com.tf.filemanager.ui.RenameCellEditor;
import com.tf.filemanager.ui.ResultTableSelectionListener;
import com.tf.filemanager.ui.SelectedCellRenderer;
import com.tf.filemanager.ui.TreePopupListener;
import com.tf.filemanager.ui.TreeSelectionHandler;
import com.tf.filemanager.ui.UiConstants;
import com.tf.filemanager.ui.dnd.FileDragGestureListener;
import com.tf.filemanager.ui.dnd.FileTableTransferHandler;
import com.tf.filemanager.ui.dnd.TreeDropHandler;
import com.tf.filemanager.ui.model.BaseNode;
import com.tf.filemanager.ui.model.DataModel;
import com.tf.filemanager.ui.model.FileDataModel;
import com.tf.filemanager.ui.model.FileItem;
import com.tf.filemanager.ui.model.FileTableModel;
import com.tf.filemanager.ui.model.ResultDataModel;
import com.tf.webtop.premium.abs.filemanager.LicenseChecker;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Abstract file manager panel.
 * 
 */
public abstract class FileManagerPanel extends JPanel implements ActionListener {

    /** The controller. */
    private PremiumPanel controller;
    
    /** The webtop session. */
    private PremiumFrame session;
    
    /** The main split pane. */
    private JSplitPane mainSplitPane;
    
    /** The bottom split pane. */
    private JSplitPane bottomSplitPane;
    
    /** The detail panel. */
    private DetailPanel detailPanel;
    
    /** The cloud status label. */
    private JLabel statusLabel;
    
    /** The cloud status cards panel. */
    private JPanel statusCards;
    
    /** The source view. */
    private PremiumView comboSource;

    /** The folder tree. */
    private JTree folderTree;
    
    /** The table cards panel. */
    private JPanel tableCards;
    
    /** The file table. */
    private JTable fileTable;
    
    /** The result table. */
    private JTable resultTable;

    /** The file table scroll pane. */
    private JScrollPane fileScrollPane;
    
    /** The result table scroll pane. */
    private JScrollPane resultScrollPane;
    
    /** The folder tree builder. */
    private FileListController folderTreeBuilder;

    /** The file popup menu. */
    private JPopupMenu filePopupMenu;
    
    /** The folder popup menu. */
    private JPopupMenu folderPopupMenu;

    /** The share action. */
    private Action shareAction;
    
    /** The send file link action. */
    private Action sendLinkAction;
    
    /** The more info action. */
    private Action moreInfoAction;
    
    /** The delete file action. */
    private Action deleteFileAction;
    
    /** The rename file action. */
    private Action renameFileAction;
    
    /** The delete folder action. */
    private Action deleteFolderAction;
    
    /** The rename folder action. */
    private Action renameFolderAction;
    
    /** The open file action. */
    private Action openFileAction;
    
    /** The create folder action. */
    private Action createFolderAction;

    /** The delete file item. */
    private JMenuItem deleteFileItem;
    
    /** The rename file item. */
    private JMenuItem renameFileItem;
    
    /** The create folder item. */
    private JMenuItem createFolderItem;
    
    /** The delete folder item. */
    private JMenuItem deleteFolderItem;
    
    /** The rename folder item. */
    private JMenuItem renameFolderItem;

    /**
     * Creates a new instance.
     */
    public FileManagerPanel(PremiumPanel controller) {
        // The controller must be set before buildLayout runs, because the layout pulls its
        // actions, frame and settings through it.
        this.controller = controller;
        // The session is needed during buildLayout, for the FileListController and the saved
        // divider position, so it is read before layout starts.
        session = controller.getFrame();

        // Layout must come first: initView switches a card in tableCards, which buildLayout
        // creates.
        buildLayout();
        initView();
    }

    /**
     * Builds layout.
     */
    private void buildLayout() {

        // Must run before the popups and tables are built. Menu items and key bindings take these
        // Action fields as they are when created, so loading them later would leave null actions
        // behind.
        loadActions();

        createFilePopup();
        createFolderPopup();

        JPanel root = new JPanel();
        root.setLayout(new BorderLayout());

        JPanel statusPanel = new JPanel();
        statusPanel.setBackground(UiConstants.THEME_COLOR_3);

        statusPanel.setLayout(new BorderLayout());
        // Inside BorderLayout.NORTH only the 40 px height counts; the width is stretched to fit
        // the parent.
        statusPanel.setPreferredSize(new Dimension(800, 40));
        statusCards = new JPanel(new CardLayout());
        statusCards.setOpaque(false);

        JPanel statusCard = new JPanel(new BorderLayout());
        statusCard.setOpaque(false);
        statusCard.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
        statusLabel = new JLabel();
        statusCard.add(statusLabel, BorderLayout.CENTER);

        comboSource = createComboView();
        JPanel comboCard = comboSource.getPanel();

        // The names "status" and "combo" must match the names showStatusCard passes to the
        // CardLayout.
        statusCards.add(statusCard, "status");
        statusCards.add(comboCard, "combo");
        statusPanel.add(statusCards, BorderLayout.WEST);

        statusPanel.setOpaque(false);

        // Created before createFolderTree, which asks it for the tree; refreshFileList also reuses
        // this same instance.
        folderTreeBuilder = new FileListController(this, session);
        JScrollPane folderTreePanel = new JScrollPane(
                createFolderTree(folderTreeBuilder));
        folderTreePanel.setBorder(BorderFactory.createEmptyBorder());
        JPanel infoPanel = new JPanel(new BorderLayout());
        infoPanel.setBackground(Color.white);
        infoPanel.add(createTitlePanel(), BorderLayout.NORTH);
        infoPanel.add(folderTreePanel, BorderLayout.CENTER);
        infoPanel.add(createCreatePanel(), BorderLayout.SOUTH);
        JPanel leftPanel = new JPanel(new BorderLayout());
        leftPanel.add(infoPanel, BorderLayout.CENTER);
        leftPanel.setBackground(Color.white);
        leftPanel.setBorder(BorderFactory
                .createLineBorder(UiConstants.DEFAULT_BORDER_COLOR));

        // createFileTable and createResultTable fill the fileTable and resultTable fields, which
        // initDragAndDrop and the getters depend on.
        fileScrollPane = new JScrollPane(createFileTable());
        resultScrollPane = new JScrollPane(createResultTable());
        fileScrollPane.getViewport().setBackground(Color.white);
        resultScrollPane.getViewport().setBackground(Color.white);
        fileScrollPane.setBorder(BorderFactory.createEmptyBorder());
        resultScrollPane.setBorder(BorderFactory.createEmptyBorder());

        tableCards = new JPanel(new CardLayout());
        tableCards.setBorder(BorderFactory
                .createLineBorder(UiConstants.DEFAULT_BORDER_COLOR));

        // The names "cache" and "result" must match the names used in showCacheView.
        tableCards.add(fileScrollPane, "cache");
        tableCards.add(resultScrollPane, "result");

        detailPanel = new DetailPanel(this);
        detailPanel.setBorder(BorderFactory
                .createLineBorder(UiConstants.DEFAULT_BORDER_COLOR));
        bottomSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
                tableCards, detailPanel);
        mainSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftPanel,
                bottomSplitPane);
        mainSplitPane.setBackground(Color.white);

        // Restores the saved width of the left pane; getMainDividerLocation reads the current
        // value back.
        int pos = session.getSettingsStore().getDividerPos();
        mainSplitPane.setDividerLocation(pos);
        mainSplitPane.setBorder(BorderFactory.createEmptyBorder());
        bottomSplitPane.setBorder(BorderFactory.createEmptyBorder());

        // Custom divider
        if (mainSplitPane.getUI() instanceof BasicSplitPaneUI) {
            // Only BasicSplitPaneUI exposes its divider component; under other UIs the divider
            // keeps its default look.
            BasicSplitPaneDivider divider = ((BasicSplitPaneUI) mainSplitPane
                    .getUI()).getDivider();
            divider.setBackground(UiConstants.THEME_COLOR_3);
            divider.setBorder(BorderFactory.createEmptyBorder());
        }
        if (bottomSplitPane.getUI() instanceof BasicSplitPaneUI) {
            BasicSplitPaneDivider divider = ((BasicSplitPaneUI) bottomSplitPane
                    .getUI()).getDivider();
            divider.setBackground(UiConstants.THEME_COLOR_3);
            divider.setBorder(BorderFactory.createEmptyBorder());
        }

        root.add(statusPanel, BorderLayout.NORTH);
        root.add(mainSplitPane, BorderLayout.CENTER);

        // Add root panel to itself
        setLayout(new BorderLayout());
        add(root, BorderLayout.CENTER);

        // Runs last because it needs fileTable, fileScrollPane and folderTree to already exist.
        initDragAndDrop();
    }

    /**
     * Creates title panel.
     * 
     * @return the title panel
     */
    private JPanel createTitlePanel() {
        JPanel root = new JPanel(new BorderLayout());
        // Opaque, so the background set below is actually painted behind the title.
        root.setOpaque(true);

        String text = Messages.getMessage("SID_MYFOLDERS");
        JLabel title = new JLabel(text);
        title.setHorizontalTextPosition(SwingConstants.LEFT);
        title.setHorizontalAlignment(SwingConstants.CENTER);
        title.setBorder(BorderFactory.createEmptyBorder());
        root.add(title, BorderLayout.CENTER);

        root.setBackground(UiConstants.DEFAULT_TEXT_COLOR);
        root.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,
                UiConstants.PRIMARY_THEME_COLOR, UiConstants.DEFAULT_TEXT_COLOR,
                TFTheme.getColor(6), UiConstants.DEFAULT_TEXT_COLOR));
        return root;
    }

    /**
     * Creates create panel.
     * 
     * @return the create panel
     */
    private JPanel createCreatePanel() {
        // GradientPanel paints a gradient over its whole area in place of a plain background.
        JPanel root = new GradientPanel(this);
        root.setLayout(new BorderLayout());
        root.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(1, 0, 0, 0,
                        UiConstants.DEFAULT_BORDER_COLOR),
                        BorderFactory.createEmptyBorder(0, 10, 0, 10)));

        JLabel label = new JLabel(Messages.getMessage("SID_CREATE"));
        label.setIcon(IconCache.loadIcon(
                UiConstants.NEW_FOLDER_ICON,
                FileManagerPanel.class.getClassLoader()));
        root.add(label, BorderLayout.CENTER);

        root.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Clicks anywhere on the panel are handled, not only on the label, which matches the hand
        // cursor set on the whole panel.
        root.addMouseListener(new CreateFolderClickListener(this));

        return root;
    }

    /**
     * Creates folder tree.
     * 
     * @param treeBuilder
     *            the folder tree builder
     * @return the folder tree
     */
    private JTree createFolderTree(FileListController treeBuilder) {
        folderTree = treeBuilder.buildTree();
        DefaultTreeCellRenderer renderer = new FileTreeCellRenderer();
        folderTree.setCellRenderer(renderer);
        folderTree.addTreeSelectionListener(new TreeSelectionHandler(this));
        // Hiding the root makes its children look like top-level entries, and root handles keep
        // them expandable.
        folderTree.setRootVisible(false);
        folderTree.setShowsRootHandles(true);

        // Row height is at least 20 px and grows with the renderer font. For example, a font
        // height of 16 gives 20, and 23 gives 23. The fallback is 20 when there is no font or no
        // metrics.
        int height = 20;
        Font font = renderer.getFont();
        if (font != null) {
            FontMetrics metrics = renderer.getFontMetrics(font);
            if (metrics != null) {
                height = Math.max(20, metrics.getHeight());
            }
        }
        folderTree.setRowHeight(height);

        TreeSelectionModel selectionModel = folderTree.getSelectionModel();
        // getSelectedFolderPath reads a single selection path, so only one folder can be selected
        // at a time.
        selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        folderTree.addMouseListener(new TreePopupListener(this));

        // Editing
        folderTree.setEditable(false); // disable on click event
        // The editor is installed now even though the tree is not editable. Clicks therefore do
        // not start a rename, but the editor is ready once editing is allowed.
        folderTree.setCellEditor(new FolderRenameEditor(controller,
                folderTree, renderer));

        // At license level 1 the Delete key is not bound on the folder tree.
        if (LicenseChecker.getLicenseLevel() != 1) {
            // Key binding
            InputMap keyInputMap = folderTree.getInputMap();
            ActionMap actionMap = folderTree.getActionMap();
            keyInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false),
                    "delete");
            actionMap.put("delete", deleteFolderAction);
        }

        return folderTree;
    }

    /**
     * Creates file table.
     * 
     * @return the file table
     */
    private JTable createFileTable() {
        // This table records which row was selected before each mouse press.
        fileTable = new SelectionTrackingTable(this);
        // With several rows selected, updateActionStates leaves only delete enabled.
        fileTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        fileTable.getSelectionModel().addListSelectionListener(
                new FileTableSelectionListener(controller));
        SelectedCellRenderer renderer = new SelectedCellRenderer();
        fileTable.setDefaultRenderer(Object.class, renderer);
        fileTable.setDefaultEditor(Object.class, new RenameCellEditor(
                controller, fileTable));

        FontMetrics metrics = renderer.getFontMetrics(renderer.getFont());
        fileTable.setRowHeight(Math.max(20, metrics.getHeight()));
        styleTable(fileTable);

        // Listener
        FileMouseListener mouseListener = new FileMouseListener(this);
        fileTable.addMouseListener(mouseListener);

        // Bind shortcut keys
        InputMap keyInputMap = fileTable.getInputMap();
        ActionMap actionMap = fileTable.getActionMap();

        // Bind ENTER key to open file action
        keyInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false),
                "enter");
        actionMap.put("enter", openFileAction);

        // Bind DELETE key to delete file action
        if (LicenseChecker.getLicenseLevel() != 1) {
            keyInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false),
                    "delete");
            actionMap.put("delete", deleteFileAction);
        }

        // Set table model
        Vector title = new Vector();
        title.add(Messages.getMessage("SID_FILENAME"));
        title.add(Messages.getMessage("SID_STATUS"));
        title.add(Messages.getMessage("SID_LASTEDITED"));

        // The table starts empty; rows are supplied later through the data model.
        Vector contents = new Vector();

        FileDataModel model = new FileDataModel(contents, title);
        FileTableModel tableModel = new FileTableModel();
        tableModel.setDataModel(model);
        tableModel.setTableHeader(fileTable.getTableHeader());
        fileTable.setModel(tableModel);

        return fileTable;
    }

    /**
     * Creates result table.
     * 
     * @return the result table
     */
    private JTable createResultTable() {
        resultTable = new JTable();
        // Single selection: each selection event concerns exactly one result row.
        resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        resultTable.getSelectionModel().addListSelectionListener(
                new ResultTableSelectionListener(controller));
        IconCellRenderer renderer = new IconCellRenderer();
        resultTable.setDefaultRenderer(Object.class, renderer);

        FontMetrics metrics = renderer.getFontMetrics(renderer.getFont());
        resultTable.setRowHeight(Math.max(20, metrics.getHeight()));
        styleTable(resultTable);

        // Set table model
        Vector title = new Vector();
        title.add(Messages.getMessage("SID_FILENAME"));
        title.add(Messages.getMessage("SID_LOCATION"));
        title.add(Messages.getMessage("SID_STATUS"));
        title.add(Messages.getMessage("SID_LASTEDITED"));

        Vector contents = new Vector();
        ResultDataModel model = new ResultDataModel(contents, title);
        FileTableModel tableModel = new FileTableModel();
        tableModel.setDataModel(model);
        tableModel.setTableHeader(resultTable.getTableHeader());
        tableModel.initialize();
        resultTable.setModel(tableModel);

        TableColumnModel columnModel = resultTable.getColumnModel();

        // Custom column renderer
        for (int i = 0; i < columnModel.getColumnCount(); i++) {
            columnModel.getColumn(i).setCellRenderer(renderer);
        }

        return resultTable;
    }

    /**
     * Creates combo view.
     * 
     * @return the combo view
     */
    protected abstract PremiumView createComboView();

    /**
     * Loads actions.
     */
    private void loadActions() {
        // ActionMap.get returns null for a key that is not registered. Each name here must exactly
        // match the key the controller registers, spelling included.
        ActionMap actionMap = controller.getActionMap();
        shareAction = actionMap.get("share");
        sendLinkAction = actionMap.get("sendfilelink");
        moreInfoAction = actionMap.get("moreinfo");
        deleteFileAction = actionMap.get("deleteFile");
        renameFileAction = actionMap.get("renamefile");
        deleteFolderAction = actionMap.get("deleteFolder");
        renameFolderAction = actionMap.get("renamefolder");
        openFileAction = actionMap.get("openfile");
        createFolderAction = actionMap.get("craetefolder");
    }

    /**
     * Creates file pop-up.
     */
    private void createFilePopup() {
        filePopupMenu = new JPopupMenu();
        filePopupMenu.add(shareAction);
        filePopupMenu.add(sendLinkAction);
        // Both items are always created, even when they are not added to the menu, because
        // updateActionStates enables and disables them directly.
        deleteFileItem = new JMenuItem(deleteFileAction);
        renameFileItem = new JMenuItem(renameFileAction);

        // Delete and rename items are only added for license level 0
        if (LicenseChecker.getLicenseLevel() == 0) {
            filePopupMenu.addSeparator();
            filePopupMenu.add(deleteFileItem);
            filePopupMenu.add(renameFileItem);
        }
    }

    /**
     * Creates folder pop-up.
     */
    private void createFolderPopup() {
        // All three items are always in the menu; setFolderMode decides which of them are visible
        // and enabled.
        folderPopupMenu = new JPopupMenu();
        createFolderItem = new JMenuItem(createFolderAction);
        folderPopupMenu.add(createFolderItem);
        renameFolderItem = new JMenuItem(renameFolderAction);
        folderPopupMenu.add(renameFolderItem);
        deleteFolderItem = new JMenuItem(deleteFolderAction);
        folderPopupMenu.add(deleteFolderItem);
    }

    /**
     * Gets file pop-up.
     * 
     * @return the file pop-up
     */
    public JPopupMenu getFilePopupMenu() {
        return filePopupMenu;
    }

    /**
     * Gets folder pop-up.
     * 
     * @return the folder pop-up
     */
    public JPopupMenu getFolderPopupMenu() {
        return folderPopupMenu;
    }

    /**
     * Sets the folder mode. TRUE for folder mode, FALSE for file mode.
     */
    public void setFolderMode(boolean folder) {

        // At level 1, Create is always visible, while rename and delete appear only in file mode
        // and are never enabled. At other levels Create appears only in folder mode, and every
        // visible item follows the login state.
        if (LicenseChecker.getLicenseLevel() == 1) {
            // Always show 'Create Folder' action
            createFolderItem.setVisible(true);

            deleteFolderItem.setVisible(!folder);
            renameFolderItem.setVisible(!folder);

            // Rename and delete menu items stay disabled
            boolean isLoggedIn = session.isLoggedIn();
            createFolderItem.setEnabled(isLoggedIn);
            deleteFolderItem.setEnabled(false);
            renameFolderItem.setEnabled(false);
        } else {
            createFolderItem.setVisible(folder);
            deleteFolderItem.setVisible(!folder);
            renameFolderItem.setVisible(!folder);

            boolean isLoggedIn = session.isLoggedIn();
            createFolderItem.setEnabled(isLoggedIn);
            deleteFolderItem.setEnabled(isLoggedIn);
            renameFolderItem.setEnabled(isLoggedIn);
        }

    }

    /**
     * Gets share action.
     * 
     * @return the share action
     */
    public Action getShareAction() {
        return shareAction;
    }

    /**
     * Gets send file link action.
     * 
     * @return the send file link action
     */
    public Action getSendLinkAction() {
        return sendLinkAction;
    }

    /**
     * Gets more info action.
     * 
     * @return the more info action
     */
    public Action getMoreInfoAction() {
        return moreInfoAction;
    }

    /**
     * Gets rename file action.
     * 
     * @return the rename file action
     */
    public Action getRenameFileAction() {
        return renameFileAction;
    }

    /**
     * Gets open file action.
     * 
     * @return the open file action
     */
    public Action getOpenFileAction() {
        return openFileAction;
    }

    /**
     * Gets create folder action.
     * 
     * @return the create folder action
     */
    public Action getCreateFolderAction() {
        return createFolderAction;
    }

    /**
     * Styles table content and header.
     * 
     * @param table
     *            the table
     */
    private void styleTable(JTable table) {
        table.setShowGrid(false);
        table.setBackground(Color.white);
        JTableHeader tableHeader = table.getTableHeader();
        tableHeader.setReorderingAllowed(false);
    }

    /**
     * Initializes drag-and-drop support.
     */
    private void initDragAndDrop() {
        fileTable.setDragEnabled(true);

        FileTableTransferHandler transferHandler = new FileTableTransferHandler();
        fileTable.setTransferHandler(transferHandler);

        TreeDropHandler folderDropHandler = new TreeDropHandler(this);
        DropTarget fileDropTarget = new DropTarget(fileTable,
                DnDConstants.ACTION_COPY, folderDropHandler, true);
        fileTable.setDropTarget(fileDropTarget);

        DropTarget fileScrollPaneDropTarget = new DropTarget(
                fileScrollPane.getViewport(), DnDConstants.ACTION_COPY,
                folderDropHandler, true);
        fileScrollPane.getViewport().setDropTarget(fileScrollPaneDropTarget);

        DropTarget folderDropTarget = new DropTarget(folderTree,
                DnDConstants.ACTION_COPY_OR_MOVE, folderDropHandler, true);
        folderTree.setDropTarget(folderDropTarget);

        DragSource fileDragSource = DragSource.getDefaultDragSource();
        fileDragSource.createDefaultDragGestureRecognizer(fileTable,
                DnDConstants.ACTION_COPY, new FileDragGestureListener(
                        fileTable));
    }

    /**
     * Initializes view.
     */
    private void initView() {

        // Show files from cache
        showCacheView(true);
    }

    /**
     * Passes the sidebar flag to the controller.
     * 
     * @param flag
     *            the sidebar flag
     */
    public void setSidebarMode(boolean flag) {
        controller.setToolbarEnabled(flag);
    }

    /**
     * Updates action states according selected row index.
     * 
     * @param row
     *            the selected row index
     */
    public void updateActionStates(int row) {
        // If not logged in yet, remove all actions
        if (!session.isLoggedIn()) {
            shareAction.setEnabled(false);
            sendLinkAction.setEnabled(false);
            moreInfoAction.setEnabled(false);
            deleteFileItem.setEnabled(false);
            renameFileItem.setEnabled(false);
        } else if (fileTable.getSelectedRowCount() > 1) { // More than one item
                                                          // selected
            shareAction.setEnabled(false);
            sendLinkAction.setEnabled(false);
            moreInfoAction.setEnabled(false);
            deleteFileAction.setEnabled(true);
            renameFileAction.setEnabled(false);
        } else {
            // The model must implement DataModel, as the FileTableModel set in createFileTable
            // does. A null row returns early and leaves every action state unchanged.
            FileItem fileItem = (FileItem) ((DataModel) fileTable.getModel())
                    .getRow(row);
            if (fileItem == null) {
                return;
            }
            SyncEntry entry = fileItem.getResult().getSyncEntry();

            // No sync entry
            if (entry == null) {
                // Without a sync entry, share, link and info are off, but delete and rename stay
                // enabled.
                shareAction.setEnabled(false);
                sendLinkAction.setEnabled(false);
                moreInfoAction.setEnabled(false);
                deleteFileAction.setEnabled(true);
                renameFileAction.setEnabled(true);
            } else if (entry.isSynced()) {
                shareAction.setEnabled(true);
                sendLinkAction.setEnabled(true);
                moreInfoAction.setEnabled(true);
                deleteFileAction.setEnabled(true);
                renameFileAction.setEnabled(true);
                deleteFileItem.setEnabled(true);
                renameFileItem.setEnabled(true);
            }
            // Unsynchronized
            else {
                // When an entry is not synced, only more info remains enabled.
                shareAction.setEnabled(false);
                sendLinkAction.setEnabled(false);
                moreInfoAction.setEnabled(true);
                deleteFileAction.setEnabled(false);
                renameFileAction.setEnabled(false);
                deleteFileItem.setEnabled(false);
                renameFileItem.setEnabled(false);
            }
        }
    }

    /**
     * Sets table view. TRUE for cache table, FALSE for result table.
     * 
     * @param flag
     *            the table view flag
     */
    public void showCacheView(boolean flag) {
        // validate makes the viewport just shown lay itself out at the current size.
        CardLayout cards = (CardLayout) tableCards.getLayout();
        if (flag) {
            cards.show(tableCards, "cache");
            fileScrollPane.getViewport().validate();
        } else {
            cards.show(tableCards, "result");
            resultScrollPane.getViewport().validate();
        }
        tableCards.validate();
    }

    /**
     * Sets bottom split pane divider location. TRUE to show divider, FALSE to
     * hide divider.
     * 
     * @param flag
     *            the divider visible flag
     */
    public void setDividerVisible(boolean flag) {
        if (flag) {
            // Leaves the detail panel its preferred height plus 3 px. For example, a height of 600
            // and a preferred height of 150 give 447. Before layout the height is 0, so the result
            // is negative and behaves like -1.
            bottomSplitPane.setDividerLocation(bottomSplitPane.getHeight()
                    - detailPanel.getPreferredSize().height - 3);
        } else {
            // A negative location makes JSplitPane reset the divider to honour the preferred size
            // of the top component.
            bottomSplitPane.setDividerLocation(-1);
        }
        detailPanel.setVisible(flag);
    }

    /**
     * Sets bottom split pane divider location.
     * 
     * @param flag
     *            the divider visible flag
     * @param file
     *            true if the view is file detail view, false if the view are
     *            notification view
     */
    public void setDetailVisible(boolean flag, boolean file) {
        int pos;
        if (file) {
            pos = this.detailPanel.getFileDetailView().getPreferredSize().height;
        } else {
            pos = this.detailPanel.getIssueDetailView().getPreferredSize().height;
        }
        if (flag) {
            // Same idea with a 15 px margin. For example, a height of 600 and a view height of 200
            // give 385.
            bottomSplitPane.setDividerLocation(bottomSplitPane.getHeight() - pos - 15);
        } else {
            bottomSplitPane.setDividerLocation(-1);
        }
        boolean isWindows = PlatformUtil.isWindows();
        // On Windows the file detail view keeps the panel hidden whatever the flag is, even though
        // the divider has already moved.
        if (file && isWindows) {
            this.detailPanel.setVisible(false);
        } else {
            this.detailPanel.setVisible(flag);
        }

    }

    /**
     * Sets cloud status card. TRUE for status information card, FALSE for combo
     * box card.
     */
    public void showStatusCard(boolean flag) {
        CardLayout cards = (CardLayout) statusCards.getLayout();
        if (flag) {
            cards.show(statusCards, "status");
            // The welcome text is rebuilt each time the card is shown, so it reflects the current
            // application name.
            showWelcomeStatus();
        } else {
            cards.show(statusCards, "combo");
        }
    }

    /**
     * Displays 'Welcome' cloud status.
     */
    private void showWelcomeStatus() {
        // replaceAll gives special meaning to '$' and '\' in its replacement argument, so the
        // application name is not inserted literally if it contains them.
        String welcome = Messages.getMessage("SID_WELCOME").replaceAll(
                "%NAME%", session.getAppName());
        String syncPlz = Messages.getMessage("SID_SYNC_PLZ");

        statusLabel.setText("<html><b>" + welcome + "</b> " + syncPlz
                + "</html>");
    }
    
    /**
     * Action to perform when account is changed.
     * 
     * @param refresh
     *          true to refresh file list, false to update the source view.
     */
    public void onAccountChanged(boolean refresh){
    	// Close detail panel
        setDividerVisible(false);
        // true reloads the file list for the session login; false only rebinds the combo view to
        // the session.
        if(refresh){
	        // Assign current login to session
	        LoginInfo login = session.getLoginSession();
	        session.setLoginSession(login);
	        refreshFileList();
        } else{
        	comboSource.setFrame(session);
        }
    }

    /**
     * Gets detail panel.
     * 
     * @return the detail panel
     */
    public DetailPanel getDetailPanel() {
        return detailPanel;
    }

    /**
     * Gets folder tree.
     * 
     * @return the folder tree
     */
    public JTree getFolderTree() {
        return folderTree;
    }

    /**
     * Gets file table.
     * 
     * @return the file table
     */
    public JTable getFileTable() {
        return fileTable;
    }

    /**
     * Gets file table; the same as getFileTable.
     * 
     * @return the file table
     */
    public JTable getTable() {
        return getFileTable();
    }

    /**
     * Gets folder tree; the same as getFolderTree.
     * 
     * @return the folder tree
     */
    public JTree getFolderTable() {
        return getFolderTree();
    }

    /**
     * Gets result table.
     * 
     * @return the result table
     */
    public JTable getResultTable() {
        return resultTable;
    }

    /**
     * Gets current session.
     * 
     * @return the session
     */
    public PremiumFrame getSession() {
        return session;
    }

    /**
     * Gets main controller.
     * 
     * @return the main controller
     */
    public PremiumPanel getController() {
        return controller;
    }

    /**
     * Handles source action event.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Get selected item
        JComboBox field = (JComboBox) e.getSource();
        // The event source must be a JComboBox holding String items, otherwise the casts fail. A
        // null selection is ignored.
        String item = (String) field.getSelectedItem();

        if (item == null) {
            return;
        }

        // Store current login and folder session
        LoginInfo login = session.getLoginSession();

        // The state of the account being left is saved before any switch, even when the same
        // account is picked again. The login may be null here.
        session.getSettingsStore().login(login, getSelectedFolderPath(), getSortSpec());

        // If same source, do not switch account
        if (login != null && login.getAccountName().equalsIgnoreCase(item)) {
            return;
        }

        // Assign newly selected account to session
        LoginInfo newLogin = new NosLoginInfo(item);
        session.setLoginSession(newLogin);

        refreshFileList();
    }

    /**
     * Refreshes file list.
     */
    public void refreshFileList() {
        FileListRefresher.refresh(session, folderTreeBuilder, true);
    }

    /**
     * Cancels all selection.
     */
    public void clearSelections() {
        fileTable.clearSelection();
        resultTable.clearSelection();
    }

    /**
     * Display conflict status.
     * 
     * @param conflictCount
     *            the number of conflict
     */
    public void showConflictStatus(int conflictCount) {
        // Show conflict count only if user logged in
        if (session.isLoggedIn()) {
            // A count of zero falls back to the welcome text. When the user is logged out, the
            // label is left as it is.
            if (conflictCount == 0) {
                showWelcomeStatus();
            } else {
                String welcome = Messages.getMessage("SID_WELCOME").replaceAll(
                        "%NAME%", session.getAppName());
                // Every '%' in the message is replaced, so each occurrence shows the count; with a
                // count of 3, each '%' becomes "3".
                String conflict = Messages.getMessage("SID_SYNC_CONFLICT")
                        .replaceAll("%", Integer.toString(conflictCount));

                statusLabel.setText("<html><b>" + welcome + "</b> " + conflict
                        + "</html>");
            }
        }
    }

    /**
     * Display upload status.
     * 
     * @param uploadCount
     *            the number of upload
     */
    public void showUploadStatus(int uploadCount) {
        // Show upload count only if user logged in
        if (session.isLoggedIn()) {
            // Works the same way as showConflictStatus, but with the upload count.
            if (uploadCount == 0) {
                showWelcomeStatus();
            } else {
                String welcome = Messages.getMessage("SID_WELCOME").replaceAll(
                        "%NAME%", session.getAppName());
                String upload = Messages.getMessage("SID_SYNC_UPLOAD")
                        .replaceAll("%", Integer.toString(uploadCount));

                statusLabel.setText("<html><b>" + welcome + "</b> " + upload
                        + "</html>");
            }
        }
    }

    /**
     * Gets folder tree builder.
     * 
     * @return the folder tree builder
     */
    public FileListController getFolderTreeBuilder() {
        return folderTreeBuilder;
    }

    /**
     * Gets the file list controller; the same as getFolderTreeBuilder.
     * 
     * @return the file list controller
     */
    public FileListController getFileListController() {
        return getFolderTreeBuilder();
    }

    /**
     * Gets the navigator that opens a folder by its path; the file list controller.
     * 
     * @return the navigator
     */
    public FileListController getNavigator() {
        return getFolderTreeBuilder();
    }

    /**
     * Gets the issue panel; the file list controller, whose refresh reloads the lists.
     * 
     * @return the issue panel
     */
    public FileListController getIssuePanel() {
        return getFolderTreeBuilder();
    }

    /**
     * Shows the file view in place of the emptied result table. TRUE to show it.
     * 
     * @param flag
     *            the empty view flag
     */
    public void setEmptyViewVisible(boolean flag) {
        if (flag) {
            folderTreeBuilder.onListEmpty();
        }
    }

    /**
     * Enables or disables the buttons of the shown issue detail.
     * 
     * @param flag
     *            the enabled flag
     */
    public void setResultButtonsEnabled(boolean flag) {
        setButtonsEnabled(detailPanel.getIssueDetailView(), flag);
    }

    private static void setButtonsEnabled(Container container, boolean flag) {
        for (int i = 0; i < container.getComponentCount(); i++) {
            Component c = container.getComponent(i);
            if (c instanceof AbstractButton) {
                c.setEnabled(flag);
            } else if (c instanceof Container) {
                setButtonsEnabled((Container) c, flag);
            }
        }
    }

    /**
     * Gets dividerLocation of main split pane.
     * 
     * @return the divider location
     */
    public int getMainDividerLocation() {
        return mainSplitPane.getDividerLocation();
    }

    /**
     * Gets selected folder path.
     * 
     * @return the selected path
     */
    public String getSelectedFolderPath() {
        String path = null;
        TreePath treePath = folderTree.getSelectionPath();
        // Returns null when nothing is selected, or when the selected node does not hold a
        // BaseNode.
        if (treePath == null) {
            // No selection in folder tree
            return path;
        }
        Object node = treePath.getLastPathComponent();
        if (node instanceof DefaultMutableTreeNode) {

            Object obj = ((DefaultMutableTreeNode) node).getUserObject();
            if (obj instanceof BaseNode) {
                // The node's name is what is returned as the path.
                path = ((BaseNode) obj).getName();
            }
        }

        return path;
    }

    /**
     * Gets sort column specification.
     */
    public String getSortSpec() {
        // The format is "column,direction". The default sorts column 2, last edited, with
        // direction -1.
        String spec = "2,-1";
        FileTableModel model = (FileTableModel) fileTable.getModel();
        for (int i = 0; i < model.getColumnCount(); i++) {
            int dir = model.getSortOrder(i);
            // If several columns have a nonzero order, the last one wins. For example, column 0
            // with order 1 gives "0,1".
            if (dir != 0) {
                spec = i + "," + dir;
            }

        }
        // If no sort column preserved, use default spec
        return spec;
    }
}

//end of FileManagerPanel.java
