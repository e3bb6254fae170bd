package com.zeus.analytics.entity;

/**
 * The player's level and vip grade.
 */
public class PlayerInfo {

    /**
     * PlayerInfoTask copies both values onto the stored PlayerProgress.
     */
    private int level;
    private int vip;

    public int getLevel() {
        return level;
    }

    public int getVip() {
        return vip;
    }
}
