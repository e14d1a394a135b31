/*
 * Source and target pairing with its overwrite flag, carrying no data beyond what AbstractFilePair
 * holds.
 */
package com.tf.filemanager.ui;

import com.tf.io.XFile;

public class PlainFilePair extends AbstractFilePair {

    public PlainFilePair(AddFilesThread owner, XFile sourceFile, XFile targetFile,
    		boolean overwrite) {
    	super(owner, sourceFile, targetFile, overwrite);

        this.outerOwner = owner;
    }

	final AddFilesThread outerOwner;

}
