/*
 * Main panel of the premium file manager: a toolbar on top, a subclass-made content panel in the
 * center, a sync status bar at the bottom, and an overlay message pane over the frame's window. It
 * registers the file actions under string keys in its action map. It owns the sync task controller
 * that is attached to the frame's engine and that reports whether a sync runs. Messages, errors
 * and progress are shown by replacing the overlay content, and cancelSync stops a running sync and
 * any pending task.
 */
package com.tf.filemanager.ui.abs;

import com.tf.common.swing.BackgroundWorker;
import com.tf.common.swing.MessagePane;
import com.tf.common.swing.OverlayMessagePane;
import com.tf.filemanager.sync.absclass.AbstractSyncManager;
import com.tf.filemanager.ui.IconCache;
import com.tf.filemanager.ui.UiConstants;
import com.tf.filemanager.ui.MessagePanel;
import com.tf.filemanager.ui.Messages;
import com.tf.filemanager.ui.ProgressPanel;
import com.tf.filemanager.ui.SyncStatusPanel;
import com.tf.filemanager.ui.SyncTaskController;
import com.tf.filemanager.ui.ToolBarPanel;
import com.tf.filemanager.ui.WideMessagePanel;
import com.tf.filemanager.ui.action.AddFilesAction;
import com.tf.filemanager.ui.action.CreateFolderAction;
import com.tf.filemanager.ui.action.DeleteFilesAction;
import com.tf.filemanager.ui.action.DeleteFolderAction;
import com.tf.filemanager.ui.action.FeedbackAction;
import com.tf.filemanager.ui.action.HelpAction;
import com.tf.filemanager.ui.action.LoginAction;
import com.tf.filemanager.ui.action.MailtoAction;
import com.tf.filemanager.ui.action.MoreInfoAction;
import com.tf.filemanager.ui.action.MyOfficeAction;
import com.tf.filemanager.ui.action.NewCalcAction;
import com.tf.filemanager.ui.action.NewShowAction;
import com.tf.filemanager.ui.action.NewWriteAction;
import com.tf.filemanager.ui.action.OpenFileAction;
import com.tf.filemanager.ui.action.OverwriteLocalAction;
import com.tf.filemanager.ui.action.OverwriteOnlineAction;
import com.tf.filemanager.ui.action.RenameFileAction;
import com.tf.filemanager.ui.action.RenameFolderAction;
import com.tf.filemanager.ui.action.SendFileLinkAction;
import com.tf.filemanager.ui.action.ShareFileAction;
import com.tf.filemanager.ui.action.SyncAction;
import com.tf.filemanager.ui.action.UploadAction;
import com.tf.webtop.Webtop;

import java.awt.BorderLayout;
import java.awt.Window;
import java.io.File;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;

public abstract class PremiumPanel extends JPanel {
    
    /** Current frame that owns this panel. */
    private PremiumFrame frame;
    
    /** Toolbar on top of this panel. */
    private ToolBarPanel toolbar;
    
    /** Content panel sits in the center of this panel. */
    private FileManagerPanel contentPanel;
    
    /** Bottom bar of this panel. */
    private SyncStatusPanel statusBar;
    
    private SyncTaskController syncListener;
    
    private MessagePane messagePane;
    
    private ProgressPanel progressPanel;
    
    private Object pendingTask;
    
    public Action hideMessageAction = new HideMessageAction(this);
    public Action openWebtopAction = new OpenWebtopFromPanelAction(this);
    
    private int failureCount;
    
    /**
     * The frame must be assigned first because createComponents uses its window.
     * createContentPanel is called from here, so subclass overrides run before subclass fields are
     * initialized.
     */
    public PremiumPanel(PremiumFrame owner) {
        
        frame = owner;
        
        registerActions();
        
        createComponents();
        initListener();
    }
    
