// Stand-in for the host's file object base.
package com.tf.io.custom;

import java.io.IOException;

/** Base of the local, NOS, SMB and local-cache file objects. */
public abstract class FileObject extends CustomFileObject {

    public abstract String getCanonicalPath() throws IOException;
}
