/*
 * Sends one props_use event for each item in the list. All of them share the same trigger and way,
 * and an empty list sends nothing.
 */
package com.zeus.analytics.event;

import com.zeus.analytics.entity.PropsInfo;
import com.zeus.analytics.event.engine.AnalyticsEngine;

import java.util.List;

final class PropsTask implements Runnable {

    final AnalyticsManager manager;
    final List<PropsInfo> infoList;
    final String trigger;
    final String propsWay;

    PropsTask(AnalyticsManager manager, List<PropsInfo> infoList, String trigger, String propsWay) {
        this.manager = manager;
        this.infoList = infoList;
        this.trigger = trigger;
        this.propsWay = propsWay;
    }

    @Override
    public void run() {
        // The list must be non-null. Each entry becomes its own event with its name, amount and
        // left count.
        for (PropsInfo info : infoList) {
            AnalyticsEngine.getInstance().track(manager.buildPropsParams("props_use", info.getName(),
                    info.getAmount(), propsWay, trigger, info.getLeft()));
        }
    }
}
