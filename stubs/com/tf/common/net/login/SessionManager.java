// Stand-in for the host's session manager type.
package com.tf.common.net.login;

/** Marker of the object that keeps the server session. */
public interface SessionManager {
}
