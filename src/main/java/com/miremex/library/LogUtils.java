package com.miremex.library;

import android.util.Log;

/**
 * Debug log lines under one tag.
 */
public class LogUtils {
    /**
     * Every line carries this fixed tag, whoever calls.
     */
    private static final String TAG = "LogUtils";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
