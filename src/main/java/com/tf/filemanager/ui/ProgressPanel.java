package com.tf.filemanager.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import com.tf.filemanager.ui.abs.PremiumPanel;

/**
 * Progress view with a message, a bar, an "(n/total)" count and a cancel button; the preferred
 * width is fixed at 500.
 */
public class ProgressPanel extends JPanel {

	private int total;
	
	private JProgressBar progressBar;
	private JLabel countLabel;
	private JLabel messageLabel;
	
	private JButton cancelButton;
	
	/**
	 * Constructor
	 */
	public ProgressPanel() {
		buildUi();
	}
	
	/**
	 * Result view of a stopped sync for the owner's message pane; the button hides the pane.
	 */
	public ProgressPanel(PremiumPanel owner) {
		buildUi();
		setCancelAction(owner.hideMessageAction);
	}
	
	/**
	 * Set up ui
	 */
	private void buildUi() {
		setOpaque(false);
		setLayout(new BorderLayout());

        JPanel contentPane = new JPanel(new BorderLayout());
        contentPane.setOpaque(false);
        contentPane.setBorder( BorderFactory.createEmptyBorder(20, 50, 20, 50) );
        contentPane.setBackground( UiConstants.LIGHT_BACKGROUND_COLOR );
		
		JPanel labelPanel = new JPanel(new BorderLayout());
		// Wrapped in html so a long localized message can wrap inside the fixed-width panel.
		messageLabel = new JLabel("<html>" + Messages.getMessage("MSG_PROGRESS") + "</html>");
		labelPanel.setOpaque(false);
		labelPanel.add(messageLabel, BorderLayout.CENTER);
		
		progressBar = new JProgressBar();
		
		countLabel = new JLabel("(0/0)");
		JPanel progressPanel = new JPanel(new BorderLayout(10, 0));
		progressPanel.setOpaque(false);
		progressPanel.setBackground( UiConstants.LIGHT_BACKGROUND_COLOR );
		progressPanel.add(progressBar, BorderLayout.CENTER);
		progressPanel.add(countLabel, BorderLayout.EAST);
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setOpaque(false);

		cancelButton = new JButton(Messages.getMessage("SID_CANCEL"));
		buttonPanel.add(cancelButton);
		
		contentPane.add(labelPanel, BorderLayout.NORTH);
		contentPane.add(progressPanel, BorderLayout.CENTER);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);
		
		add(contentPane, BorderLayout.CENTER);
	}
	
	/**
	 * Set action for cancel button
	 * 
	 * @param action
	 */
	public void setCancelAction(Action action) {
        // A null action is ignored. Each non-null call adds another listener; it does not replace
        // the earlier one.
        if (action != null)
		    cancelButton.addActionListener(action);
	}
	
	/**
	 * Set message to indicating canceling state
	 */
	public void showCanceling() {
	    messageLabel.setText("<html>" + Messages.getMessage("MSG_CANCELING") + "</html>");
    }

	/**
	 * Set message to indicating progress state
	 */
	public void showProgress() {
	    messageLabel.setText("<html>" + Messages.getMessage("MSG_PROGRESS") + "</html>");
	}
	
	/**
	 * Reset progress bar and enable cancel button
	 */
	public void reset() {
		// Leaves the bar at 0 of 0 and re-enables cancel, which an earlier run may have disabled.
		progressBar.setMaximum(0);
		progressBar.setMaximum(0);
		progressBar.setValue(0);
		cancelButton.setEnabled(true);
	}
	
	/**
	 * Start progress with max value
	 * 
	 * @param maxValue
	 */
	public void start(int n, int maxValue) {
		// The bar restarts for each item with that item's range. n is the item number and total
		// comes from setTotal, so n=3 after setTotal(10) shows "(3/10)".
		progressBar.setMinimum(0);
		progressBar.setMaximum(maxValue);
		progressBar.setValue(0);
        countLabel.setText("(" + n + "/" + total + ")");
	}
	
	/**
	 * Set total number of items
	 * 
	 * @param total
	 */
	public void setTotal(int total) {
		// Only stores the total; the count label shows it on the next start call. This also
		// switches the message back from the canceling text.
		this.total = total;
		messageLabel.setText("<html>" + Messages.getMessage("MSG_PROGRESS") + "</html>");
	}

	/**
	 * Set progress value
	 * 
	 * @param value
	 */
	public void setProgress(int value) {
		// Expected within 0..max of the last start; JProgressBar clamps values outside that range.
		progressBar.setValue(value);
	}

	/**
	 * Set progress state to be finished
	 */
	public void finish() {
	    progressBar.setValue(progressBar.getMaximum());
	}
	
	/**
	 * Shows the end of a stopped sync: a full bar and the failure count op, if any.
	 */
	public void setOperation(int op) {
		finish();
		countLabel.setText("");
		String msg = Messages.getMessage("MSG_SYNC_COMPLETE");
		if (op > 0) {
			msg = Messages.getMessage("MSG_SYNC_FAILED").replaceAll("%", Integer.toString(op));
		}
		messageLabel.setText("<html>" + msg + "</html>");
	}
	
	/**
	 * Set enables of cancel button
	 * 
	 * @param enabled
	 */
	public void setCancelEnabled(boolean enabled) {
	    cancelButton.setEnabled(enabled);
	}
	
	/* (non-Javadoc)
	 * @see java.awt.Component#getPreferredSize()
	 */
	public Dimension getPreferredSize() {
		Dimension d =  super.getPreferredSize();
		d.width = 500;
		return d;
	}
}
