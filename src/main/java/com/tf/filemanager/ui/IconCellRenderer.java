/*
 * Renders cells like FileNameCellRenderer without reading the table model. The column 0 icon comes
 * only from the name's extension. A selected cell takes the table's selection colors. Every
 * property is reset on each call, since one label is shared by all cells.
 */
package com.tf.filemanager.ui;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTable;

import com.tf.common.util.FileIcons;

/**
 * Renders the file name in a bold font for selected items
 *
 */
public class IconCellRenderer extends FileNameCellRenderer {

    /* (non-Javadoc)
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
     */
    @Override
	public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

        setOpaque(true);

        setBackground(table.getBackground());
        setForeground(table.getForeground());

        Font font = getFont();
        font = new Font(font.getFamily(), Font.PLAIN, font.getSize());
        setFont(font);

        setIcon(null);
        setBorder(BorderFactory.createEmptyBorder(0,5,0,5));

        // Every column gets the value as its text; only column 0 also gets an icon.
        if (column == 0) {
            setText((String)value);
            setIcon(FileIcons.getIcon(extensionOrEmpty((String)value)));
        } else if (column == 2) {
            setText((String)value);
        } else {
            setText((String)value);
        }

        if (isSelected) {
            setBackground(table.getSelectionBackground());
            setForeground(table.getSelectionForeground());
            if(column == 0)
                setFont(new Font(font.getFamily(), Font.BOLD, font.getSize()));
        }

        return this;
    }

     /**
      * Unlike FileNameCellRenderer.extensionOf, a null name or one without a dot gives "" rather
      * than the whole name, e.g. "README" gives "" and "notes.txt" gives "txt".
      */
     private String extensionOrEmpty(String filename) {
     	if(filename == null) return "";

        int index = filename.lastIndexOf('.');
        if(index < 0) return "";

        return filename.substring(index+1);
    }
}
