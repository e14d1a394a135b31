// Stand-in for the host's Swing task.
package com.tf.common.swing;

/**
 * A background task whose work() runs off the event thread and finished() on it afterwards.
 */
public abstract class SwingTask extends BackgroundTask {

    protected abstract Object work() throws Exception;

    protected void finished() {
    }

    protected final Object doInBackground() throws Exception {
        return work();
    }

    protected final void done() {
        finished();
    }

    public void launch() {
        execute();
    }
}
