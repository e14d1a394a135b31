// Stand-in for the host's notification (toast) data.
package com.tf.common.control.notifier;

import javax.swing.Action;

/**
 * The text of a notification and the action run when it is clicked.
 */
public class Notification {

    String message;
    Action action;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setAction(Action action) {
        this.action = action;
    }
}
