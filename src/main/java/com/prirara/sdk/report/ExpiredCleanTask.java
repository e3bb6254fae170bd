/*
 * Deletes the events that queryRetryEvents returns for a one-day span (86400000 ms), in batches of
 * 100.
 */
package com.prirara.sdk.report;

import com.prirara.sdk.analytics.model.AdEventAnalyticsModel;

import java.util.List;

final class ExpiredCleanTask implements Runnable {

    @Override
    public void run() {
        if (AnalyticsManager.store != null) {
            List<AdEventAnalyticsModel> modelList;
            do {
                modelList = AnalyticsManager.store.queryRetryEvents(86400000L, 100);
                if (modelList != null && modelList.size() > 0) {
                    AnalyticsManager.store.deleteEvents(modelList);
                }
            } while (modelList != null && modelList.size() == 100);
        }
    }
}
