/*
 * Result handler for an UploadTask upload: success posts a CleanupTask to the shared handler to
 * delete the rows that were sent, while failure only logs, so those rows stay stored for a later
 * attempt.
 */
package com.prirara.sdk.report;

import com.prirara.sdk.network.ResultCallback;
import com.prirara.sdk.thread.HandlerManager;
import com.prirara.sdk.util.Logger;

import java.util.List;

class CleanupCallback implements ResultCallback<String> {

    final List list;
    final UploadTask task;

    CleanupCallback(UploadTask task, List list) {
        this.task = task;
        this.list = list;
    }

    @Override
    public void onSuccess(String response) {
        HandlerManager.getInstance().post(new CleanupTask(this));
    }

    @Override
    public void onFailed(int code, String message) {
        Logger.logError(AnalyticsManager.TAG, "code=" + code + ",msg=" + message);
    }
}
