/*
 * Starts a stage. It saves the segment, id and current time as the stage info that StageFinishTask
 * measures from, records the stage in the player progress, and sends stage_start.
 */
package com.zeus.analytics.event;

import com.zeus.analytics.event.engine.AnalyticsEngine;
import com.zeus.analytics.event.store.entity.PlayerProgress;
import com.zeus.analytics.event.store.entity.StageInfo;

final class StageStartTask implements Runnable {

    final AnalyticsManager manager;
    final String stageSegment;
    final int stageId;

    StageStartTask(AnalyticsManager manager, String stageSegment, int stageId) {
        this.manager = manager;
        this.stageSegment = stageSegment;
        this.stageId = stageId;
    }

    @Override
    public void run() {
        // Without a store nothing is saved, but the event is still sent, and a later finish
        // reports a duration of 0.
        if (manager.eventStore != null) {
            StageInfo stage = new StageInfo();
            stage.setStageSegment(stageSegment);
            stage.setStageId(stageId);
            stage.setStartTime(System.currentTimeMillis());
            manager.eventStore.saveStageInfo(stage);
            PlayerProgress progress = manager.eventStore.getPlayerProgress();
            if (progress != null) {
                progress.setStageSegment(stageSegment);
                progress.setStageId(stageId);
                manager.eventStore.updatePlayerProgress(progress);
            }
        }
        // A start always sends 0 for both duration and score.
        AnalyticsEngine.getInstance().track(manager.buildStageParams("stage_start", stageSegment, stageId, 0, 0));
    }
}
