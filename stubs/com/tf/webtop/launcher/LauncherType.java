// Stand-in for the host's document launcher types.
package com.tf.webtop.launcher;

/**
 * The document types the host's launcher opens, by file extension.
 */
public enum LauncherType {
    WRITE("doc", "docx", "odt", "rtf"), CALC("xls", "xlsx", "ods", "csv"), SHOW("ppt", "pptx", "odp");

    private final String[] extensions;

    LauncherType(String... extensions) {
        this.extensions = extensions;
    }

    public boolean matches(String extension) {
        for (String e : extensions) {
            if (e.equalsIgnoreCase(extension)) {
                return true;
            }
        }
        return false;
    }
}
