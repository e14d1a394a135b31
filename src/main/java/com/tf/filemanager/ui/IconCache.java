/*
 * Keeps one Icon per resource path for the whole process, loading it through the given class
 * loader on first request.
 */
package com.tf.filemanager.ui;

import java.net.URL;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IconCache {
   private static HashMap cache = new HashMap();

   public static Icon loadIcon(String path, ClassLoader cl) {
      Icon icon = null;

      // Later calls for the same path ignore their loader.
      if (cache.containsKey(path) == false) {
         URL url = cl.getResource(path);
         icon = new ImageIcon(url);

         cache.put(path, icon);
      }
      else {
         icon = (Icon) cache.get(path);
      }

      return icon;
   }
}
