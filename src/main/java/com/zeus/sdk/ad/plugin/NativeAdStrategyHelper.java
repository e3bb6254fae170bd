package com.zeus.sdk.ad.plugin;

import com.zeus.core.utils.LogUtils;

/**
 * The native ad strategy's start; this build has no strategy beyond the server ad config.
 */
public class NativeAdStrategyHelper {
    /**
     * Logs "init" under this full class name and sets up nothing else.
     */
    private static final String TAG = "com.zeus.sdk.ad.plugin.NativeAdStrategyHelper";

    public static void init() {
        LogUtils.d(TAG, "init");
    }
}
