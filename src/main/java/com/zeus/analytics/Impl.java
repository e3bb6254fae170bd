package com.zeus.analytics;

import android.content.Context;

import com.zeus.analytics.event.AnalyticsManager;
import com.zeus.core.api.plugin.IPlugin;

/**
 * The analytics plugin that PluginManager creates by name.
 */
public class Impl implements IPlugin {

    @Override
    public void init(Context context) {
        AnalyticsManager.getInstance().init(context);
    }

    @Override
    public void destroy() {
        AnalyticsManager.getInstance().destroy();
    }
}
