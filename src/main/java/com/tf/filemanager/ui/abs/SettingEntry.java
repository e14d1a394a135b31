/*
 * Mutable record holding a key, a value and a secondary string, tied to the settings object that
 * owns it. AbstractSettings looks entries up by key and returns either string, or null when the
 * key is absent.
 */
package com.tf.filemanager.ui.abs;

public class SettingEntry {
    
    private String key;
    private String value;
    private String secondary;
    final AbstractSettings owner;
    
    public SettingEntry(AbstractSettings owner, String key, String value, String secondary) {
        super();
        this.owner = owner;
        this.key = key;
        this.value = value;
        this.secondary = secondary;
    }
    
    public String getKey() {
        return key;
    }
    
    public String getValue() {
        return value;
    }
    
    public void setValue(String value) {
        this.value = value;
    }
    
    public String getSecondary() {
        return secondary;
    }
    
    public void setSecondary(String secondary) {
        this.secondary = secondary;
    }
}
