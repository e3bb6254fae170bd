/*
 * Inserts one AppRecommendModel as a pending download in the store; when store is null it is
 * dropped.
 */
package com.prirara.sdk.report;

import com.prirara.sdk.analytics.model.AppRecommendModel;

final class ReportSaveTask implements Runnable {

    final AppRecommendModel model;

    ReportSaveTask(AppRecommendModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        if (AnalyticsManager.store != null) {
            AnalyticsManager.store.insertPendingDownload(model);
        }
    }
}
