// Stand-in for the host's application singleton (base of its several names).
package com.tf.common.manager;

/**
 * The root of the application singleton's names: SingletonManager, ManagerContext,
 * ServiceManager, ApplicationManager and AppManager are one object, an AppManager.
 */
public class SingletonManager {

    /** File options of the host. */
    public static class FileOptions {
        public boolean canRename() {
            return true;
        }
    }

    private final FileOptions fileOptions = new FileOptions();

    SingletonManager() {
    }

    public static SingletonManager getSharedManager() {
        return AppManager.getInstance();
    }

    public FileOptions getFileOptions() {
        return fileOptions;
    }
}
