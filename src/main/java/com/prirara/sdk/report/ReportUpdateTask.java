/*
 * Updates one AppRecommendModel's pending-download entry in the store; when store is null it is
 * dropped.
 */
package com.prirara.sdk.report;

import com.prirara.sdk.analytics.model.AppRecommendModel;

final class ReportUpdateTask implements Runnable {

    final AppRecommendModel model;

    ReportUpdateTask(AppRecommendModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        if (AnalyticsManager.store != null) {
            AnalyticsManager.store.updatePendingDownload(model);
        }
    }
}