    private void registerActions() {
        
        // Other code finds each action by its string key in this panel's action map, so changing a
        // key breaks those lookups.
        ActionMap map = getActionMap();
        
        map.put("addfiles", new AddFilesAction(this));
        map.put("deleteFile", new DeleteFilesAction(this));
        map.put("deleteFolder", new DeleteFolderAction(this));
        map.put("feedback", new FeedbackAction());
        map.put("gotomyoffice", new MyOfficeAction());
        map.put("help", new HelpAction());
        map.put("loginout", new LoginAction(this));
        map.put("mailto", new MailtoAction());
        map.put("moreinfo", new MoreInfoAction(this));
        map.put("newcalc", new NewCalcAction());
        map.put("newshow", new NewShowAction());
        map.put("newwrite", new NewWriteAction());
        map.put("openfile", new OpenFileAction(this));
        map.put("overwritelocal", new OverwriteLocalAction(this));
        map.put("overwriteonline", new OverwriteOnlineAction(this));
        map.put("renamefile", new RenameFileAction(this));
        map.put("renamefolder", new RenameFolderAction(this));
        
        map.put("sendfilelink", new SendFileLinkAction(this));
        map.put("share", new ShareFileAction(this));
        map.put("sync", new SyncAction(this));
        map.put("uploadonline", new UploadAction(this));
        map.put("craetefolder", new CreateFolderAction(this));
    }
    
    private void createComponents() {
        toolbar = new ToolBarPanel(this);
        contentPanel = createContentPanel(this);
        statusBar = new SyncStatusPanel();
        
        setLayout(new BorderLayout());
        add(toolbar, BorderLayout.NORTH);
        add(contentPanel, BorderLayout.CENTER);
        add(statusBar, BorderLayout.SOUTH);
        
        // The overlay covers the frame's kong window, which is why the frame is needed before this
        // runs.
        messagePane = new OverlayMessagePane(frame.getKongWindow());
    }
    
    protected abstract FileManagerPanel createContentPanel(PremiumPanel panel);
    
    /**
     * The controller is always created, but it is attached only if the frame already has an
     * engine; otherwise attachment happens after login.
     */
    private void initListener() {
        AbstractSyncManager sync = frame.getSyncEngine();
        syncListener = new SyncTaskController(this, frame);
        
        if (sync != null) {
            attachSyncListener(sync);
        }
    }
    
    /**
     * Runs after each login; removing the controller first keeps a repeat call from registering it
     * a second time.
     */
    public void attachSyncListener(final AbstractSyncManager sync) {
        detachSyncListener(sync);
        sync.addSyncListener(syncListener);
    }
    
    public void detachSyncListener(final AbstractSyncManager sync) {
        sync.removeSyncListener(syncListener);
    }
    
    public SyncTaskController getSyncListener() {
        return syncListener;
    }
    
    /**
     * Cancels a running Sync operation.
     */
    public void cancelSync() {
        if (isSyncing()) {
            syncListener.cancel();
        }
        
        // cancel pending task.
        cancelPendingTask();
        
        if (messagePane != null) {
            setMessageVisible(false);
        }
    }
    
    public void setToolbarEnabled(boolean enabled) {
        toolbar.setAddFilesEnabled(enabled);
    }
    
    public void setContentEnabled(boolean enabled) {
        contentPanel.onAccountChanged(enabled);
    }
    
    public PremiumFrame getFrame() {
        return frame;
    }
    
    public Window getFrameWindow() {
        return frame.getWindow();
    }
    
    public FileManagerPanel getContentPanel() {
        return contentPanel;
    }
    
    public SyncStatusPanel getStatusBar() {
        return statusBar;
    }
    
    public MessagePane getMessagePane() {
        return messagePane;
    }
    
    /**
     * Switches the content panel's status card, the toolbar's connected state and the folder
     * tree's editability together, and clears the status text.
     */
    public void setEditingEnabled(boolean isEnabled) {
        contentPanel.showStatusCard(isEnabled);
        toolbar.setConnected(isEnabled);
        statusBar.setStatusText("");
        contentPanel.getFolderTree().setEditable(isEnabled);
    }
    
    /**
     * The controller is null only while the constructor is still running, and during that time the
     * result is false.
     */
    public boolean isSyncing() {
        if (syncListener == null)
            return false;
        
        return syncListener.isRunning();
    }
    
    /**
     * Sets only the background stop flag, as onLogout does, and then tells the engine to stop. It
     * requires the frame to have an engine.
     */
    public void stopSync() {
        frame.setStopFlags(true, false);
        frame.getSyncEngine().stopSync();
    }
    
    /**
     * The OK button only hides the overlay. The cast needs an OverlayMessagePane, which
     * createComponents always creates.
     */
    public void showMessage(String message) {
        JButton okButton = new JButton(Messages.getMessage("SID_OK"));
        okButton.addActionListener(hideMessageAction);
        
        MessagePanel panel = new WideMessagePanel(message, null, okButton);
        panel.setBorder(BorderFactory.createEmptyBorder(40, 35, 20, 35));
        
        messagePane.setContent(panel);
        ((OverlayMessagePane) messagePane).setOverlayShown(true);
    }
    
