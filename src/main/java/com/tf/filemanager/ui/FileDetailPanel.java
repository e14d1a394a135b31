/*
 * Builds and updates a side panel that shows details of one file in two columns, local and online,
 * under a header with share, send-link, more-info and close buttons. The three action buttons take
 * their actions from the controller given to the constructor, and the close button reports back to
 * it through actionPerformed. Each column is a CardLayout that switches between a label grid for
 * the file's details and a notice shown when that copy is absent. Callers fill the labels with the
 * setters and pick the card with showLocalState and showOnlineState.
 */
package com.tf.filemanager.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import com.tf.common.util.PlatformUtil;
import com.tf.filemanager.ui.abs.FileManagerPanel;

public class FileDetailPanel extends JPanel implements ActionListener{
    /**
     * Supplies the button actions and receives the request to hide the divider; buildUi reads it,
     * so it is set before buildUi runs.
     */
    private FileManagerPanel controller;
    
    private JPanel headerPanel;
    
    private JPanel localPanel; 
    private JPanel onlinePanel;
    
    private JPanel localCardPanel;
    private JPanel onlineCardPanel;
    
    private JLabel localSizeLabel;
    private JLabel localCreatedLabel;
    private JLabel localModifiedLabel;
    
    private JLabel onlineSizeLabel;
    private JLabel onlineCreatedLabel;
    private JLabel onlineModifiedLabel;
    private JLabel onlineEditorLabel;
    
    /**
     * Kept as a field, unlike the local notice label, so setOnlineNotice can rewrite its text
     * after construction.
     */
    private JLabel onlineNoticeLabel;
    
    private JButton shareButton;
    private JButton sendLinkButton;
    private JButton moreInfoButton;
    
    private JButton closeButton;
    
    /**
     * Creates the file detail panel
     * @param controller UI component's controller 
     */
    public FileDetailPanel(FileManagerPanel controller){
        // Must be assigned before buildUi, which calls controller.getShareAction and the other
        // action getters; a null controller fails there with NullPointerException.
        this.controller = controller;
        buildUi();
    }
    
