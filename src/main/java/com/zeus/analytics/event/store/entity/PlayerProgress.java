/*
 * A plain bean that EventStore converts to and from JSON under one key. fastjson fills it through
 * the setters, so a field missing from stored JSON keeps its initial value here.
 */
package com.zeus.analytics.event.store.entity;

/**
 * The player's state that every event carries: launches, user, level, vip and current stage.
 */
public class PlayerProgress {

    private int eventTimes;
    private long launchTime;
    private String appVersion;
    /**
     * Defaults to an empty string rather than null, so a fresh progress gives readers a non-null
     * user id.
     */
    private String userId = "";
    private int level;
    private int vip;
    /**
     * Defaults to the text "0", not null; the segment is text while stageId is a number, the same
     * split StageInfo uses.
     */
    private String stageSegment = "0";
    private int stageId;

    public int getEventTimes() {
        return eventTimes;
    }

    public void setEventTimes(int eventTimes) {
        this.eventTimes = eventTimes;
    }

    public long getLaunchTime() {
        return launchTime;
    }

    public void setLaunchTime(long launchTime) {
        this.launchTime = launchTime;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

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
}
