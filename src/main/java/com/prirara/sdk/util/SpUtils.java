/*
 * Reads and writes strings in the private "magic_sdk" preferences file. A missing key reads as
 * null, and writes go through apply, so they reach disk asynchronously.
 */
package com.prirara.sdk.util;

import android.content.Context;

/**
 * The ad SDK's preferences ("magic_sdk").
 */
public class SpUtils {

    public static String getSpValue(Context context, String key) {
        return context.getSharedPreferences("magic_sdk", Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putSpValue(Context context, String key, String value) {
        context.getSharedPreferences("magic_sdk", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
