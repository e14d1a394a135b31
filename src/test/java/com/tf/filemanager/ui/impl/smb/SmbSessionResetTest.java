package com.tf.filemanager.ui.impl.smb;

import com.tf.filemanager.ui.SessionResetCases;

/** SMB: once the server refuses the session (401), the next sync logs the program out. */
public class SmbSessionResetTest extends SessionResetCases {

    public SmbSessionResetTest() {
        super(true, "smb/d1/bob", "smb/d1/gone");
    }
}
