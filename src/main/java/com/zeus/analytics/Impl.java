package com.zeus.analytics;

import android.content.Context;

import com.zeus.analytics.event.AnalyticsManager;
import com.zeus.analytics.event.engine.AnalyticsEngine;
import com.zeus.core.api.plugin.ILoadData;
import com.zeus.core.api.plugin.IPlugin;

/**
 * The analytics plugin that PluginManager creates by name; when the SDK's data loads (a new Zeus
 * entry, a login), kept events are sent.
 */
public class Impl implements IPlugin, ILoadData {

    @Override
    public void init(Context context) {
        // Runs once when PluginManager creates the plugin.
        AnalyticsManager.getInstance().init(context);
    }

    @Override
    public void loadData() {
        // The analytics URL is looked up again on every flush, so a new entry can send events that
        // were held while no URL was known.
        AnalyticsEngine.getInstance().flush();
    }

    @Override
    public void destroy() {
        // Shuts the manager down.
        AnalyticsManager.getInstance().destroy();
    }
}