    private void buildUi(){
        setOpaque(true);
        setBackground(UiConstants.PANEL_BACKGROUND_COLOR);
        
        headerPanel = new FileDetailHeaderPanel(this);
        headerPanel.setLayout(new BorderLayout());
        
        JLabel headerLabel = new JLabel(Messages.getMessage("SID_FILE_DETAIL_INFO"));
        headerLabel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
        
        // A JButton built from an Action takes its text, icon and enabled state from that Action
        // and follows later changes to it, so the controller governs these buttons through their
        // actions.
        shareButton = new JButton(controller.getShareAction());
        shareButton.setMargin(new Insets(0, 5, 0, 5));
        
        
        sendLinkButton = new JButton(controller.getSendLinkAction());
        sendLinkButton.setMargin(new Insets(0, 5, 0, 5));
        
        moreInfoButton = new JButton(controller.getMoreInfoAction());
        moreInfoButton.setMargin(new Insets(0, 5, 0, 5));
        
        shareButton.setOpaque(false);
        
        sendLinkButton.setOpaque(false);
        
        moreInfoButton.setOpaque(false);

        
        // The icon is looked up through this class's class loader, so CLOSE_ICON is used as a
        // class-path resource name rather than a file path.
        Icon closeIcon = IconCache.loadIcon(UiConstants.CLOSE_ICON, this.getClass().getClassLoader());
        closeButton = new JButton(closeIcon);
        closeButton.setBorderPainted(false);
        closeButton.setOpaque(true);
        closeButton.setBorder(BorderFactory.createEmptyBorder());
        // A click on the close button runs actionPerformed, which hides the divider through the
        // controller.
        closeButton.addActionListener(this);
        
        JPanel buttonPanel = new FileDetailButtonPanel(this);
        buttonPanel.setOpaque(true);
        buttonPanel.add(shareButton);
        buttonPanel.add(sendLinkButton);
        buttonPanel.add(moreInfoButton);
        buttonPanel.add(closeButton);
        
        headerPanel.add(headerLabel, BorderLayout.CENTER);
        headerPanel.add(buttonPanel, BorderLayout.EAST);

        //인포를 보여줄 패널    
        JPanel infoPanel = new JPanel(new GridLayout(1, 2));
        infoPanel.setOpaque(false);
        
        localPanel = new LocalInfoPanel(this);
        localPanel.setLayout(new BorderLayout());
        
        TitledBorder border = BorderFactory.createTitledBorder(Messages.getMessage("SID_DV_LOCAL_TITLE"));
        Font font = localPanel.getFont();
        // The title reuses the panel's font face, bold and one point smaller; the online column
        // repeats this so both titles match.
        border.setTitleFont(new Font(font.getFontName(), Font.BOLD, font.getSize() - 1));
        localPanel.setBorder(border);
        localPanel.setOpaque(false);
        
        //로컬 디테일 패널
        JPanel localDetailPane = new JPanel();
        localDetailPane.setOpaque(false);
        
        // Four equal rows for three labels leave the last row empty. Because GridLayout(1, 2)
        // gives both columns the same size, these rows then have the same height as the four rows
        // of the online pane beside it.
        localDetailPane.setLayout(new GridLayout(4, 1));
        localDetailPane.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        
        localSizeLabel = new JLabel();
        localCreatedLabel = new JLabel();
        localModifiedLabel = new JLabel();
        
        localDetailPane.add(localSizeLabel);
        localDetailPane.add(localCreatedLabel);
        localDetailPane.add(localModifiedLabel);
        
        // This placement does not last: adding localDetailPane to localCardPanel below takes it
        // out of localPanel, and localCardPanel then fills the CENTER slot.
        localPanel.add(localDetailPane, BorderLayout.CENTER);
        
        
        
        onlinePanel = new OnlineInfoPanel(this);
        onlinePanel.setLayout(new BorderLayout());
        
        TitledBorder onlineBorder = BorderFactory.createTitledBorder(Messages.getMessage("SID_DV_ONLINE_TITLE"));
        font = onlinePanel.getFont();
        onlineBorder.setTitleFont(new Font(font.getFontName(), Font.BOLD, font.getSize() - 1));
        onlinePanel.setBorder(onlineBorder);
        onlinePanel.setOpaque(false);
     
        JPanel onlineDetailPane = new JPanel();
        onlineDetailPane.setOpaque(false);
        
        onlineDetailPane.setLayout(new GridLayout(4, 1));
        onlineDetailPane.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        
        onlineSizeLabel = new JLabel();
        onlineCreatedLabel = new JLabel();
        onlineModifiedLabel = new JLabel();
        onlineEditorLabel = new JLabel();
        
        onlineDetailPane.add(onlineSizeLabel);
        onlineDetailPane.add(onlineCreatedLabel);
        onlineDetailPane.add(onlineModifiedLabel);
        onlineDetailPane.add(onlineEditorLabel);
        
        onlinePanel.add(onlineDetailPane, BorderLayout.CENTER);
        
            
        // LOCAL NO
        JPanel LocalNoDetailPane = new JPanel(new BorderLayout());
        LocalNoDetailPane.setOpaque(false);
        
        String localNoText = "<html><b>" + Messages.getMessage("SID_DV_LOCAL_NO") + "<b></html>";
        JLabel localNoLabel = new JLabel(localNoText);
        
        localNoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        LocalNoDetailPane.add(localNoLabel, BorderLayout.CENTER);

        
        // ONLINE NO
        JPanel onlineNoDetailPane = new JPanel(new BorderLayout());
        onlineNoDetailPane.setOpaque(false);
        
        String onlineNoTest = "<html><b>" + Messages.getMessage("SID_DV_ONLINE_NO1") + "<br>";
        onlineNoTest += Messages.getMessage("SID_LOGIN_PLZ") + "</b></html>";
        // Starts with the login request appended, the same text that setOnlineNotice(true) sets.
        onlineNoticeLabel = new JLabel(onlineNoTest);
        
        onlineNoticeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        onlineNoDetailPane.add(onlineNoticeLabel, BorderLayout.CENTER);
        

        //Card 설정
        localCardPanel = new JPanel(new CardLayout());
        localCardPanel.setOpaque(false);
        
        onlineCardPanel = new JPanel(new CardLayout());
        onlineCardPanel.setOpaque(false);
        
        // These card names are the keys that showLocalState and showOnlineState pass to
        // CardLayout.show, so they must stay in step. CardLayout first shows the first card added,
        // so both columns start on their detail view.
        localCardPanel.add(localDetailPane, "localInfo");
        localCardPanel.add(LocalNoDetailPane, "localNo");
        
        onlineCardPanel.add(onlineDetailPane, "onlineInfo");
        onlineCardPanel.add(onlineNoDetailPane, "onlineNo");
        
        localPanel.add(localCardPanel, BorderLayout.CENTER);
        onlinePanel.add(onlineCardPanel, BorderLayout.CENTER);
        
        
        localPanel.setBackground(UiConstants.PANEL_BACKGROUND_COLOR);
        onlinePanel.setBackground(UiConstants.PANEL_BACKGROUND_COLOR);
        
        JPanel detailContainerPanel = new JPanel(new BorderLayout());
        
        detailContainerPanel.setBackground(UiConstants.PANEL_BACKGROUND_COLOR);
        detailContainerPanel.setBorder(BorderFactory.createEmptyBorder());
        detailContainerPanel.setOpaque(false);
                
        infoPanel.add(localPanel);
        infoPanel.add(onlinePanel);
        infoPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
        
        Box sharePanel = Box.createHorizontalBox();
        sharePanel.add(infoPanel);
        
        detailContainerPanel.add(sharePanel, BorderLayout.PAGE_START);
        
        setLayout(new BorderLayout());
        
        add(headerPanel, BorderLayout.NORTH);
        add(detailContainerPanel, BorderLayout.CENTER);
        
        // Runs last so that, where the platform needs it, it overrides the setOpaque(false) calls
        // made above.
        if (PlatformUtil.requiresOpaqueComponents()) {
            setOpaqueRecursive(this, true);
        }        
    }
    
