/*
 * Asks the store to clear its pending downloads, if a store exists.
 */
package com.prirara.sdk.report;

final class ReportFlushTask implements Runnable {
    @Override
    public void run() {
        if (AnalyticsManager.store != null) {
            AnalyticsManager.store.clearPendingDownloads();
        }
    }
}
