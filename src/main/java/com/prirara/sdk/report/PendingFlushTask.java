/*
 * Runs after a failed aggregate upload: copies every hourly count model in
 * AnalyticsManager.statCache (package, then ad type, then hour key) into the store with
 * insertEventUpload, so the counts survive for UploadTask to send later.
 */
package com.prirara.sdk.report;

import com.prirara.sdk.analytics.model.AdEventUploadModel;

import java.util.Map;

class PendingFlushTask implements Runnable {

    final PendingUploadCallback callback;

    PendingFlushTask(PendingUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        for (Map.Entry<String, Map<String, Map<String, AdEventUploadModel>>> pkgEntry : AnalyticsManager.statCache.entrySet()) {
            Map<String, Map<String, AdEventUploadModel>> map = pkgEntry.getValue();
            if (map.size() > 0) {
                for (Map.Entry<String, Map<String, AdEventUploadModel>> typeEntry : map.entrySet()) {
                    Map<String, AdEventUploadModel> dateTimeMap = typeEntry.getValue();
                    if (dateTimeMap.size() > 0) {
                        for (Map.Entry<String, AdEventUploadModel> item : dateTimeMap.entrySet()) {
                            AdEventUploadModel model = item.getValue();
                            AnalyticsManager.store.insertEventUpload(model);
                        }
                    }
                }
            }
        }
        // Cleared only after all models are inserted, so the next aggregation run starts from an
        // empty cache.
        AnalyticsManager.statCache.clear();
    }
}
