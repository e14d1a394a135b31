package com.tf.filemanager.ui.abs;

/** NOS: premium.ini's divider, folder and sort are restored at start and saved on close. */
public class StartQuitTest extends StartQuitCases {

    public StartQuitTest() {
        super(false, "premium", "alice:");
    }
}
