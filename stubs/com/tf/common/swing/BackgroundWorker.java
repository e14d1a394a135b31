// Stand-in for the host's background worker.
package com.tf.common.swing;

/**
 * A SwingWorker: doInBackground off the event thread, done on it.
 */
public abstract class BackgroundWorker extends BusyTask {
}
