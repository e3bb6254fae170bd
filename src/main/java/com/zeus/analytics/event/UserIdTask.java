/*
 * Saves the user id into the stored player progress and writes it back. With no store or no saved
 * progress the id is dropped, and no event is sent.
 */
package com.zeus.analytics.event;

import com.zeus.analytics.event.store.entity.PlayerProgress;

final class UserIdTask implements Runnable {

    final AnalyticsManager manager;
    final String userId;

    UserIdTask(AnalyticsManager manager, String userId) {
        this.manager = manager;
        this.userId = userId;
    }

    @Override
    public void run() {
        PlayerProgress progress = manager.eventStore == null ? null : manager.eventStore.getPlayerProgress();
        if (progress != null) {
            progress.setUserId(userId);
            manager.eventStore.updatePlayerProgress(progress);
        }
    }
}