    /**
     * Sets opacity on owner and descends only into JPanel children. Labels, buttons and other
     * containers, such as the Box holding infoPanel, are left as they are, along with everything
     * inside them.
     */
    private void setOpaqueRecursive(JComponent owner, boolean opaque) {
        owner.setOpaque(opaque);
        Component[] components = owner.getComponents();
        for (Component component : components) {
            if (component instanceof JPanel) {
                setOpaqueRecursive((JComponent) component, opaque);
                continue;
            }
        }
    }
    
    /**
     * Ignores the event's source and always hides the divider through the controller.
     */
    public void actionPerformed(ActionEvent e){
        controller.setDividerVisible(false);
    }
    
    /**
     * Clears the local and online details
     * 
     */
    public void clearDetails(){
        // Resets each of the seven detail labels through its setter. Sizes show 0 KB and the
        // editor shows an empty name, while the time labels show whatever UiUtils.formatTimestamp
        // returns for null.
        setLocalSize(null);
        setLocalCreated(null);
        setLocalModified(null);
        
        setOnlineSize(null);
        setOnlineCreated(null);
        setOnlineModified(null);
        setOnlineEditor(null);
    }
    
    /**
     * Set local file size on detail Panel
     * @param size local file size
     */
    public void setLocalSize(String size){
        if(size == null){
            size = "0";
        }
        
        // size must be a decimal integer within long range, or parseLong throws
        // NumberFormatException. The double division makes ceil round up: 1500 bytes gives 2 KB, 1
        // byte gives 1 KB, 0 or null gives 0 KB.
        long inte = Long.parseLong(size);
        long sizeAsKb = (long)Math.ceil((double)inte / 1024);
        String text = Messages.getMessage("SID_DV_SIZE") + ": " + sizeAsKb + "KB";
        
        localSizeLabel.setText(text);
    }
    
