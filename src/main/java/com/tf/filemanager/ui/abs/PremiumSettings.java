/*
 * Persists the settings object to an ini file through IniStore, with the file and section names
 * supplied by the subclass. The constructor creates the store and settings and loads the file.
 * loadSettings copies the divider position and account string into the settings, or sets the
 * divider to 170 when no file exists. saveSettings writes both back and saves the file.
 */
package com.tf.filemanager.ui.abs;

import com.tf.common.util.IniStore;

public abstract class PremiumSettings {
    
    private IniStore store;
    
    private AbstractSettings settings;
    private String fileName = "premium.ini";
    private String sectionName = "premium";
    private static String dividerKey = "dividerPos";
    private static String accountKey = "account";
    
    /**
     * The subclass hooks run from this constructor, so their results cannot depend on subclass
     * fields. The store is loaded here, before loadSettings reads it.
     */
    public PremiumSettings() {
        super();
        fileName = getFileName();
        sectionName = getSectionName();
        store = createStore(fileName, sectionName);
        settings = createSettings();
        openStore();
    }
    
    protected abstract String getFileName();
    
    protected abstract String getSectionName();
    
    protected abstract AbstractSettings createSettings();
    
    private IniStore createStore(String aFileName, String aSectionName) {
        return new IniStore(aFileName, aSectionName);
    }
    
    public AbstractSettings getSettings() {
        return settings;
    }
    
    public void openStore() {
        store.load();
    }
    
    public void loadSettings() {
        if (store.exists()) {
            readSettings();
        } else {
            useDefaults();
        }
    }
    
    private void readSettings() {
        // DIVIDER POSITION OF A CONTROL
        int dividerPos = store.getInt(sectionName, dividerKey);
        settings.setDividerPos(dividerPos);
        
        // OPENED ACCOUNT
        String accountString = store.getString(sectionName, accountKey);
        settings.setAccount(accountString);
    }
    
    private void useDefaults() {
        settings.setDividerPos(170);
    }
    
    public void saveSettings() {
        writeSettings();
        store.save();
    }
    
    private void writeSettings() {
        int dividerPos = settings.getDividerPos();
        store.setInt(sectionName, dividerKey, dividerPos);
        settings.setDividerPos(dividerPos);
        
        String account = settings.getAccount();
        store.setString(sectionName, accountKey, account);
    }
}
