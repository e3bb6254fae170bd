/*
 * Sends a stage_unlock event for the given segment and id with zero duration and score; nothing is
 * stored.
 */
package com.zeus.analytics.event;

import com.zeus.analytics.event.engine.AnalyticsEngine;

final class StageUnlockTask implements Runnable {

    final AnalyticsManager manager;
    final String stageSegment;
    final int stageId;

    StageUnlockTask(AnalyticsManager manager, String stageSegment, int stageId) {
        this.manager = manager;
        this.stageSegment = stageSegment;
        this.stageId = stageId;
    }

    @Override
    public void run() {
        AnalyticsEngine.getInstance().track(manager.buildStageParams("stage_unlock", stageSegment, stageId, 0, 0));
    }
}
