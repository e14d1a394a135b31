/*
 * Top-level window of the premium file manager, tying the login state to a sync engine and the
 * main panel. The constructor builds the sync config and loads saved settings. init then builds
 * the panel, registers login and file-open listeners and starts the local monitor thread, so init
 * must run before any method that uses the panel. Login and logout events create or refresh the
 * engine, enable or disable the panel and start or stop the background worker. doSync runs each
 * sync on its own thread, and quit writes the divider, account and folder state back to the ini
 * file.
 */
package com.tf.filemanager.ui.abs;

import com.tf.common.api.Application;
import com.tf.common.api.Document;
import com.tf.common.debug.DebugFlags;
import com.tf.common.kong.Kong;
import com.tf.common.kong.KongWindow;
import com.tf.common.manager.AppManager;
import com.tf.common.manager.TextResolver;
import com.tf.common.net.login.LoginEvent;
import com.tf.common.net.login.LoginException;
import com.tf.common.net.login.LoginInfo;
import com.tf.common.net.login.LoginListener;
import com.tf.common.net.login.LoginManager;
import com.tf.common.net.login.nos.NosSessionManager;
import com.tf.common.net.login.smb.SmbSessionManager;
import com.tf.common.oem.OemHooks;
import com.tf.filemanager.sync.absclass.AbstractSyncManager;
import com.tf.filemanager.sync.absclass.SyncContext;
import com.tf.filemanager.sync.absclass.SyncException;
import com.tf.filemanager.sync.absclass.SyncListException;
import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.filemanager.sync.result.SyncResultType;
import com.tf.filemanager.ui.BackgroundSyncThread;
import com.tf.filemanager.ui.LocalMonitorThread;
import com.tf.filemanager.ui.Messages;
import com.tf.filemanager.ui.SyncTask;
import com.tf.filemanager.ui.UiUtils;
import com.tf.io.FileOpenHandler;
import com.tf.io.XFUtil;
import com.tf.io.custom.FileObject;
import com.tf.webtop.Webtop;
import com.tf.webtop.premium.abs.filemanager.LicenseChecker;

import java.awt.BorderLayout;
import java.awt.Window;
import java.io.File;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;

public abstract class PremiumFrame extends Kong implements LoginListener, Application, FileOpenHandler {
    
    /**
     * Created on the first successful login or login-state check and kept afterwards; later logins
     * only hand it the new login info.
     */
    protected AbstractSyncManager syncEngine;
    protected SyncContext syncConfig;
    
    /** A login information */
    protected LoginInfo loginSession;
    
    /** A flag for sync thread used */
    private boolean isBackground;
    
    /**
     * Background worker thread, null while stopped, so startSyncWorker creates at most one until
     * stopSyncWorker clears the field.
     */
    private BackgroundSyncThread syncWorker;
    
    /**
     * Local monitor thread; startNotifier replaces it only when it is null or dead, and
     * stopNotifier clears it.
     */
    private LocalMonitorThread notifierThread;
    
    private PremiumSettings settings;
    
    /**
     * Settings object filled by the ini loader, fetched once in the constructor; quit and the
     * credential savers write into it.
     */
    private AbstractSettings settingsStore;
    
    /**
     * True until the first doSync after init, which skips the already-running checks once.
     */
    private boolean isFirstSync = true;
    
    /**
     * False only between init and the first updateLoginState call, which does the one-time panel
     * and engine setup and then sets it back to true.
     */
    private boolean isSetup = true;
    
    private PremiumPanel mainPanel;

    /**
     * Stop-request flags are set together through setStopFlags: doSync sets both before stopping a
     * background sync, while onLogout and PremiumPanel.stopSync set only the background one.
     */
    private boolean stopBackground;
    
    private boolean stopForeground;
    
    /**
     * True while doSync is between its checks and the start of the sync thread, so isSyncRunning
     * also counts a sync that is about to start.
     */
    boolean syncPending;
    
    /**
     * Last thread started by doSync; isSyncRunning checks whether it is still alive.
     */
    Thread syncThread;
    
