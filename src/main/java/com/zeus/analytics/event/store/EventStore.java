/*
 * Each value is stored as one fastjson string under a fixed key, so a save replaces the whole
 * object and a read builds a fresh copy. insertPlayerProgress and updatePlayerProgress write the
 * same key in the same way, so a second insert overwrites the first.
 */
package com.zeus.analytics.event.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.zeus.analytics.event.store.entity.PlayerProgress;
import com.zeus.analytics.event.store.entity.StageInfo;

/**
 * Keeps the player's progress and the current stage on the device (preferences
 * "zeus_analytics_store"); nothing is read or kept before init or after close.
 */
public class EventStore {

    private SharedPreferences prefs;

    public void init(Context context) {
        prefs = context.getSharedPreferences("zeus_analytics_store", Context.MODE_PRIVATE);
    }

    public void close() {
        prefs = null;
    }

    /**
     * Returns null both when nothing is stored under the key and when the store is closed, and
     * callers cannot tell the two apart.
     */
    private <T> T read(String key, Class<T> cls) {
        String json = prefs == null ? null : prefs.getString(key, null);
        return json == null ? null : JSON.parseObject(json, cls);
    }

    private void write(String key, Object value) {
        if (prefs != null) {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so an immediate read sees the new value and no disk error reaches the
            // caller.
            prefs.edit().putString(key, JSON.toJSONString(value)).apply();
        }
    }

    public PlayerProgress getPlayerProgress() {
        return read("player_progress", PlayerProgress.class);
    }

    public void insertPlayerProgress(PlayerProgress progress) {
        write("player_progress", progress);
    }

    public void updatePlayerProgress(PlayerProgress progress) {
        write("player_progress", progress);
    }

    public StageInfo getStageInfo() {
        return read("stage_info", StageInfo.class);
    }

    public void saveStageInfo(StageInfo stageInfo) {
        write("stage_info", stageInfo);
    }
}
