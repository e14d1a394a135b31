/*
 * Mouse handler that runs the panel's create-folder action on every click, passing a null event.
 */
package com.tf.filemanager.ui.abs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CreateFolderClickListener extends MouseAdapter {
    
    final FileManagerPanel panel;
    
    CreateFolderClickListener(final FileManagerPanel panel) {
        super();
        this.panel = panel;
    }
    
    @Override
    public void mouseClicked(MouseEvent e) {
        panel.getCreateFolderAction().actionPerformed(null);
    }
}
