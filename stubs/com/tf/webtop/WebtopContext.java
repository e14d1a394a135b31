// Stand-in for the host's webtop context.
package com.tf.webtop;

/**
 * The webtop context; gives the webtop settings.
 */
public class WebtopContext {

    private static final WebtopContext INSTANCE = new WebtopContext();

    public static WebtopContext getInstance() {
        return INSTANCE;
    }

    public WebtopSettings getSettings() {
        return WebtopSettings.getInstance();
    }
}
