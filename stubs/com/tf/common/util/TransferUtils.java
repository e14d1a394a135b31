// Stand-in for the host's drag and drop helpers.
package com.tf.common.util;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads dropped files from a Transferable.
 */
public class TransferUtils {

    /** The absolute paths of the dropped files: a Java file list, or a text/uri-list of file URIs. */
    public static List<String> getFilePaths(Transferable t) throws Exception {
        List<String> paths = new ArrayList<String>();
        if (t.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
            for (Object f : (List<?>) t.getTransferData(DataFlavor.javaFileListFlavor)) {
                paths.add(((File) f).getAbsolutePath());
            }
            return paths;
        }
        DataFlavor uriList = new DataFlavor("text/uri-list;class=java.lang.String");
        for (String line : ((String) t.getTransferData(uriList)).split("\r?\n")) {
            line = line.trim();
            if (line.startsWith("file:")) {
                paths.add(new File(new URI(line)).getAbsolutePath());
            }
        }
        return paths;
    }
}
