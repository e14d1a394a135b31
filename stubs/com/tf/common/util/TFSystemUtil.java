// Stand-in for the host's system helpers (file names, browser, mail, launching).
package com.tf.common.util;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * File name checks, and opening addresses and files with the desktop's programs; where the
 * desktop cannot, the target is printed as "open: target".
 */
public class TFSystemUtil {

    private static final String FORBIDDEN = "\\/:*?\"<>|";

    /** False for a null, blank, "." or ".." name and for one with \ / : * ? " < > | or a control character. */
    public static boolean isValidFileName(String name) {
        if (name == null || name.trim().length() == 0 || name.equals(".") || name.equals("..")) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c < 32 || FORBIDDEN.indexOf(c) >= 0) {
                return false;
            }
        }
        return true;
    }

    public static void openUrl(String url) throws IOException {
        if (supports(Desktop.Action.BROWSE)) {
            URI uri = toUri(url);
            try {
                Desktop.getDesktop().browse(uri);
                return;
            } catch (IOException e) {
                // the desktop has no program for it
            }
        }
        print(url);
    }

    /** Opens an address in the browser, or a local file with its program. */
    public static void launch(String target) throws IOException {
        if (target.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*")) {
            openUrl(target);
        } else if (supports(Desktop.Action.OPEN)) {
            try {
                Desktop.getDesktop().open(new File(target));
            } catch (IOException e) {
                print(target);
            }
        } else {
            print(target);
        }
    }

    public static void openMailto(String uri) throws IOException {
        if (supports(Desktop.Action.MAIL)) {
            Desktop.getDesktop().mail(toUri(uri));
        } else {
            print(uri);
        }
    }

    private static boolean supports(Desktop.Action action) {
        return Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(action);
    }

    private static URI toUri(String s) throws MalformedURLException {
        try {
            return new URI(s);
        } catch (URISyntaxException e) {
            throw new MalformedURLException(e.getMessage());
        }
    }

    private static void print(String target) {
        System.out.println("open: " + target);
    }
}
