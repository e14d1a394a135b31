/*
 * Renders table cells with one reused label. Each call resets colors, font and border, sets the
 * text, and for column 0 picks an icon from the row's FileItem. Selection and focus are not drawn
 * here; SelectedCellRenderer adds them after calling this method.
 */
package com.tf.filemanager.ui;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import com.tf.common.util.FileIcons;
import com.tf.filemanager.ui.model.FileItem;
import com.tf.filemanager.ui.model.FileTableModel;

public class FileNameCellRenderer extends JLabel implements TableCellRenderer {

    /* (non-Javadoc)
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        // A null value returns the label unchanged, so it keeps the text, icon and colors of
        // whichever cell was rendered before.
        if (value == null) {
            return this;
        }

        setOpaque(true);

        setBackground(table.getBackground());
        setForeground(table.getForeground());

        setText((String)value);

        Font font = this.getFont();
        // The font is rebuilt as plain on every call because a subclass may have left the shared
        // label bold for a selected cell.
        font = new Font(font.getFamily(), Font.PLAIN, font.getSize());
        setFont(font);

        setIcon(null);
        setBorder(BorderFactory.createEmptyBorder(0,5,0,5));

        // Column 0 gets a file-type icon from the name's extension when the item is visible,
        // otherwise the closed-folder icon; other columns keep the null icon set above.
        if (column == 0) {
            FileItem cs = (FileItem)((FileTableModel)table.getModel()).getRow(row);
            if(cs != null) {
                if (cs.isVisible()){
                    setIcon(FileIcons.getIcon(extensionOf((String)value)));
                } else {
                    setIcon(IconCache.loadIcon(UiConstants.FOLDER_CLOSE_ICON, getClass().getClassLoader()));
                }
            }
        }
        return this;
    }

    /**
     * Takes everything after the last dot; with no dot lastIndexOf gives -1, so the whole name
     * comes back, e.g. "README" gives "README" and "a.tar.gz" gives "gz".
     */
    private String extensionOf(String filename) {
        return filename.substring(filename.lastIndexOf('.')+1);
    }

}
