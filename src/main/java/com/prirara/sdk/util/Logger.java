/*
 * Wraps android.util.Log for the SDK. Debug output depends on a static switch that stays off until
 * setEnabled(true), while warnings and errors are always written.
 */
package com.prirara.sdk.util;

import android.util.Log;

/**
 * The ad SDK's log; debug lines only while enabled (MagicSDKParams.debug).
 */
public class Logger {

    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * The throwable's string is the message, and the throwable is attached so that its stack trace
     * is logged.
     */
    public static void error(String tag, Throwable tr) {
        Log.e(tag, String.valueOf(tr), tr);
    }
}
