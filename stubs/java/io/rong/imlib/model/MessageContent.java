// Stand-in for Rong IM's message body base (io.rong.imlib.model.MessageContent): what a message carries.
package io.rong.imlib.model;

/**
 * Base of every message body; the provider registered for a body's class draws it.
 */
public abstract class MessageContent {
}
