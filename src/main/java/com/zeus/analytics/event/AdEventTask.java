/*
 * Builds the params for one ad event through the manager and hands them to the engine, which drops
 * them if it holds no params.
 */
package com.zeus.analytics.event;

import com.zeus.analytics.entity.AdEvent;
import com.zeus.analytics.event.engine.AnalyticsEngine;

final class AdEventTask implements Runnable {

    final AnalyticsManager manager;
    final AdEvent event;

    AdEventTask(AnalyticsManager manager, AdEvent event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public void run() {
        AnalyticsEngine.getInstance().track(manager.buildAdParams(event));
    }
}
