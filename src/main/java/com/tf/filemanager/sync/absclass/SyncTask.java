package com.tf.filemanager.sync.absclass;

import com.tf.filemanager.sync.result.HandlePairResult;
import com.tf.filemanager.sync.result.SyncCancelledResult;
import com.tf.filemanager.sync.result.SyncResultItem;

import java.util.Iterator;
import java.util.List;

/**
 * One sync session: carries out a list of diff items through the engine, one by one, telling the
 * engine's listeners of each, and adds each item's HandlePairResult to the results list.
 */
public abstract class SyncTask {

    /** The manager that made the session. */
    protected AbstractSyncManager owner;
    /** The engine whose jobs, runners and listeners carry out the items. */
    protected AbstractSyncManager manager;
    /** The SyncResultItems to carry out. */
    protected List items;
    /** Where the HandlePairResults go. */
    protected List results;

    public SyncTask(AbstractSyncManager owner, AbstractSyncManager manager, List items, List results) {
        this.owner = owner;
        this.manager = manager;
        this.items = items;
        this.results = results;
    }

    /**
     * Carries out every item; once the thread was interrupted (stopSync), the item it stopped at
     * and every item after it are reported as stopped and not done.
     */
    public void run() {
        for (Iterator it = items.iterator(); it.hasNext();) {
            SyncResultItem item = (SyncResultItem) it.next();
            HandlePairResult result;
            if (Thread.currentThread().isInterrupted()) {
                result = new SyncCancelledResult(item);
            } else {
                manager.fireItemStart();
                try {
                    result = manager.syncItem(item);
                } catch (SyncInterruptedException e) {
                    result = new SyncCancelledResult(item);
                    Thread.currentThread().interrupt();
                }
            }
            results.add(result);
            manager.fireResult(result);
        }
    }
}
