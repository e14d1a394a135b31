package com.tf.filemanager.ui.impl.smb;

import com.tf.filemanager.ui.action.AddFilesTest;

import org.junit.BeforeClass;

/** Add files in the SMB program: the chosen files land beside the synced files and go up at the next sync. */
public class SmbAddFilesTest extends AddFilesTest {

    @BeforeClass
    public static void start() throws Exception {
        start(true);
    }
}
