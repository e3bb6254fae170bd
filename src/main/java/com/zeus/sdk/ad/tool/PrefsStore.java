/*
 * Reads and writes single string values for the ad module. Each call looks the preferences file up
 * again through the Zeus SDK context, so no handle is kept between calls.
 */
package com.zeus.sdk.ad.tool;

import android.content.Context;

import com.zeus.core.ZeusSDK;

/**
 * The ad module's preferences ("zeus_ad").
 */
public class PrefsStore {

    /**
     * A key never saved gives null, not an empty string.
     */
    public static String get(String key) {
        return ZeusSDK.getInstance().getContext().getSharedPreferences("zeus_ad", Context.MODE_PRIVATE).getString(key, null);
    }

    /**
     * apply() writes to disk in the background, but a get() right after already sees the new
     * value.
     */
    public static void put(String key, String value) {
        ZeusSDK.getInstance().getContext().getSharedPreferences("zeus_ad", Context.MODE_PRIVATE).edit()
                .putString(key, value).apply();
    }
}
