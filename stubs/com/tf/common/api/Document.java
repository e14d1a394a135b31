// Stand-in for the host's document type.
package com.tf.common.api;

/**
 * A document opened by an application.
 */
public interface Document {
}
