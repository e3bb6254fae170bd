/*
 * Result handler for the aggregate upload started by PendingUploadTask. Success empties statCache
 * because its counts were sent; failure posts a PendingFlushTask to persist them, which also
 * empties the cache.
 */
package com.prirara.sdk.report;

import com.prirara.sdk.network.ResultCallback;
import com.prirara.sdk.thread.HandlerManager;
import com.prirara.sdk.util.Logger;

class PendingUploadCallback implements ResultCallback<String> {

    final PendingUploadTask task;

    PendingUploadCallback(PendingUploadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String response) {
        Logger.debug(AnalyticsManager.TAG, "upload success:" + response);
        AnalyticsManager.statCache.clear();
    }

    @Override
    public void onFailed(int code, String message) {
        Logger.logError(AnalyticsManager.TAG, "code=" + code + ",msg=" + message);
        HandlerManager.getInstance().post(new PendingFlushTask(this));
    }
}