    /**
     * Set local file create time on detail Panel
     * @param time local file create time
     */
    public void setLocalCreated(String time){
        String text = Messages.getMessage("SID_DV_CREATED") + ": " + UiUtils.formatTimestamp(time);
        
        localCreatedLabel.setText(text);
    }
    
    /**
     * Set local file modify time on detail Panel
     * @param time local file modify time
     */
    public void setLocalModified(String time){
        String text = Messages.getMessage("SID_DV_MODIFIED") + ": " + UiUtils.formatTimestamp(time);
        
        localModifiedLabel.setText(text);
    }
    
    /**
     * Set online file size on detail Panel.
     * @param size online file size
     */
    public void setOnlineSize(String size){
        if(size == null){
            size = "0";
        }
        
        // Same conversion as setLocalSize: 2048 bytes gives 2 KB and 2049 gives 3 KB. Text that is
        // not a whole number throws NumberFormatException.
        long inte = Long.parseLong(size);
        long sizeAsKb = (long)Math.ceil((double)inte / 1024);
        
        String text = Messages.getMessage("SID_DV_SIZE") + ": " + sizeAsKb + "KB";
        
        onlineSizeLabel.setText(text);
    }
    
    /**
     * Set online file create time on detail panel.
     * @param time online file create time
     */
    public void setOnlineCreated(String time){
            
        String text = Messages.getMessage("SID_DV_CREATED") + ": " + UiUtils.formatTimestamp(time);
        
        onlineCreatedLabel.setText(text);
    }
    
    /**
     * Set online file modify time on detail panel
     * @param time online file modify time
     */
    public void setOnlineModified(String time){
        String text = Messages.getMessage("SID_DV_MODIFIED") + ": " + UiUtils.formatTimestamp(time);
        
        onlineModifiedLabel.setText(text);
    }
    
    /**
     * Set online file editor on detail panel. Editor means last edited person<br>
     * @param editor the name of last edited person
     */    
    public void setOnlineEditor(String editor){
        // Null is shown as an empty name rather than the text "null" that string concatenation
        // would produce.
        if(editor == null){
            editor = "";
        }
        
        String text = Messages.getMessage("SID_DV_EDITOR") + ": " + editor;
        
        onlineEditorLabel.setText(text);
    }
    
    /**
     * Decide this is online file or not<br>
     * @param bool if file is online file, true else false
     */    
    public void showOnlineState(boolean bool){
        // Casts to CardLayout, so onlineCardPanel must keep the layout set in buildUi, and the
        // card names must match the ones added there.
        CardLayout layout = (CardLayout) onlineCardPanel.getLayout();
        if(bool){
            layout.show(onlineCardPanel, "onlineInfo");
        } else{
            layout.show(onlineCardPanel, "onlineNo");
        }
    }
    
    /**
     * Updates the online notice text<br>
     * @param askToLogIn if true, a login request is appended to the notice
     */    
    public void setOnlineNotice(boolean askToLogIn){
        if(askToLogIn){
            String noticeText = "<html><b>" + Messages.getMessage("SID_DV_ONLINE_NO1") + "<br>";
            noticeText += Messages.getMessage("SID_LOGIN_PLZ") + "</b></html>";
            
            onlineNoticeLabel.setText(noticeText);
        } else {
            String noticeText = "<html><b>" + Messages.getMessage("SID_DV_ONLINE_NO1") + "<b></html>";
            
            onlineNoticeLabel.setText(noticeText);
        }
    }
    
    /**
     * Decide this is local file or not<br>
     * @param bool if file is local file, true else false
     */
    public void showLocalState(boolean bool){
        // Mirrors showOnlineState for the local column; unlike the online notice, the local notice
        // text is fixed at construction.
        CardLayout layout = (CardLayout) localCardPanel.getLayout();
        if(bool){
            layout.show(localCardPanel, "localInfo");
        } else{
            layout.show(localCardPanel, "localNo");
        }
    }
}
