/*
 * Holds one source-to-target XFile pairing, the flag saying whether an existing target may be
 * overwritten, and the AddFilesThread that owns the pairing; the getters only read these values
 * back.
 */
package com.tf.filemanager.ui;

import com.tf.io.XFile;

public abstract class AbstractFilePair {
    protected XFile sourceFile;
    protected XFile targetFile;
    protected boolean overwrite;
    
	public AbstractFilePair(AddFilesThread owner, XFile sourceFile, XFile targetFile,
    	boolean overwrite) {
    	super();
        this.owner = owner;
    	this.sourceFile = sourceFile;
    	this.targetFile = targetFile;
    	this.overwrite = overwrite;
    }
 
	public XFile getSourceFile() {
        return sourceFile;
    }
    
    public XFile getTargetFile() {
        return targetFile;
    }
    
    public boolean isOverwrite() {
        return overwrite;
    }

	final AddFilesThread owner;
}
