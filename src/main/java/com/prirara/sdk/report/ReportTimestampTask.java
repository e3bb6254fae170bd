/*
 * Stamps an ad event with network time when available, logs the timestamp, and inserts the event
 * into the store.
 */
package com.prirara.sdk.report;

import com.prirara.sdk.analytics.model.AdEventAnalyticsModel;
import com.prirara.sdk.util.Logger;
import com.prirara.sdk.util.TimeUtils;

final class ReportTimestampTask implements Runnable {

    final AdEventAnalyticsModel model;

    ReportTimestampTask(AdEventAnalyticsModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        if (model != null) {
            long currTime = TimeUtils.getNetworkTime();
            // Zero or below counts as no network time, leaving the existing timestamp in place.
            if (currTime > 0) {
                model.setTimestamp(currTime);
            }
            Logger.debug(AnalyticsManager.TAG, "timestamp:" + model.getTimestamp());
        }
        if (AnalyticsManager.store != null) {
            AnalyticsManager.store.insertEvent(model);
        }
    }
}
