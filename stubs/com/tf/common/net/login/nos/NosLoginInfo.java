// Stand-in for the host's NOS login record (the name the UI builds).
package com.tf.common.net.login.nos;

/** The same record as NosLoginInfo2, under the name the UI uses. */
public class NosLoginInfo extends NosLoginInfo2 {

    public NosLoginInfo(String account) {
        super(account);
    }
}
