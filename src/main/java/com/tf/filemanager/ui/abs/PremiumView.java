package com.tf.filemanager.ui.abs;

import javax.swing.JPanel;

/**
 * Contract for a view bound to a PremiumFrame; it exposes its panel and takes a message.
 */
public interface PremiumView {
    public void setFrame(final PremiumFrame frame);
    
    /**
     * Returns the panel of this view.
     * 
     * @return a view.
     */
    public JPanel getPanel();
    
    /**
     * @param message  the message.
     */
    public void setMessage(String message);
}
