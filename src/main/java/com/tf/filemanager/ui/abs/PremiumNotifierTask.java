/*
 * Builds and shows one notification through the application's notifier service, using a fixed
 * background image and the given message. When background is false, it attaches an action that
 * opens the owner's webtop; otherwise the notification has no action. It runs on the thread
 * started by PremiumFrame.showNotifier.
 */
package com.tf.filemanager.ui.abs;

import com.tf.common.control.notifier.Notification;
import com.tf.common.control.notifier.Notifier;
import com.tf.common.manager.AppManager;

class PremiumNotifierTask implements Runnable {

    final boolean background;
    final String message;
    final PremiumFrame owner;
    
    PremiumNotifierTask(PremiumFrame owner, boolean background, String message) {
        this.owner = owner;
        this.background = background;
        this.message = message;
    }

    @Override
    public void run() {
        final Notifier notifier = (Notifier) AppManager.getInstance().getService("notifier");
        
        OpenWebtopAction action = null;
        if (!background) {
            action = new OpenWebtopAction(this);
        }
        
        final Notification notification = notifier.createNotification("/com/tf/common/images/notifier_premium_bg.png");
        notification.setMessage(message);
        notification.setAction(action);
        notifier.show(notification);
    }

}
