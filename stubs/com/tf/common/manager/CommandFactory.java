// Stand-in for the host's office command table.
package com.tf.common.manager;

import com.tf.webtop.launcher.LauncherType;

/**
 * Command strings for AppManager.runCommand.
 */
public class CommandFactory {

    private static final String[] NEW_DOCUMENT = {null, "new-calc", "new-write", "new-show"};

    /** 1 calc, 2 write, 3 show; null for any other type. */
    public static String getNewDocumentCommand(int docType) {
        return docType > 0 && docType < NEW_DOCUMENT.length ? NEW_DOCUMENT[docType] : null;
    }

    /** The command that opens files of the given extension: "open" for the host's document types, else null. */
    public static String getCommand(String extension) {
        for (LauncherType t : LauncherType.values()) {
            if (t.matches(extension)) {
                return "open";
            }
        }
        return null;
    }
}
