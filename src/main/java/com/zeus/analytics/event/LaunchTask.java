/*
 * Records a launch. It stores the type and the active flag on the shared manager, counts the
 * event, then updates the stored player progress and sends a launch event.
 */
package com.zeus.analytics.event;

import com.zeus.analytics.api.LaunchType;
import com.zeus.analytics.event.engine.AnalyticsEngine;
import com.zeus.analytics.event.store.entity.PlayerProgress;
import com.zeus.core.ZeusSDK;

import java.util.Locale;

final class LaunchTask implements Runnable {

    final AnalyticsManager manager;
    final LaunchType type;

    LaunchTask(AnalyticsManager manager, LaunchType type) {
        this.manager = manager;
        this.type = type;
    }

    @Override
    public void run() {
        manager.launchType = type;
        manager.active = true;
        manager.incrementEventTimes();
        // With no store or no saved progress the task stops here, so the launch fields are set but
        // no launch event is sent.
        PlayerProgress progress = manager.eventStore == null ? null : manager.eventStore.getPlayerProgress();
        if (progress == null) {
            return;
        }
        String version = ZeusSDK.getInstance().getAppVersionName();
        // An upgrade needs a stored version that differs from the current one: stored 1.0 and now
        // 1.1 gives true, while no stored version gives false.
        boolean upgrade = progress.getAppVersion() != null && !progress.getAppVersion().equals(version);
        progress.setAppVersion(version);
        progress.setLaunchTime(System.currentTimeMillis());
        manager.eventStore.updatePlayerProgress(progress);
        AnalyticsEngine.getInstance().track(manager.buildPlayParams("launch",
                type.name().toLowerCase(Locale.ENGLISH), upgrade, progress.getEventTimes()));
    }
}
