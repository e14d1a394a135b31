package com.tf.filemanager.ui;

import com.tf.filemanager.ui.abs.PremiumFrame;

import java.util.Vector;

/**
 * Loads the file list in the background and passes it to the controller.
 */
 class FileListLoaderThread extends Thread
{
    final PremiumFrame session;
    final boolean fromSettings;
    final FileListController controller;


    FileListLoaderThread(PremiumFrame session, boolean fromSettings, FileListController controller)
    {
        super();
        this.session = session;
        this.fromSettings = fromSettings;
        this.controller = controller;
    }


    @Override
    public void run()
    {
        // When logged in the list comes from the remote side, otherwise from local files.
        if (session.isLoggedIn())
        {
            Vector list = FileListRefresher.loadRemoteFiles(session);
            // A null remote list leaves the current list alone, while the local result is passed
            // on as it is. fromSettings picks between update and refresh in both cases.
            if (list == null)
            {
                return;
            }
            if (fromSettings)
            {
                controller.updateFileList(list);
            }
            else
            {
                controller.refreshFileList(list);
            }
        }
        else
        {
            Vector list = FileListRefresher.loadLocalFiles(session);
            if (fromSettings)
            {
                controller.updateFileList(list);
            }
            else
            {
                controller.refreshFileList(list);
            }
        }
    }
}
