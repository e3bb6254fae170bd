package com.zeus.analytics.event.config;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.analytics.entity.AnalyticsParams;
import com.zeus.core.ZeusSDK;

/**
 * The analytics settings: null params while the app key is not set.
 */
public class ConfigManager {

    private static AnalyticsParams params;

    public static void init(Context context) {
        String appKey = ZeusSDK.getInstance().getAppKey();
        // A null or empty app key leaves params null, so the engine is never ready and events are
        // dropped.
        params = TextUtils.isEmpty(appKey) ? null : new AnalyticsParams(appKey, "upload_analytics_event");
    }

    public static AnalyticsParams getParams() {
        return params;
    }
}