    /**
     * These abstract factories run from the superclass constructor, before any subclass field
     * initializers, so overrides must not rely on their own fields. The settings object is fetched
     * before loadSettings fills it from the file or with defaults.
     */
    protected PremiumFrame() {
        syncConfig = createSyncConfig();
        settings = createSettings();
        settingsStore = settings.getSettings();
        settings.loadSettings();
    }
    
    protected abstract SyncContext createSyncConfig();
    
    protected abstract PremiumSettings createSettings();
    
    protected abstract AbstractSyncManager createSyncEngine(LoginInfo loginInfo, SyncContext syncConfig) throws SyncException;

    protected abstract PremiumPanel createMainPanel(PremiumFrame frame);
    
    protected abstract LoginInfo createLoginSession(LoginManager user);
    
    public abstract String getAppName();
    
    /**
     * Outside standalone mode the window gets the custom kong close operation. The subclass panel
     * fills the center, listeners register and the monitor starts. Clearing isSetup lets the next
     * updateLoginState do its one-time setup.
     */
    protected void init() {
        setDocumentTitle(TextResolver.resolve("@@TFPREMIUM@@"));
        
        if (!AppManager.isStandalone()) {
            // custom close operation of the kong window
            getKongWindow().setDefaultCloseOperation(KongWindow.KONG_CLOSE);
        }
        
        mainPanel = createMainPanel(this);
        
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder());
        add(mainPanel, BorderLayout.CENTER);
        
        registerListeners();
        // startNotifier reads mainPanel, so it must come after the panel is created.
        startNotifier();
        