    /**
     * The OK button both hides the message and opens the webtop through openWebtopAction.
     */
    public void showErrorMessage(String title, String message) {
        JButton okButton = new JButton(Messages.getMessage("SID_OK"));
        okButton.addActionListener(hideMessageAction);
        okButton.addActionListener(openWebtopAction);
        
        MessagePanel panel = new WideMessagePanel(message, null, okButton);
        panel.setIcon(IconCache.loadIcon(UiConstants.ERROR_ICON, this.getClass().getClassLoader()));
        
        messagePane.setContent(panel);
        messagePane.setTitle(title);
        ((OverlayMessagePane) messagePane).setOverlayShown(true);
    }
    
    /**
     * Unlike showErrorMessage, the icon is passed to the panel's constructor, and OK only hides
     * the message without opening the webtop.
     */
    public void showIconMessage(String title, String message) {
        Icon icon = IconCache.loadIcon(UiConstants.ERROR_ICON, this.getClass().getClassLoader());
        JButton okButton = new JButton(Messages.getMessage("SID_OK"));
        okButton.addActionListener(hideMessageAction);
        
        WideMessagePanel panel = new WideMessagePanel(message, icon, okButton);
        
        messagePane.setContent(panel);
        messagePane.setTitle(title);
        ((OverlayMessagePane) messagePane).setOverlayShown(true);
    }
    
    /**
     * The progress panel is made once and reused; each call sets the operation code and shows the
     * panel as overlay content.
     */
    public void showProgress(final int op) {
        if (progressPanel == null) {
            progressPanel = new ProgressPanel(this);
            progressPanel.setOpaque(false);
        }
        progressPanel.setOperation(op);
        messagePane.setContent(progressPanel);
        ((OverlayMessagePane) messagePane).setOverlayShown(true);
    }
    
    /**
     * Hiding also swaps in the empty content, so the previous message or progress panel is no
     * longer held.
     */
    public void setMessageVisible(boolean flag) {
        messagePane.setPaneVisible(flag);
        
        if (!flag) {
            messagePane.setContent(MessagePane.EMPTY);
        }
    }
    
    /**
     * Builds an HTML message from the complete text. When failures exist, it adds a line break and
     * the failed text with each percent sign replaced by the count; for 3 failures, the second
     * line shows 3. The content is emptied before the new message is shown.
     */
    public void showSyncResult(int failureCount) {
        String result = Messages.getMessage("MSG_SYNC_COMPLETE");
        if (failureCount > 0) {
            String str = Messages.getMessage("MSG_SYNC_FAILED").replaceAll("%", Integer.toString(failureCount));
            result += ("<br>" + str);
        }
        result = "<html>" + result + "</html>";
        
        messagePane.setContent(MessagePane.EMPTY);
        showMessage(result);
        setMessageVisible(true);
    }
    
    public void setCancelEnabled(boolean flag) {
        ((OverlayMessagePane) messagePane).setCancelable(flag);
    }
    
    public void setFailureCount(int count) {
        failureCount = count;
    }
    
    public int getFailureCount() {
        return failureCount;
    }
    
    /**
     * Accepts a Thread or a BackgroundWorker; cancelPendingTask ignores any other type.
     */
    public void setPendingTask(Object task) {
        pendingTask = task;
    }
    
    /**
     * A live thread is interrupted and a worker is cancelled with interruption. The reference
     * stays set, so a later call repeats the cancel.
     */
    public void cancelPendingTask() {
        if (pendingTask == null)
            return;
            
        if (pendingTask instanceof Thread) {
            Thread thread = (Thread) pendingTask;
            if (thread.isAlive()) {
                thread.interrupt();
            }
        } else if (pendingTask instanceof BackgroundWorker) {
            ((BackgroundWorker) pendingTask).cancel(true);
        }
    }
    
    /**
     * Changes the webtop button on the shared desktop toolbar, not a control inside this panel.
     */
    public void setWebtopButtonEnabled(boolean flag) {
        Webtop.getInstance().getDesktop().getToolBar().getWebtopButton().setEnabled(flag);
    }
    
    /**
     * The local sync base folder.
     */
    public File getLocalFolder() {
        return new File(frame.getBaseFolderPath());
    }
    
    /**
     * Package-level accessor used by OpenWebtopFromPanelAction.
     */
    static PremiumFrame getFrameOf(PremiumPanel panel) {
        return panel.frame;
    }
}
