// Stand-in for the host's overlay message pane.
package com.tf.common.swing;

import com.tf.common.kong.KongWindow;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * The one message pane of a window, under all the pane names the code uses. It is drawn in the
 * window's layered pane over the content: a box with a title, a body (the content, or the message
 * and the added components), a bar while it waits for a sync to stop, and close and cancel buttons. Setters may be called from
 * any thread; the view is rebuilt on the event thread.
 */
public class OverlayMessagePane implements DefaultModalPane, ClosableMessagePane, OptionMessagePane,
        MessageDialogPane, IconMessagePane {

    private final JPanel overlay;
    private final JPanel box = new JPanel(new BorderLayout(0, 8));
    private final JLabel titleLabel = new JLabel();
    private final JPanel body = new JPanel(new BorderLayout());
    private final JProgressBar waitBar = new JProgressBar();
    private final JButton closeButton = new JButton(UIManager.getString("InternalFrameTitlePane.closeButtonText"));
    private final JButton cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));

    private final List<Component> components = new CopyOnWriteArrayList<Component>();
    private final List<ModalListener> listeners = new CopyOnWriteArrayList<ModalListener>();

    private volatile String title;
    private volatile String message;
    private volatile JComponent content = EMPTY;
    private volatile boolean componentsMode;
    private volatile boolean shown;
    private volatile boolean closable;
    private volatile boolean cancelable;
    private volatile boolean waiting;
    private volatile boolean modal = true;
    private volatile boolean error;

    public OverlayMessagePane(KongWindow window) {
        overlay = new JPanel(new GridBagLayout()) {
            protected void paintComponent(Graphics g) {
                if (modal) {
                    g.setColor(new Color(0, 0, 0, 80));
                    g.fillRect(0, 0, getWidth(), getHeight());
                }
            }
        };
        overlay.setOpaque(false);
        overlay.setVisible(false);
        // swallows the mouse so the window under the overlay gets no input
        overlay.addMouseListener(new MouseAdapter() {
        });
        box.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.GRAY),
                BorderFactory.createEmptyBorder(12, 16, 12, 16)));
        titleLabel.setFont(titleLabel.getFont().deriveFont(java.awt.Font.BOLD));
        waitBar.setIndeterminate(true);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));
        buttons.setOpaque(false);
        buttons.add(cancelButton);
        buttons.add(closeButton);
        JPanel south = new JPanel(new BorderLayout(0, 6));
        south.setOpaque(false);
        south.add(waitBar, BorderLayout.NORTH);
        south.add(buttons, BorderLayout.SOUTH);
        body.setOpaque(false);
        box.add(titleLabel, BorderLayout.NORTH);
        box.add(body, BorderLayout.CENTER);
        box.add(south, BorderLayout.SOUTH);
        overlay.add(box);
        ActionListener close = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                close();
            }
        };
        closeButton.addActionListener(close);
        cancelButton.addActionListener(close);

        final JLayeredPane layers = window.getLayeredPane();
        layers.add(overlay, JLayeredPane.MODAL_LAYER);
        overlay.setBounds(0, 0, layers.getWidth(), layers.getHeight());
        layers.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                overlay.setBounds(0, 0, layers.getWidth(), layers.getHeight());
                overlay.revalidate();
            }
        });
    }

    /** Hides the pane and tells the listeners that the user closed it. */
    void close() {
        setPaneVisible(false);
        for (ModalListener l : listeners) {
            l.modalClosed(this);
        }
    }

    private void update() {
        if (SwingUtilities.isEventDispatchThread()) {
            rebuild();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    rebuild();
                }
            });
        }
    }

    private void rebuild() {
        titleLabel.setText(title);
        titleLabel.setVisible(title != null && title.length() > 0);
        titleLabel.setForeground(error ? Color.RED.darker() : UIManager.getColor("Label.foreground"));
        body.removeAll();
        if (componentsMode) {
            JPanel list = new JPanel();
            list.setOpaque(false);
            list.setLayout(new BoxLayout(list, BoxLayout.Y_AXIS));
            if (message != null && message.length() > 0) {
                list.add(new JLabel(message));
            }
            for (Component c : components) {
                list.add(c);
            }
            body.add(list, BorderLayout.CENTER);
        } else if (content != null) {
            body.add(content, BorderLayout.CENTER);
        }
        waitBar.setVisible(waiting);
        closeButton.setVisible(closable);
        cancelButton.setVisible(cancelable);
        overlay.setVisible(shown);
        overlay.revalidate();
        overlay.repaint();
    }

    public void setOverlayShown(boolean visible) {
        setPaneVisible(visible);
    }

    /** Shows or hides the pane; hiding ends a waiting state and clears the title. */
    public void setPaneVisible(boolean visible) {
        shown = visible;
        if (!visible) {
            waiting = false;
            title = null;
            error = false;
        }
        update();
    }

    public boolean isPaneVisible() {
        return shown;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        update();
    }

    /** Message or progress; the box looks the same for both. */
    public void setType(int type) {
    }

    /** Shows the component as the body (TEXT mode); ends a waiting state. */
    public void setContent(JComponent content) {
        this.content = content;
        componentsMode = false;
        waiting = false;
        update();
    }

    public void setTitle(String title) {
        this.title = title;
        update();
    }

    public void setMessage(String message) {
        this.message = message;
        update();
    }

    /** Message or progress; the box looks the same for both. */
    public void setMode(PaneMode mode) {
    }

    /** COMPONENTS starts a new, empty component list under the message; TEXT shows the content. */
    public void setMode(MessagePaneMode mode) {
        componentsMode = mode == MessagePaneMode.COMPONENTS;
        if (componentsMode) {
            components.clear();
        }
        update();
    }

    public void setMessageType(MessageType messageType) {
        error = messageType == MessageType.ERROR;
        update();
    }

    public void setMessageKind(MessageKind kind) {
        error = kind == MessageKind.ERROR;
        update();
    }

    /** DEFAULT: the close box is the pane's button. */
    public void setOption(DialogOption option) {
        cancelable = false;
        update();
    }

    public void addComponent(Object c) {
        if (c instanceof ModalListener) {
            addModalListener((ModalListener) c);
        } else if (c instanceof Component && !components.contains(c)) {
            components.add((Component) c);
        }
        update();
    }

    public void removeComponent(Object c) {
        listeners.remove(c);
        components.remove(c);
        update();
    }

    public void addModalListener(ModalListener l) {
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeModalListener(ModalListener l) {
        listeners.remove(l);
    }

    public void removeListener(Object l) {
        listeners.remove(l);
    }

    public void setModal(boolean modal) {
        this.modal = modal;
        update();
    }

    public void setClosable(boolean closable) {
        this.closable = closable;
        update();
    }

    public void setCloseEnabled(boolean enabled) {
        setClosable(enabled);
    }

    public void setCloseButtonVisible(boolean visible) {
        setClosable(visible);
    }

    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
        update();
    }

    public void setSyncWaiting(boolean waiting) {
        setWaiting(waiting);
    }

    public void setBusy(boolean busy) {
        setWaiting(busy);
    }
}
