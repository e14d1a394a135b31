package com.tf.filemanager.ui;

/** NOS: once the server refuses the session (401), the next sync logs the program out. */
public class SessionResetTest extends SessionResetCases {

    public SessionResetTest() {
        super(false, "nos/alice", "nos/gone");
    }
}
