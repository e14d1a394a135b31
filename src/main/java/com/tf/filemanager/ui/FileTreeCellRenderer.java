/*
 * Draws each node of the file tree. A node whose user object is a BaseNode gets an icon chosen by
 * its type and open state, and a label with its child count. One chosen node can also be outlined.
 * The folder rename editor calls getNodeIcon to line its edit field up with the drawn icon. The
 * icons and the selection color are static, so every instance draws with the set loaded by the
 * most recent construction.
 */
package com.tf.filemanager.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import com.tf.common.manager.AppManager;
import com.tf.filemanager.ui.model.BaseNode;
import com.tf.filemanager.ui.model.NodeType;

public class FileTreeCellRenderer extends DefaultTreeCellRenderer {
    private static Icon webtopCloseIcon;
    private static Icon webtopOpenIcon;
    private static Icon folderCloseIcon;
    private static Icon folderOpenIcon;
    private static Icon issueIcon;
    private static Color selectionColor;
    private DefaultMutableTreeNode highlightedNode;

    /**
     * Loads the five icons through IconCache from this class's loader. Also reads the
     * look-and-feel tree selection background, which colors the highlight border.
     */
    public FileTreeCellRenderer() {
        ClassLoader classLoader = FileTreeCellRenderer.class.getClassLoader();
        webtopCloseIcon = IconCache.loadIcon(UiConstants.WEBTOP_CLOSE_ICON, classLoader);
        webtopOpenIcon = IconCache.loadIcon(UiConstants.WEBTOP_OPEN_ICON, classLoader);
        folderCloseIcon = IconCache.loadIcon(UiConstants.FOLDER_CLOSE_ICON, classLoader);
        folderOpenIcon = IconCache.loadIcon(UiConstants.FOLDER_OPEN_ICON, classLoader);
        issueIcon = IconCache.loadIcon(UiConstants.ISSUE_ICON, classLoader);
        selectionColor = UIManager.getColor("Tree.selectionBackground");
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // The super call resets text, colors and icon from the selection state on every call. This
        // matters because one component paints every row, so the grey set below applies only to
        // the row being painted.
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
        if (node.getUserObject() instanceof BaseNode) {
            BaseNode folderItem = (BaseNode)node.getUserObject();
            this.setIcon(this.getNodeIcon(value, expanded));
            // While the issue feature is off, issue nodes show a grey label with no count. With it
            // on, and for every other BaseNode, the label is the node text plus its child count;
            // for example, a node with three children reads "Docs (3)".
            if (folderItem.getType() == NodeType.ISSUE) {
                if (!AppManager.getInstance().getFeatures().isIssueEnabled()) {
                    this.setForeground(Color.GRAY);
                    this.setText(value + "");
                }
                else {
                    this.setText(value + " (" + folderItem.getChildren().size() + ")");
                }
            }
            else {
                this.setText(value + " (" + folderItem.getChildren().size() + ")");
            }
        }

        // The outline is matched by identity. The border is cleared in every other case so that it
        // does not carry over to the next row painted.
        if (this.highlightedNode != null && this.highlightedNode == node) {
            this.setBorder(BorderFactory.createLineBorder(selectionColor));
        }
        else {
            this.setBorder(null);
        }

        return this;
    }

    public void setHighlightedNode(DefaultMutableTreeNode highlightedNode) {
        this.highlightedNode = highlightedNode;
    }

    /**
     * Chooses the icon by BaseNode type: open or closed, according to expanded, for webtop and
     * folder nodes, and a single icon for issue nodes. Any other type or user object gives null,
     * meaning no icon.
     */
    public Icon getNodeIcon(Object treeNode, boolean expanded) {
        DefaultMutableTreeNode mutableNode = (DefaultMutableTreeNode)treeNode;
        if (mutableNode.getUserObject() instanceof BaseNode) {
            BaseNode folderItem = (BaseNode)mutableNode.getUserObject();
            if (folderItem.getType() == NodeType.WEBTOP) {
                return expanded ? webtopOpenIcon : webtopCloseIcon;
            }

            if (folderItem.getType() == NodeType.FOLDER) {
                return expanded ? folderOpenIcon : folderCloseIcon;
            }

            if (folderItem.getType() == NodeType.ISSUE) {
                return issueIcon;
            }
        }

        return null;
    }
}
