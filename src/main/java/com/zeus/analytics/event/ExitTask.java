/*
 * Marks the session inactive on the shared manager, then sends an exit event with no launch source
 * and no upgrade.
 */
package com.zeus.analytics.event;

import com.zeus.analytics.event.engine.AnalyticsEngine;

final class ExitTask implements Runnable {

    final AnalyticsManager manager;

    ExitTask(AnalyticsManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.active = false;
        AnalyticsEngine.getInstance().track(manager.buildPlayParams("exit", null, false, 0));
    }
}
