// Stand-in for Rong IM's context (io.rong.imkit.RongContext): the application context the IM kit works in.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Set by RongIM.init, and by the chat screens when they are shown, to the application's context.
 */
public class RongContext extends ContextWrapper {
    private static RongContext instance;

    private RongContext(Context base) {
        super(base);
    }

    public static RongContext getInstance() {
        return instance;
    }

    /**
     * Returns true when this is a new application (the first, or another one in the same process).
     */
    public static boolean init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance != null && instance.getBaseContext() == app) {
            return false;
        }
        instance = new RongContext(app);
        return true;
    }
}
