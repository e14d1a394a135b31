// Stand-in for the host's NOS server file.
package com.tf.io.custom.provider.nos;

import java.io.IOException;

import com.tf.io.custom.provider.HttpFileObject;

/**
 * A file on the NOS server, named by an encoded address (NosPathUtil.buildUrl/buildPath). Without
 * credentials in the address, the configured account (nos.user, nos.token) is used.
 */
public class NosFileObject extends HttpFileObject {

    public NosFileObject(String address) throws IOException {
        super(address, true, System.getProperty("nos.user"), System.getProperty("nos.token"));
    }

    protected IOException statusError(int code, String message) {
        return new NosHttpException(code, message);
    }
}
