package com.tf.filemanager.ui;

import com.tf.common.awt.GraphicsUtil;
import com.tf.common.control.ToolButton;
import com.tf.common.control.laf.TFTheme;
import com.tf.common.util.PlatformUtil;
import com.tf.filemanager.ui.abs.PremiumPanel;
import com.tf.filemanager.ui.action.LoginAction;
import com.tf.filemanager.ui.control.LineSeparator;
import com.tf.filemanager.ui.control.RoundButton;
import com.tf.webtop.launcher.AppType;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class is used to present a tool bar.
 */
public class ToolBarPanel extends JPanel
{
    /** Host panel. */
    private PremiumPanel host;

    /** Tool action of data sync. */
    private JButton syncButton;

    /** Tool actions of new item button */
    private JButton newWriteButton, newCalcButton, newShowButton;

    /** Tool actions of adding files and feedback. */
    private JButton addFilesButton, feedbackButton;

    private JButton goToMyOfficeButton;

    private JButton helpButton;

    //Status label (connected/disconnected)
    private JLabel statusLabel;

    private RoundButton loginButton;
    private LoginAction loginOutAction;


    /**
     * Create a toolbar.
     * 
     * @param host host panel
     */
    public ToolBarPanel(PremiumPanel host)
    {
        // host must be set before buildLayout, which reads its action map.
        this.host = host;
        this.buildLayout();
    }


