// Stand-in for the host's custom file object base.
package com.tf.io.custom;

/** A file of the host's virtual file layer, named by its address. */
public abstract class CustomFileObject {

    public abstract String getAbsolutePath();
}
