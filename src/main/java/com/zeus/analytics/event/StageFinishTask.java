/*
 * Sends a stage-ending event with the score and a duration. run reads eventName, which is the only
 * method the subclasses override.
 */
package com.zeus.analytics.event;

import com.zeus.analytics.event.engine.AnalyticsEngine;
import com.zeus.analytics.event.store.entity.StageInfo;

/**
 * Ends a stage; its duration runs from the start of the same stage. StageFailTask and
 * StageExitTask differ only in the event name.
 */
class StageFinishTask implements Runnable {

    final AnalyticsManager manager;
    final String stageSegment;
    final int stageId;
    final int score;

    StageFinishTask(AnalyticsManager manager, String stageSegment, int stageId, int score) {
        this.manager = manager;
        this.stageSegment = stageSegment;
        this.stageId = stageId;
        this.score = score;
    }

    String eventName() {
        return "stage_finish";
    }

    @Override
    public void run() {
        long duration = 0;
        StageInfo stage = manager.eventStore == null ? null : manager.eventStore.getStageInfo();
        // Duration counts only when the stored start has the same segment and id; stageSegment
        // must be non-null. A start of segment s, id 3 at 1000 ms and a finish of s, 3 at 61000 ms
        // give 60000, while a finish of s, 4 gives 0.
        if (stage != null && stageSegment.equals(stage.getStageSegment()) && stageId == stage.getStageId()) {
            duration = System.currentTimeMillis() - stage.getStartTime();
        }
        AnalyticsEngine.getInstance().track(manager.buildStageParams(eventName(), stageSegment, stageId, duration, score));
    }
}