    /**
     * Build a tool bar of implementation such as sync, add files, etc.
     */
    private void buildLayout()
    {
        this.setLayout(new BorderLayout());

        JPanel topPanel = new JPanel(new BorderLayout());
        topPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // Actions are looked up by key; every button below depends on these keys being in the
        // host's map.
        ActionMap allActions = host.getActionMap();

        // Create left side toolbar
        JPanel toolPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        // 1. Sync
        this.syncButton = this.createToolButton(allActions.get("sync"));
        // sync's width
        Dimension prefSize = this.syncButton.getPreferredSize();
        // The width is fixed at 80 pixels; the height stays the one the button computed.
        prefSize.width = 80;
        this.syncButton.setPreferredSize(prefSize);

        // 2. addfiles
        this.addFilesButton = this.createToolButton(allActions.get("addfiles"));
        // Sets its own disabled icon instead of letting Swing derive a greyed one.
        Icon addFilesIcon = IconCache.loadIcon(UiConstants.ADD_FILES_DISABLE_ICON, this.getClass().getClassLoader());
        this.addFilesButton.setDisabledIcon(addFilesIcon);

        // 3. feedback
        this.feedbackButton = this.createToolButton(allActions.get("feedback"));

        // 4. "gotomyoffice" button
        this.goToMyOfficeButton = this.createToolButton(allActions.get("gotomyoffice"));

        // 5. help button
        this.helpButton = this.createToolButton(allActions.get("help"));
        
        // The order of adds is the left-to-right order on screen. Each button is followed by a
        // separator, the last one included.
        toolPanel.add(this.syncButton);
        toolPanel.add(new LineSeparator());
        // "New write" button
        if (AppType.WRITE.isEnabled())
        {
            // The new-document buttons exist only for enabled app types; otherwise their fields
            // stay null.
            this.newWriteButton = this.createToolButton(allActions.get("newwrite"));
            toolPanel.add(this.newWriteButton);
            toolPanel.add(new LineSeparator());

        }
        // "New calc" button
        if (AppType.CALC.isEnabled())
        {
            this.newCalcButton = this.createToolButton(allActions.get("newcalc"));
            toolPanel.add(this.newCalcButton);
            toolPanel.add(new LineSeparator());
            
        }
        // "New show" button
        if (AppType.SHOW.isEnabled())
        {
            this.newShowButton = this.createToolButton(allActions.get("newshow"));
            toolPanel.add(this.newShowButton);
            toolPanel.add(new LineSeparator());
        }
        
        toolPanel.add(this.addFilesButton);
        toolPanel.add(new LineSeparator());
        toolPanel.add(this.feedbackButton);
        toolPanel.add(new LineSeparator());
        toolPanel.add(this.goToMyOfficeButton);
        toolPanel.add(new LineSeparator());
        toolPanel.add(this.helpButton);
        toolPanel.add(new LineSeparator());
        

        // right side of panel
        // 1.Add status information
        FlowLayout flowLayout = new FlowLayout(FlowLayout.RIGHT);
        flowLayout.setHgap(10);
        JPanel statusPanel = new JPanel(flowLayout);
        
        this.statusLabel = new JLabel();
        Font currentFont = this.statusLabel.getFont();
        // Keeps the label's font family and style at a fixed 12 points; the login button shares
        // this font.
        Font labelFont = new Font(currentFont.getName(), currentFont.getStyle(), 12);
        
        this.statusLabel.setFont(labelFont);
        this.statusLabel.setBorder(BorderFactory.createEmptyBorder());
        
        // The "loginout" action must be a LoginAction or this cast fails; setConnected relies on
        // it.
        this.loginOutAction = (LoginAction) allActions.get("loginout");
        this.loginButton = new RoundButton(this.loginOutAction);
        this.loginButton.setMargin(new Insets(2, 10, 2, 10));
        this.loginButton.setOpaque(false);
        this.loginButton.setFont(labelFont);
        this.loginButton.setBackground(TFTheme.getThemeColor());
        this.loginButton.setPressedColor(TFTheme.getThemeColor(5));
        this.loginButton.setBorderColor(TFTheme.getThemeColor());
        
        // add label and button
        statusPanel.add(this.statusLabel);
        statusPanel.add(this.loginButton);

        // When the panels are not opaque, the gradient painted by this panel shows through them.
        boolean opaque = PlatformUtil.useOpaquePanels();
        statusPanel.setOpaque(opaque);
        
        // set opaque in order to fill out color
        topPanel.setOpaque(opaque);
        toolPanel.setOpaque(opaque);
        
        // add status color bottom line
        topPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, UiConstants.DEFAULT_BORDER_COLOR));
        
        // The tools take the remaining width, while status and login stay at the right edge.
        topPanel.add(toolPanel, BorderLayout.CENTER);
        topPanel.add(statusPanel, BorderLayout.EAST);

        this.add(topPanel, BorderLayout.CENTER);
    }


    /**
     * Draw background gradient color.
     * 
     * @param g Graphics
     */
    @Override
    protected void paintComponent(Graphics g)
    {
        // getBounds is in parent coordinates, so x and y are reset to fill the toolbar from its
        // own origin.
        Rectangle r = this.getBounds();
        r.x = 0;
        r.y = 0;
        GraphicsUtil.paintGradient(3, g, r.x, r.y, r.width, r.height,
            UiConstants.DEFAULT_TEXT_COLOR, UiConstants.PRIMARY_THEME_COLOR);
    }


    /** Enables or disables the add-files button. */
    public void setAddFilesEnabled(boolean enable)
    {
        // The button is created in buildLayout, so it is set once the constructor returns.
        this.addFilesButton.setEnabled(enable);
    }
    
    /**
     * @param connected true if connected.
     */
    public void setConnected(boolean connected) {
    	// The action's login state is updated before the label text.
    	loginOutAction.setLoggedIn(connected);
    	if(connected) {
    		this.statusLabel.setText(Messages.getMessage("SID_CONNECTED"));
    	} else {
    		this.statusLabel.setText(Messages.getMessage("SID_DISCONNECTED"));
    	}
    }

    /**
     * Create a toolbar button.
     * 
     * @param action tool button's action
     * @return a toolbar button performing the action.
     */
    protected JButton createToolButton(Action action)
    {
        ToolButton button = new ToolButton(action);
        // Clicking a tool button leaves keyboard focus where it was.
        button.setFocusable(false);

        return button;
    }
}
