/*
 * Wraps a table's default header renderer and restyles the label it returns. It adds a bevel
 * border in theme colours, centres the text and places it left of the icon. The icon comes from
 * FileTableModel.getHeaderIcon for the column.
 */
package com.tf.filemanager.ui.model;

import com.tf.common.control.laf.TFTheme;
import com.tf.filemanager.ui.UiConstants;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableCellRenderer;

class ColumnCellRenderer implements TableCellRenderer {

	public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
			final boolean hasFocus, final int row, final int column) {
		// The delegate does the base rendering; restyling applies only when it returns a JLabel.
		Component renderer = ColumnCellRenderer.getDelegate(this).getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		if (renderer instanceof JLabel) {
			JLabel label = (JLabel) renderer;
			Color colorHightLight = UiConstants.PRIMARY_THEME_COLOR;
			int backLevel = 6;
			Color back = TFTheme.getThemeColor(backLevel);
			Color textColor = UiConstants.DEFAULT_TEXT_COLOR;
			label.setBackground(textColor);
			label.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, colorHightLight,
					textColor, back, textColor));
			label.setHorizontalTextPosition(SwingConstants.LEFT);
			label.setHorizontalAlignment(SwingConstants.CENTER);

			// The view column is converted to the model index so the icon follows its column after
			// the user reorders columns.
			int modelIndex = table.convertColumnIndexToModel(column);
			// Passing the font size lets the icon scale with the header text.
			label.setIcon(owner.getHeaderIcon(modelIndex, label.getFont().getSize()));
		}

		return renderer;
	}

	private TableCellRenderer delegate;

	/**
	 * Supplies the header icons, looked up by model column.
	 */
	final FileTableModel	owner;
	public ColumnCellRenderer(final FileTableModel owner, TableCellRenderer defaultCellRenderer) {
		this.owner = owner;
		delegate = defaultCellRenderer;
	}

	static TableCellRenderer getDelegate(ColumnCellRenderer crc) {
		return crc.delegate;
	}
}
