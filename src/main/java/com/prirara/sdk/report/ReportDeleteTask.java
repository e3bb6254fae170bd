/*
 * Passes one NotificationModel to the store's updateDownload; nothing happens when store is null.
 */
package com.prirara.sdk.report;

import com.prirara.sdk.analytics.model.NotificationModel;

final class ReportDeleteTask implements Runnable {

    final NotificationModel model;

    ReportDeleteTask(NotificationModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        if (AnalyticsManager.store != null) {
            AnalyticsManager.store.updateDownload(model);
        }
    }
}
