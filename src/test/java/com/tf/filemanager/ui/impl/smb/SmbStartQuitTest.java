package com.tf.filemanager.ui.impl.smb;

import com.tf.filemanager.ui.abs.StartQuitCases;

/** SMB: smb.ini's divider, folder and sort are restored at start and saved on close. */
public class SmbStartQuitTest extends StartQuitCases {

    public SmbStartQuitTest() {
        super(true, "smb", "bob:d1:");
    }
}
