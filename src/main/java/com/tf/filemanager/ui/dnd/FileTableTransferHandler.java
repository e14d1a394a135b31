/*
 * Starts drags from the file table by turning the selected rows into a FileListTransferable of
 * FileItem objects. The drag offers a move only.
 */
package com.tf.filemanager.ui.dnd;

import com.tf.filemanager.ui.model.DataModel;
import com.tf.filemanager.ui.model.FileItem;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

/**
 * <p>
 * FileTableTransferHandler
 * </p>
 * <p>
 * Implements DnD from FileTable.
 * </p>
 */
public class FileTableTransferHandler extends TransferHandler {

	/**
	 * (non-Javadoc)
	 * @see javax.swing.TransferHandler#createTransferable(javax.swing.JComponent)
	 */
	@Override
	protected Transferable createTransferable(JComponent component) {
		// Any other component returns null, which TransferHandler treats as nothing to drag.
		if (component instanceof JTable) {
			JTable table = (JTable) component;
			// The table's model must be a DataModel. The selected row indices go straight to
			// getRow, so selected rows 0 and 2 give a list holding those two items in that order.
			DataModel model = (DataModel) table.getModel();
			ArrayList list = new ArrayList();
			int rows[] = table.getSelectedRows();
			for (int i = 0; i < rows.length; ++i) {
				list.add((FileItem) model.getRow(rows[i]));
			}
			return new FileListTransferable(list);
		} else {
			return null;
		}
	}

	/**
	 * (non-Javadoc)
	 * @see javax.swing.TransferHandler#getSourceActions(javax.swing.JComponent)
	 */
	@Override
	public int getSourceActions(JComponent c) {
		// Only moves are offered; TreeDropHandler accepts this flavor as a move when it is dropped
		// on the folder tree.
		return MOVE;
	}

	/**
	 * (non-Javadoc)
	 * @see javax.swing.TransferHandler#canImport(javax.swing.JComponent, java.awt.datatransfer.DataFlavor[])
	 */
	@Override
	public boolean canImport(JComponent comp, DataFlavor flavors[]) {
		return true;
	}

	/**
	 * (non-Javadoc)
	 * @see javax.swing.TransferHandler#importData(javax.swing.JComponent, java.awt.datatransfer.Transferable)
	 */
	@Override
	public boolean importData(JComponent c, Transferable t) {
		return true;
	}
}
