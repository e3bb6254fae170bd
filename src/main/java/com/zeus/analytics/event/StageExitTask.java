/*
 * Ends a stage like StageFinishTask, but the event is named stage_exit.
 */
package com.zeus.analytics.event;

final class StageExitTask extends StageFinishTask {

    StageExitTask(AnalyticsManager manager, String stageSegment, int stageId, int score) {
        super(manager, stageSegment, stageId, score);
    }

    @Override
    String eventName() {
        return "stage_exit";
    }
}
