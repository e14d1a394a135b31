// Stand-in for the host's login session view.
package com.tf.common.net.login;

/** A login session that can tell whether it is logged in. */
public interface LoginSession {

    boolean isLoggedIn();
}
