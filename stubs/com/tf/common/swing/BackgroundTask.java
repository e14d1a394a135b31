// Stand-in for the host's background task.
package com.tf.common.swing;

/**
 * A background worker started with start().
 */
public abstract class BackgroundTask extends BackgroundWorker {

    public void start() {
        execute();
    }
}
