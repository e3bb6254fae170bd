/*
 * Forwards the game's analytics calls to one lazily created IAnalytics plugin and, for levels and
 * payments, also to ZeusAnalytics. The plugin is created on first use and its init runs once on
 * whichever implementation was chosen, including the fallback. Each event call passes ZeusSDK's
 * stored context as it is at the time of the call.
 */
package com.zeus.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.core.ZeusSDK;
import com.zeus.sdk.plugin.ifc.IAnalytics;
import com.zeus.sdk.plugin.impl.NoOpAnalytics;

import java.util.Map;

/**
 * The game's analytics calls: each goes to the channel's analytics plugin (settings plugin type 4,
 * else NoOpAnalytics) and, where Zeus analytics has the same event, to ZeusAnalytics.
 */
public class AresAnalyticsAgent {
    private static final int PLUGIN_TYPE = 4;
    private static IAnalytics plugin;

    /**
     * Synchronized so that concurrent first calls create and init only one plugin.
     */
    private static synchronized IAnalytics plugin() {
        if (plugin == null) {
            String name = ZeusSDK.getInstance().getPlugin(PLUGIN_TYPE);
            try {
                // Class.forName with newInstance needs a public no-argument constructor; a missing
                // class, a failed constructor, or a class that is not an IAnalytics
                // (ClassCastException) all end in the catch block.
                plugin = TextUtils.isEmpty(name) ? new NoOpAnalytics() : (IAnalytics) Class.forName(name).newInstance();
            } catch (Exception e) {
                plugin = new NoOpAnalytics();
            }
            plugin.init();
        }
        return plugin;
    }

    private static Context context() {
        return ZeusSDK.getInstance().getContext();
    }

    public static void onEvent(String eventId) {
        plugin().onEvent(context(), eventId);
    }

    public static void onEvent(String eventId, Map<String, String> params) {
        plugin().onEvent(context(), eventId, params);
    }

    public static void startLevel(String level) {
        plugin().startLevel(level);
        ZeusAnalytics.getInstance().stageStart(level, 0);
    }

    public static void pay(double money, String orderId, int type, double coin) {
        // The plugin's argument order differs from this method's: an empty string goes second, and
        // coin comes before type.
        plugin().pay(money, "", coin, type, orderId);
        PayEvent event = new PayEvent();
        event.setEventType(PayEvent.PayEventType.PAY_SUCCESS);
        event.setZeusOrderId(orderId);
        event.setPrice(money);
        // Each payment is reported to Zeus as one purchase of the whole price; pay(6.0, ...) gives
        // price 6.0 and buy count 1.
        event.setBuyNum(1);
        ZeusAnalytics.getInstance().payEvent(event);
    }
}
