package com.zeus.sdk.ad.plugin;

import com.zeus.core.utils.LogUtils;

/**
 * The native ad strategy's start; this build has no strategy beyond the server ad config.
 */
public class NativeAdStrategyHelper {

    public static void init() {
        LogUtils.d("com.zeus.sdk.ad.plugin.NativeAdStrategyHelper", "init");
    }
}
