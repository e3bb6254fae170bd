/*
 * On a new day per ServerConfig, resets the stat cache and schedules a flush; otherwise asks for
 * another delayed run only before cacheExpireTime, and after it schedules nothing.
 */
package com.prirara.sdk.report;

import com.prirara.sdk.d.config.ServerConfig;

final class ReportRetryTask implements Runnable {
    @Override
    public void run() {
        if (ServerConfig.isNewDay()) {
            AnalyticsManager.resetStatCache();
            AnalyticsManager.scheduleFlush();
        } else if (System.currentTimeMillis() < AnalyticsManager.cacheExpireTime) {
            AnalyticsManager.scheduleTaskDelayed();
        }
    }
}
