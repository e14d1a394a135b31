/*
 * Holds the file manager's UI settings: a divider position and a map of keyed entries whose value
 * and secondary strings are looked up by key. Subclasses handle saving the account and login.
 */
package com.tf.filemanager.ui.abs;

import com.tf.common.net.login.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractSettings {
    
    private int dividerPos;
    
    /**
     * Raw map keyed by setting name. Every value must be a SettingEntry, because getValue and
     * getSecondary cast it.
     */
    protected Map entries = new HashMap();
    
    public int getDividerPos() {
        return dividerPos;
    }
    
    public void setDividerPos(int dividerPos) {
        this.dividerPos = dividerPos;
    }
    
    public abstract void setAccount(String saveString);
    
    public abstract void login(LoginInfo sess, String path, String sortSpec);
    
    public abstract String getAccount();
    
    public String getValue(String key) {
        String result = null;
        
        SettingEntry entry = (SettingEntry) entries.get(key);
        
        if (entry != null) {
            result = entry.getValue();
        }
        
        return result;
    }
    
    public String getSecondary(String key) {
        String result = null;
        
        SettingEntry entry = (SettingEntry) entries.get(key);
        
        if (entry != null) {
            result = entry.getSecondary();
        }
        
        return result;
    }
}
