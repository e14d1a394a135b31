/*
 * Pairs a source and target XFile with the exception raised while handling them, so the failure
 * can be reported together with the files it concerns.
 */
package com.tf.filemanager.ui;

import com.tf.io.XFile;

public class FileExceptionPair extends AbstractFilePair {

	public FileExceptionPair(AddFilesThread owner, XFile sourceFile, XFile targetFile,
    		boolean overwrite, Exception exception) {
    	super(owner, sourceFile, targetFile, overwrite);
        this.outerOwner = owner;
    	this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }

	final AddFilesThread outerOwner;
    private Exception exception;
}
