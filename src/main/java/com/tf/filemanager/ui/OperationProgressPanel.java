/*
 * Builds a progress body with a top-aligned icon on the west and, in the center, the message above
 * the bar with the cancel button below. Callers drive it through setters: startProgress sets the
 * range and resets the bar, setProgress advances it, and setCancelAction reveals the button.
 */
package com.tf.filemanager.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

/**
 * Body of the operation progress pane: an optional icon, an html message, a progress bar and a
 * cancel button that shows once a cancel action is set.
 */
@SuppressWarnings("serial")
public class OperationProgressPanel extends JPanel {
    private JLabel iconLabel = new JLabel();
    private JLabel messageLabel = new JLabel();
    /**
     * The 0 to 100 range holds until startProgress or setProgressRange replaces it.
     */
    private JProgressBar progressBar = new JProgressBar(0, 100);
    private JButton cancelButton = new JButton(Messages.getMessage("SID_CANCEL"));

    public OperationProgressPanel(boolean isOpaque) {
        super(new BorderLayout(10, 10));
        setOpaque(isOpaque);
        iconLabel.setVerticalAlignment(SwingConstants.TOP);
        // Stays hidden until setCancelAction gets a non-null action.
        cancelButton.setVisible(false);

        JPanel center = new JPanel(new BorderLayout(0, 10));
        // The inner panels are transparent, so only this panel's opacity decides what background
        // shows.
        center.setOpaque(false);
        center.add(messageLabel, BorderLayout.NORTH);
        center.add(progressBar, BorderLayout.CENTER);
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));
        buttonPanel.setOpaque(false);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
        buttonPanel.add(cancelButton);
        center.add(buttonPanel, BorderLayout.SOUTH);

        add(iconLabel, BorderLayout.WEST);
        add(center, BorderLayout.CENTER);
    }

    public void setMessage(String html) {
        messageLabel.setText(html);
    }

    public void setIcon(Icon icon) {
        iconLabel.setIcon(icon);
    }

    public void setCancelAction(Action action) {
        cancelButton.setAction(action);
        // setAction replaces the button text with the action's name, so the label is restored
        // afterwards.
        cancelButton.setText(Messages.getMessage("SID_CANCEL"));
        cancelButton.setVisible(action != null);
    }

    /**
     * Only forwards to setCancelEnabled.
     */
    public void setCancelable(boolean flag) {
        setCancelEnabled(flag);
    }

    public void setCancelEnabled(boolean flag) {
        cancelButton.setEnabled(flag);
    }

    public void setProgress(int value) {
        progressBar.setValue(value);
    }

    /**
     * Sets the range and puts the bar at its start.
     */
    public void startProgress(int min, int max) {
        setProgressRange(min, max);
        // For startProgress(0, 5), the bar shows 0 of 5.
        progressBar.setValue(min);
    }

    public void setProgressRange(int min, int max) {
        progressBar.setMinimum(min);
        progressBar.setMaximum(max);
    }

    public void setIndeterminate(boolean flag) {
        progressBar.setIndeterminate(flag);
    }
}
