package com.tf.filemanager.ui;

import com.tf.filemanager.ui.abs.PremiumFrame;

import java.util.Vector;

/**
 * Loads the file list in the background and passes it to the controller.
 */
 class FileListLoaderThread extends Thread
{
    final PremiumFrame session;
    final boolean isLocal;
    final FileListController controller;


    FileListLoaderThread(PremiumFrame session, boolean isLocal, FileListController controller)
    {
        super();
        this.session = session;
        this.isLocal = isLocal;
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
            // on as it is. isLocal picks between update and refresh in both cases.
            if (list == null)
            {
                return;
            }
            if (isLocal)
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
            if (isLocal)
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
