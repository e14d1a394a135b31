// Stand-in for the host's background worker (BusyTask view).
package com.tf.common.swing;

import javax.swing.SwingWorker;

/**
 * A SwingWorker started with startTask(); base of BackgroundWorker, BackgroundTask and SwingTask.
 */
public abstract class BusyTask extends SwingWorker<Object, Object> {

    public void startTask() {
        execute();
    }
}
