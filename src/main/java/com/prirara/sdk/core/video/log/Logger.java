package com.prirara.sdk.core.video.log;

import android.util.Log;

/**
 * The video player's log; debug lines follow the ad SDK's debug switch (util/Logger).
 */
public class Logger {

    public static void debug(String tag, String msg) {
        com.prirara.sdk.util.Logger.debug(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        // The trace is folded into the message because util/Logger.debug takes no Throwable.
        com.prirara.sdk.util.Logger.debug(tag, msg + "\n" + Log.getStackTraceString(tr));
    }

    public static void error(String tag, String msg) {
        // Errors skip the debug switch and are always written.
        Log.e(tag, msg);
    }
}
