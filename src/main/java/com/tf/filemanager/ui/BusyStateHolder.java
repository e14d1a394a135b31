package com.tf.filemanager.ui;

/**
 * Holds the one file operation that waits for the running sync to stop. While it is held, the
 * background sync and the local scan skip their runs.
 */
public class BusyStateHolder {
    private static FileActionListener listener;

    public static synchronized Object getBusyTask() {
        return listener;
    }

    public static synchronized FileActionListener getListener() {
        return listener;
    }

    public static synchronized void setListener(FileActionListener aListener) {
        listener = aListener;
    }

    public static void setOwner(FileActionListener aListener) {
        setListener(aListener);
    }

    public static void setPendingListener(FileActionListener aListener) {
        setListener(aListener);
    }
}
