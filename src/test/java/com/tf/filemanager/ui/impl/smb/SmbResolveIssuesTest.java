package com.tf.filemanager.ui.impl.smb;

import com.tf.filemanager.ui.ResolveIssuesTest;

/** Resolving sync issues in the SMB program, with the files at the top of the synced folder. */
public class SmbResolveIssuesTest extends ResolveIssuesTest {

    public SmbResolveIssuesTest() {
        super(true, "");
    }
}
