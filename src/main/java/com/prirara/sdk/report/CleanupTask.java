/*
 * Deletes from the analytics store the upload rows carried by its CleanupCallback, after a
 * successful upload.
 */
package com.prirara.sdk.report;

final class CleanupTask implements Runnable {

    final CleanupCallback callback;

    CleanupTask(CleanupCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AnalyticsManager.store.deleteUploads(callback.list);
    }
}
