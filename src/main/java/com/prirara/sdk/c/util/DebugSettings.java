/*
 * Logging front end that writes to Android's Log under ImageLoader.TAG; debug output can be
 * switched off at runtime while info, warn and error still go out.
 */
package com.prirara.sdk.c.util;

import android.util.Log;

import com.prirara.sdk.image.cache.ImageLoader;

public final class DebugSettings {
    private static volatile boolean enabled;
    private static volatile boolean debugEnabled;

    static {
        // Both flags start on; no method here ever clears enabled.
        debugEnabled = enabled = true;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void debug(String message, Object... args) {
        if (debugEnabled) {
            // Priorities 3 to 6 are Log.DEBUG, INFO, WARN and ERROR.
            log(3, (Throwable) null, message, args);
        }

    }

    public static void info(String message, Object... args) {
        log(4, (Throwable) null, message, args);
    }

    public static void warn(String message, Object... args) {
        log(5, (Throwable) null, message, args);
    }

    public static void error(String message, Object... args) {
        log(6, (Throwable) null, message, args);
    }

    public static void error(Throwable throwable) {
        log(6, throwable, (String) null);
    }

    private static void log(int priority, Throwable e, String format, Object... args) {
        if (enabled) {
            // Formatting runs only when arguments exist, so a message without them is printed
            // verbatim even if it contains %.
            if (args.length > 0) {
                format = String.format(format, args);
            }

            if (e != null) {
                // error(Throwable) passes a null message, so the exception's own message is used,
                // followed by its stack trace on the next line.
                if (format == null) {
                    format = e.getMessage();
                }

                format = String.format("%1$s\n%2$s", format, Log.getStackTraceString(e));
            }

            Log.println(priority, ImageLoader.TAG, format);
        }

    }
}
