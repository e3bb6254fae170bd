/*
 * Ends a stage like StageFinishTask, but the event is named stage_fail.
 */
package com.zeus.analytics.event;

final class StageFailTask extends StageFinishTask {

    StageFailTask(AnalyticsManager manager, String stageSegment, int stageId, int score) {
        super(manager, stageSegment, stageId, score);
    }

    @Override
    String eventName() {
        return "stage_fail";
    }
}
