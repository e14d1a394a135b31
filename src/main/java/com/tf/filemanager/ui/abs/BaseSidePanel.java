package com.tf.filemanager.ui.abs;

import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * The internal combo box view.
 * 
 */
public abstract class BaseSidePanel extends JPanel implements PremiumView,
        ActionListener {

    /** The controller. */
    private FileManagerPanel controller;

    /**
     * Creates a new instance.
     * 
     * @param controller
     *            the FileManagerUI
     */
    public BaseSidePanel(FileManagerPanel controller) {
        // The controller is assigned first so getOwner works inside initComponents and
        // initListeners. Both run before the subclass's own field initializers, so they must not
        // rely on those fields.
        this.controller = controller;
        initComponents();
        initListeners();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final JPanel getPanel() {
        return this;
    }

    /**
     * Gets owner UI.
     * 
     * @return the FileManagerUI
     */
    protected final FileManagerPanel getOwner() {
        return controller;
    }

    /**
     * By default the message is ignored; subclasses that show messages override this.
     */
    @Override
    public void setMessage(String message) {
    }

    /**
     * Initialize components.
     */
    protected abstract void initComponents();

    /**
     * Initialize listeners.
     */
    protected abstract void initListeners();
}

// end of BaseSidePanel.java
