/*
 * Sends one payment event, named pay_failed only for PAY_FAILED and pay_success for any other
 * type, including null.
 */
package com.zeus.analytics.event;

import com.zeus.analytics.entity.PayEvent;
import com.zeus.analytics.event.engine.AnalyticsEngine;

final class PayEventTask implements Runnable {

    final AnalyticsManager manager;
    final PayEvent event;

    PayEventTask(AnalyticsManager manager, PayEvent event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public void run() {
        String name = event.getEventType() == PayEvent.PayEventType.PAY_FAILED ? "pay_failed" : "pay_success";
        AnalyticsEngine.getInstance().track(manager.buildPayParams(name, event));
    }
}
