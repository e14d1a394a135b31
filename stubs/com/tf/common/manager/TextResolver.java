// Stand-in for the host's text token resolver.
package com.tf.common.manager;

/**
 * Resolves host text tokens; the stand-in returns the text unchanged.
 */
public class TextResolver {

    public static String resolve(String text) {
        return text;
    }
}
