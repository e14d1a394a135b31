// Stand-in for the host's file type icons.
package com.tf.common.util;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * Icons per file extension; the stand-in has one generic file icon.
 */
public class FileIcons {

    public static Icon getIcon(String extension) {
        return UIManager.getIcon("FileView.fileIcon");
    }
}
