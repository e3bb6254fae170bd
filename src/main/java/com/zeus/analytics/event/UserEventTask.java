/*
 * Sends a user event under the name the caller chose, built from the manager's user params.
 */
package com.zeus.analytics.event;

import android.text.TextUtils;

import com.zeus.analytics.entity.UserEvent;
import com.zeus.analytics.event.engine.AnalyticsEngine;

import java.util.Map;

final class UserEventTask implements Runnable {

    final AnalyticsManager manager;
    final String eventName;
    final UserEvent event;

    UserEventTask(AnalyticsManager manager, String eventName, UserEvent event) {
        this.manager = manager;
        this.eventName = eventName;
        this.event = event;
    }

    @Override
    public void run() {
        Map<String, String> params = manager.buildUserParams(eventName);
        // Null and empty details are both skipped. The put relies on the built map being mutable.
        if (!TextUtils.isEmpty(event.getDetail())) {
            params.put("detail", event.getDetail());
        }
        AnalyticsEngine.getInstance().track(params);
    }
}
