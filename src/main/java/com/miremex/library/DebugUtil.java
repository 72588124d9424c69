package com.miremex.library;

import android.util.Log;

/**
 * Log lines under the caller's tag.
 */
public class DebugUtil {

    /**
     * Thin wrappers over android.util.Log; the tag and message are passed through unchanged.
     */
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
