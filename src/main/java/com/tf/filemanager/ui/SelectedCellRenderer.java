/*
 * Adds selection styling to FileNameCellRenderer: after the base rendering, a selected cell takes
 * the table's selection colors and column 0 is drawn bold.
 */
package com.tf.filemanager.ui;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;

public class SelectedCellRenderer extends FileNameCellRenderer {

	/* (non-Javadoc)
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		// For a non-null value the base call resets colors and font, so bold text and selection
		// colors do not carry over to unselected cells.
		Component cellRender = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		Font font = cellRender.getFont();
		if (isSelected) {
			cellRender.setBackground(table.getSelectionBackground());
			cellRender.setForeground(table.getSelectionForeground());
			if(column == 0)
				cellRender.setFont(new Font(font.getFamily(), Font.BOLD, font.getSize()));
		}

		// The base method returns this, so cellRender and this are the same label.
		return this;
	}
}
