/*
 * Inserts one NotificationModel with the store's insertDownload; when store is null the model is
 * dropped.
 */
package com.prirara.sdk.report;

import com.prirara.sdk.analytics.model.NotificationModel;

final class ReportInsertTask implements Runnable {

    final NotificationModel model;

    ReportInsertTask(NotificationModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        if (AnalyticsManager.store != null) {
            AnalyticsManager.store.insertDownload(model);
        }
    }
}
