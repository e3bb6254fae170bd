/*
 * Writes one UrlFileRecord through the store's updateApkCache; when store is null the record is
 * dropped.
 */
package com.prirara.sdk.report;

import com.prirara.sdk.analytics.model.UrlFileRecord;

final class ReportAddTask implements Runnable {

    final UrlFileRecord record;

    ReportAddTask(UrlFileRecord record) {
        this.record = record;
    }

    @Override
    public void run() {
        if (AnalyticsManager.store != null) {
            AnalyticsManager.store.updateApkCache(record);
        }
    }
}
