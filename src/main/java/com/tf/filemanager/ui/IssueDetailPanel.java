package com.tf.filemanager.ui;

import java.awt.BorderLayout;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.tf.filemanager.sync.result.HandlePairResult;
import com.tf.filemanager.ui.abs.PremiumPanel;

/**
 * Base of the sync issue detail panels: a gradient title bar over the panel's content.
 * Subclasses set their own fields and then call initLayout().
 */
@SuppressWarnings("serial")
public abstract class IssueDetailPanel extends JPanel {
    protected PremiumPanel controller;
    protected HandlePairResult syncItem;

    public IssueDetailPanel(PremiumPanel controller, HandlePairResult syncItem) {
        this.controller = controller;
        this.syncItem = syncItem;
    }

    public abstract JPanel getContent();

    public abstract String getTitle();

    protected void initLayout() {
        setLayout(new BorderLayout());
        setOpaque(false);
        JPanel titleBar = new GradientPanel(this, new BorderLayout());
        JLabel titleLabel = new JLabel(getTitle());
        titleLabel.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
        titleBar.add(titleLabel, BorderLayout.CENTER);
        JPanel content = getContent();
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        add(titleBar, BorderLayout.NORTH);
        add(content, BorderLayout.CENTER);
    }

    /**
     * The name of the controller's action, used as a button label.
     */
    protected String getText(String actionKey) {
        Action action = getAction(actionKey);
        return action == null ? null : (String) action.getValue(Action.NAME);
    }

    protected Action getAction(String actionKey) {
        return controller.getActionMap().get(actionKey);
    }

    /**
     * One html detail line "label: text (note)"; a note of digits only is a time in ms.
     */
    protected String formatDetail(String label, String text, String note) {
        if (note != null && note.matches("\\d+")) {
            note = UiUtils.formatTimestamp(note);
        }
        return "<html><b>" + label + "</b> " + text + " (" + note + ")</html>";
    }
}
