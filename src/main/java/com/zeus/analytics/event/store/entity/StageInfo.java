/*
 * A bean for the stage in play, which EventStore keeps under its own key apart from
 * PlayerProgress; nothing in EventStore keeps the two sets of stage fields in step.
 */
package com.zeus.analytics.event.store.entity;

/**
 * The stage being played and when it started.
 */
public class StageInfo {

    /**
     * Has no default, unlike PlayerProgress's "0", so a fresh StageInfo serializes without this
     * field.
     */
    private String stageSegment;
    private int stageId;
    private long startTime;

    public String getStageSegment() {
        return stageSegment;
    }

    public void setStageSegment(String stageSegment) {
        this.stageSegment = stageSegment;
    }

    public int getStageId() {
        return stageId;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
