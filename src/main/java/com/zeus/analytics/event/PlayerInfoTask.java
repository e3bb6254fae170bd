/*
 * Copies the player's level and vip grade into the stored player progress and writes it back; no
 * event is sent.
 */
package com.zeus.analytics.event;

import com.zeus.analytics.entity.PlayerInfo;
import com.zeus.analytics.event.store.entity.PlayerProgress;

final class PlayerInfoTask implements Runnable {

    final AnalyticsManager manager;
    final PlayerInfo playerInfo;

    PlayerInfoTask(AnalyticsManager manager, PlayerInfo playerInfo) {
        this.manager = manager;
        this.playerInfo = playerInfo;
    }

    @Override
    public void run() {
        // With no store or no saved progress, the info is dropped rather than kept for later.
        PlayerProgress progress = manager.eventStore == null ? null : manager.eventStore.getPlayerProgress();
        if (progress != null) {
            progress.setLevel(playerInfo.getLevel());
            progress.setVip(playerInfo.getVip());
            manager.eventStore.updatePlayerProgress(progress);
        }
    }
}
