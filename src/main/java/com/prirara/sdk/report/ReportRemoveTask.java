/*
 * Inserts one UrlFileRecord with the store's insertApkCache; when store is null the record is
 * dropped.
 */
package com.prirara.sdk.report;

import com.prirara.sdk.analytics.model.UrlFileRecord;

final class ReportRemoveTask implements Runnable {

    final UrlFileRecord record;

    ReportRemoveTask(UrlFileRecord record) {
        this.record = record;
    }

    @Override
    public void run() {
        if (AnalyticsManager.store != null) {
            AnalyticsManager.store.insertApkCache(record);
        }
    }
}
