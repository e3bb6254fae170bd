package com.zeus.core.utils;

import android.util.Log;

/**
 * The log meant for the game's developers (tag "ZeusCP").
 */
public class CPDebugLogUtils {
    /**
     * Unlike LogUtils, the tag is fixed so developers can filter on it.
     */
    private static final String TAG = "ZeusCP";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
