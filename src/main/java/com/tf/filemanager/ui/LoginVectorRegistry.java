/*
 * Keeps one process-wide map from a login id to a Vector, reached through the instance created
 * when the class loads. Both methods lock the map, so calls from several threads do not overlap
 * inside it.
 */
package com.tf.filemanager.ui;

import com.tf.common.net.login.LoginInfo;

import java.util.HashMap;
import java.util.Vector;

public class LoginVectorRegistry {

    private static LoginVectorRegistry mInstance = new LoginVectorRegistry();
    
    private HashMap vectorMap = new HashMap();
    
    public static LoginVectorRegistry getInstance(){
        return mInstance;
    }
    
    private LoginVectorRegistry(){}

    public void putVector(LoginInfo info, Vector vector){
        synchronized (vectorMap) {
            // keyed by the login's id, the string that getVector is given
            vectorMap.put(info.getId(), vector);
        }
    }
    
    /**
     * Returns null for an unknown key; a second putVector with the same id replaces the earlier
     * Vector.
     */
    public Vector getVector(String key) {
        synchronized (vectorMap) {
            if(vectorMap.containsKey(key)){
                return (Vector) vectorMap.get(key);
            }
        }
        return null;
    }
}
