/*
 * Exposes the analytics calls through a lazily created singleton. Each method checks that the
 * engine holds params and only then passes the event to AnalyticsManager. Calls made before the
 * engine is initialised, or after it is destroyed, are dropped rather than queued, so events sent
 * too early are lost.
 */
package com.zeus.analytics.api;

import com.zeus.analytics.entity.AdEvent;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.analytics.entity.UserEvent;
import com.zeus.analytics.event.AnalyticsManager;
import com.zeus.analytics.event.engine.AnalyticsEngine;

/**
 * The SDK's analytics entry: hands each event to AnalyticsManager once analytics is initialised,
 * and drops it before.
 */
public class ZeusAnalytics {
    private static ZeusAnalytics instance;

    /**
     * Synchronized so that two threads cannot create two instances.
     */
    public static synchronized ZeusAnalytics getInstance() {
        if (instance == null) {
            instance = new ZeusAnalytics();
        }
        return instance;
    }

    /**
     * True only while the engine holds non-null params.
     */
    private boolean ready() {
        return AnalyticsEngine.getInstance().isReady();
    }

    public void launcher(LaunchType type) {
        if (ready()) {
            AnalyticsManager.getInstance().trackLaunch(type);
        }
    }

    public void userEvent(UserEvent event) {
        if (ready()) {
            AnalyticsManager.getInstance().trackUser(event);
        }
    }

    public void adEvent(AdEvent event) {
        if (ready()) {
            AnalyticsManager.getInstance().trackAd(event);
        }
    }

    public void payEvent(PayEvent event) {
        if (ready()) {
            AnalyticsManager.getInstance().trackPay(event);
        }
    }

    public void stageStart(String stageSegment, int stageId) {
        if (ready()) {
            AnalyticsManager.getInstance().trackStageStart(stageSegment, stageId);
        }
    }
}
