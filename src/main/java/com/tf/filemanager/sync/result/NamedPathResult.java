/*
 * Named result adding a path string beside the item, name and caller-chosen ResultState; the
 * locked-file subclasses fix that state.
 */
package com.tf.filemanager.sync.result;

public class NamedPathResult extends NamedCodedResult {
    protected String path;

    public NamedPathResult(SyncResultItem item, String name, String path, ResultState state) {
        super(item, name, state);
        this.path = path;
    }

    public String getPath() {
        return this.path;
    }
}
