package com.tf.filemanager.ui.dnd;

import com.tf.filemanager.ui.model.FileItem;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * <p>
 * FileListTransferable
 * </p>
 * <p>
 * <code>Transferable</code> returned from <b>FileTableTransferHandler</b> when the <b>FileTable</b> is being dragged.
 * </p>
 */
public class FileListTransferable implements Transferable {

	/** <b>DataFlavor</b> for <i>FileItem</i> objects. */
	@SuppressWarnings("unchecked")
	public static DataFlavor CACHE_FILE_FLAVOR = new DataFlavor(FileItem.class, "CacheFileDataList");

	/** Flavors supported. */
	private DataFlavor[] flavors;

	/** Data. */
	private ArrayList files;

	/**
	 * Constructor.
	 * @param files the cached file array list.
	 */
	public FileListTransferable(ArrayList files) {
		// Only CACHE_FILE_FLAVOR is offered, and getTransferDataFlavors returns this same array.
		this.flavors = new DataFlavor[] {
			CACHE_FILE_FLAVOR
		};

		// The list is kept by reference and handed out as is, so later changes to it show in the
		// transfer data.
		this.files = files;
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.datatransfer.Transferable#getTransferData(java.awt.datatransfer.DataFlavor)
	 */
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
		if (!isDataFlavorSupported(flavor)) {
			throw new UnsupportedFlavorException(flavor);
		}
		return files;
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.datatransfer.Transferable#getTransferDataFlavors()
	 */
	public DataFlavor[] getTransferDataFlavors() {
		return flavors;
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.datatransfer.Transferable#isDataFlavorSupported(java.awt.datatransfer.DataFlavor)
	 */
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		// Any other flavor, including null, reports false, and getTransferData then throws
		// UnsupportedFlavorException.
		if (CACHE_FILE_FLAVOR.equals(flavor)) {
			return true;
		}
		return false;
	}
}