        isSetup = false;
        isFirstSync = true;
    }
    
    /**
     * Stops both threads, shuts down file manager support, then removes the login and file-open
     * listeners that registerListeners added.
     */
    protected void dispose() {
        stopSyncWorker();
        stopNotifier();
        com.tf.filemanager.FileManagerSupport.shutdown();
        unregisterListeners();
    }
    
    /**
     * Brings the UI in line with the login manager. When logged out, it disables the panel only if
     * setup has not yet run, and it opens the webtop every time. When logged in and not set up, it
     * creates the session and engine, attaches the listener, enables the panel and starts the
     * worker. A failed engine creation returns before isSetup is set, so setup is retried on the
     * next call. Then, if sync.autostart is true, one foreground sync runs.
     */
    public void updateLoginState() {
        
        boolean loggedIn;
        loggedIn = isLoggedIn();
        if (!loggedIn) {
            if (!isSetup) {
                mainPanel.setEditingEnabled(loggedIn);
                mainPanel.setContentEnabled(loggedIn);
                isSetup = true;
            }
            
            openWebtop();
            
        } else {
            
            if (!isSetup) {
                
                // No login event is available here, so the session is built from the application's
                // login manager.
                LoginInfo loginInfo = createLoginSession(AppManager.getInstance().getLoginManager());
                setLoginSession(loginInfo);
                
                try {
                    
                    if (syncEngine == null) {
                        syncEngine = createSyncEngine(loginInfo, syncConfig);
                    }
                    
                    syncEngine.setLoginInfo(loginInfo);
                } catch (SyncException ex) {
                    // Without an engine there is nothing to attach or sync; the next call tries
                    // again.
                    if (syncEngine == null) {
                        return;
                    }
                }
                
                mainPanel.attachSyncListener(syncEngine);
                
                mainPanel.setEditingEnabled(loggedIn);
                mainPanel.setContentEnabled(loggedIn);
                
                startSyncWorker();
                
                isSetup = true;
            }
            
            if (isAutoStart()) {
                setAutoStart(false); // once.
                doSync(false); // sync in foreground.
                
            }
            
        }
        
    }
    
    /**
     * Opens the webtop.
     */
    public void openWebtop() {
        // Launches the webtop through a launcher that the desktop toolbar creates for this frame's
        // window.
        Webtop.getInstance().getDesktop().getToolBar().createLauncher(getKongWindow()).launch();
    }
    
    public void registerListeners() {
        AppManager.getInstance().getLoginManager().addLoginListener(this);
        XFUtil.addFileOpenHandler(this);
    }
    
    public void unregisterListeners() {
        AppManager.getInstance().getLoginManager().removeLoginListener(this);
        XFUtil.removeFileOpenHandler(this);
    }
    
    public AbstractSyncManager getSyncEngine() {
        return syncEngine;
    }
    
    public SyncContext getSyncConfig() {
        return syncConfig;
    }
    
    public AbstractSyncManager getSyncManager() {
        return syncEngine;
    }
    
    /**
     * The upload policy (refused formats, size limit in bytes) is the sync config's.
     */
    public SyncContext getFilePolicy() {
        return syncConfig;
    }
    
    public SyncContext getSettings() {
        return syncConfig;
    }
    
    /**
     * The local folder of the logged-in account.
     */
    public String getBaseFolderPath() {
        return UiUtils.getItemPath(this);
    }
    
    public AbstractSettings getSettingsStore() {
        return settingsStore;
    }
    
    public void setLoginSession(LoginInfo loginInfo) {
        loginSession = loginInfo;
    }
    
    public LoginInfo getLoginSession() {
        return loginSession;
    }
    
    public boolean isLoggedIn() {
        
        return AppManager.getInstance().getLoginManager().isLoggedIn();
    }
    
    /**
     * Counts pending changes in the engine's result list and requires an engine, so call it only
     * after a login has created one. If the list cannot be fetched, the trace is printed and the
     * session is forced out, through NosSessionManager for account type 0 and SmbSessionManager
     * otherwise, and 0 is returned.
     */
    public int countSyncResults() {
        int totalCount = 0;
        try {
            List syncList = syncEngine.getSyncResults();
            totalCount = countChanges(syncList);
        } catch (SyncListException ex1) {
            ex1.printStackTrace();
            
            // force logout
            if (LicenseChecker.getAccountType() == 0)
                NosSessionManager.forceLogout();
            else
                SmbSessionManager.forceLogout();
            
            totalCount = 0;
        }
        
        return totalCount;
    }
    
    /**
     * Counts items whose type is download, upload, conflict or remove and skips all others. For
     * example, two uploads, one conflict and one item of another type give 3. An empty list gives
     * 0, and every element must be a SyncResultItem.
     */
    public int countChanges(List syncList) {
        int changedCount = 0;
        
        Iterator it = syncList.iterator();
        while (it.hasNext()) {
            SyncResultItem item = (SyncResultItem) it.next();
            
            if (item.getResultType().equals(SyncResultType.DOWNLOAD) ||
                item.getResultType().equals(SyncResultType.UPLOAD) ||
                item.getResultType().equals(SyncResultType.CONFLICT) ||
                item.getResultType().equals(SyncResultType.REMOVE)) {
                changedCount++;
            }
        }
        
        return changedCount;
    }
    
    public boolean isStopBackground() {
        return stopBackground;
    }
    
    public boolean isStopForeground() {
        return stopForeground;
    }
    
    public void setStopFlags(boolean background, boolean foreground) {
        stopBackground = background;
        stopForeground = foreground;
    }
    
    /**
     * Boolean.valueOf is true only for the text true in any letter case, so a missing property
     * counts as false.
     */
    public boolean isAutoStart() {
        String prop = System.getProperty("sync.autostart");
        return Boolean.valueOf(prop).booleanValue();
    }
    
    /**
     * The flag is stored as a system property, so it is visible to any code in the same JVM.
     */
    public void setAutoStart(boolean aFlag) {
        System.setProperty("sync.autostart", new Boolean(aFlag).toString());
    }
    
    /**
     * The monitor is not started while a sync is running, and it is created only when no running
     * thread is held.
     */
    public void startNotifier() {
        
        if (mainPanel.isSyncing()) // background sync is running
        return;
        
        // A finished thread cannot be started again, so a dead monitor is replaced with a new one.
        if (notifierThread == null) {
            notifierThread = new LocalMonitorThread(mainPanel);
            notifierThread.start();
        } else if (!notifierThread.isAlive()) {
            notifierThread = new LocalMonitorThread(mainPanel);
            notifierThread.start();
        }
        
    }
    
    /**
     * interrupt wakes the thread if it is sleeping or waiting; clearing the field lets
     * startNotifier create a fresh one.
     */
    public void stopNotifier() {
        if (notifierThread != null) {
            notifierThread.requestStop();
            notifierThread.interrupt();
            notifierThread = null;
        }
    }
    
    /**
     * Same pattern as stopNotifier: request a stop, interrupt, then drop the reference so
     * startSyncWorker can create a new worker.
     */
    public void stopSyncWorker() {
        if (syncWorker != null) {
            syncWorker.setStopRequested(true);
            syncWorker.interrupt();
            syncWorker = null;
        }
    }
    
    /**
     * While the field is set, repeated calls do nothing, so at most one worker runs at a time.
     */
    public void startSyncWorker() {
        if (syncWorker == null) {
            syncWorker = new BackgroundSyncThread(mainPanel);
            syncWorker.start();
        }
    }
    
    /**
     * The notification is shown from a new thread. When run is false, the notification gets an
     * action that opens the webtop; when run is true, it has no action.
     */
    public void showNotifier(String message, boolean run) {
        new Thread(new PremiumNotifierTask(this, run, message)).start();
    }
    
    /**
     * Starts a sync thread unless an OEM hook vetoes it or a sync is already running. After the
     * first call, a running background sync is stopped instead: both stop flags are set, the
     * engine is told to stop and the new mode is stored. A running foreground sync turns the call
     * into a no-op. Otherwise a SyncTask runs on a new thread named SyncRunnable.
     */
    public void doSync(boolean background) {
        
        // confirm whether sync can be done
        Boolean ret = (Boolean) OemHooks.invoke("manager.beforeDoSyncUI", new Object[] {background, mainPanel});
        
        if (ret != null && ret == false)
            return;
        
        syncPending = true;
        
        if (isFirstSync) {
            isFirstSync = false;
        } else if (mainPanel != null) {
            
            if (mainPanel.isSyncing() && isBackground()) {
                if (DebugFlags.DEBUG) {
                    System.err.println("Stop Background Sync!!");
                }
                
                this.isBackground = background;
                
                setStopFlags(true, true);
                getSyncEngine().stopSync();
                
                syncPending = false;
                return;
            } else if (mainPanel.isSyncing() && !isBackground()) {
                if (DebugFlags.DEBUG) {
                    System.err.println("foreground sync is running......... return");
                }
                
                syncPending = false;
                return;
            }
        }
        this.isBackground = background;
        
        if (DebugFlags.DEBUG)
            System.out.println("doSync : isBackground " + background);
        
        syncThread = new Thread(new SyncTask(mainPanel, background));
        syncThread.setName("SyncRunnable");
        
        // Marking the listener running before the thread starts makes isSyncing report true at
        // once, so a second doSync in between takes one of the already-running branches.
        mainPanel.getSyncListener().setRunning(true);
        syncThread.start();
        
        syncPending = false;
    }
    
    /**
     * Before any thread exists, only the pending flag counts. Afterwards, the result is true while
     * a sync is pending or the last thread is still alive.
     */
    public boolean isSyncRunning() {
        if (syncThread != null) {
            if (syncPending || syncThread.isAlive()) {
                return true;
            }
        } else {
            return syncPending;
        }
        
        return false;
    }
    
    public void setBackground(boolean background) {
        isBackground = background;
    }
    
    public boolean isBackground() {
        return isBackground;
    }
    
    /**
     * When apply is true the engine accepts the item; when it is false the engine rejects it.
     */
    public void applySyncResult(SyncResultItem syncItem, boolean apply) {
        if (apply) {
            syncEngine.acceptChange(syncItem);
        } else {
            syncEngine.rejectChange(syncItem);
        }
    }
    
    /**
     * Failed logins are ignored. Engine errors are only printed in debug mode; without an engine
     * the panel is left as it is. Panel work is posted to the event thread.
     */
    public void onLogin(LoginEvent event) {
        
        if (!event.isSuccessful()) {
            return;
        }
        
        // With run set to true, this login notification carries no webtop action.
        showNotifier(Messages.getMessage("MSG_LOGIN_MODE"), true);
        
        LoginInfo loginInfo = createLoginSession(event.getManager());
        
        setLoginSession(loginInfo);
        
        // The engine is created once; later logins only pass it the new session.
        if (syncEngine == null) {
            try {
                syncEngine = createSyncEngine(loginInfo, syncConfig);
            } catch (SyncException ex) {
                if (DebugFlags.DEBUG) {
                    ex.printStackTrace();
                }
                return;
            }
        } else {
            try {
                syncEngine.setLoginInfo(loginInfo);
            } catch (SyncException ex) {
                if (DebugFlags.DEBUG) {
                    ex.printStackTrace();
                }
            }
        }
        
        SwingUtilities.invokeLater(new LoginUiTask(this));
    }
    
    /**
     * Called from LoginUiTask on the event thread after a login, so enabling the content panel
     * happens before the sync begins.
     */
    public void startSync() {
        mainPanel.setContentEnabled(true);
        if (isAutoStart()) {
            setAutoStart(false); // once.
            doSync(false); // sync in foreground.
            
        } else {
            doSync(true); // sync in background
        }
    }
    
    /**
     * Stops a running sync with only the background stop flag set, then disables the panel and
     * cancels any sync or pending task. It shows a logout notification that opens the webtop and
     * stops the background worker.
     */
    public void onLogout(LoginEvent event) {
        
        if (mainPanel.isSyncing()) {
            if (DebugFlags.DEBUG)
                System.out.println("sync stop");
            
            setStopFlags(true, false);
            getSyncEngine().stopSync();
        }
        
        mainPanel.setEditingEnabled(false);
        mainPanel.setContentEnabled(false);
        mainPanel.cancelSync();
        
        showNotifier(Messages.getMessage("MSG_LOGOUT_MODE"), false);
        
        stopSyncWorker();
    }
    
    /**
     * Stores the session, the content panel's selected folder and its sort spec in the settings
     * store, then refreshes the folder tree.
     */
    public void saveCredentialsAfterLogin(LoginManager user) throws LoginException {
        FileManagerPanel panel = mainPanel.getContentPanel();
        getSettingsStore().login(getLoginSession(),
                panel.getSelectedFolderPath(),
                panel.getSortSpec());
        
        panel.getFolderTreeBuilder().refresh();
    }
    
    /**
     * Does the same as after a login: saves the current session, folder and sort spec, then
     * refreshes the tree.
     */
    public void saveCredentialsAfterLogout(LoginManager user) throws LoginException {
        FileManagerPanel panel = mainPanel.getContentPanel();
        getSettingsStore().login(getLoginSession(),
                panel.getSelectedFolderPath(),
                panel.getSortSpec());
        
        panel.getFolderTreeBuilder().refresh();
    }
    
    /**
     * This frame opens no documents: canOpen is false, and getDocument, getFilePath and both open
     * methods return null.
     */
    public boolean canOpen() {
        return false;
    }
    
    public Document getDocument() {
        return null;
    }
    
    public String getFilePath() {
        return null;
    }
    
    public int getType() {
        return 4;
    }
    
    /**
     * Returns null until the frame has been added to a window.
     */
    public Window getWindow() {
        return SwingUtilities.getWindowAncestor(this);
    }
    
    public Document open(String aPath) {
        return null;
    }
    
    public Document open(File aFile) {
        return null;
    }
    
    /**
     * Writes the divider location, session, selected folder and sort spec into the settings store
     * and saves the ini file. It always returns true, so quitting is never refused.
     */
    public boolean quit(int aCode) {
        settingsStore.setDividerPos(mainPanel.getContentPanel().getMainDividerLocation());
        settingsStore.login(getLoginSession(),
                mainPanel.getContentPanel().getSelectedFolderPath(),
                mainPanel.getContentPanel().getSortSpec());
        settings.saveSettings();
        return true;
    }
    
    public abstract void openFile(FileObject file, boolean run);
    
    public abstract boolean supportsFile(FileObject file);
    
    public boolean isEditor() {
        return false;
    }
    
    /**
     * Package-level access to the panel for helpers such as LoginUiTask.
     */
    static PremiumPanel getMainPanelOf(PremiumFrame frame) {
        return frame.mainPanel;
    }
}
