// Stand-in for Rong IM's provider annotation (io.rong.imkit.model.ProviderTag): which message body a
// provider draws and how its row looks.
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import io.rong.imlib.model.MessageContent;

/**
 * Read at run time: showPortrait puts the sender's portrait and name beside the body,
 * centerInHorizontal centres a row without portrait, showSummaryWithName puts the sender's name
 * before the summary in the conversation list (not for private chats). showProgress has nothing to
 * show here: sending ends at once.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<? extends MessageContent> messageContent();

    boolean showPortrait() default true;

    boolean centerInHorizontal() default false;

    boolean showProgress() default true;

    boolean showSummaryWithName() default true;
}
