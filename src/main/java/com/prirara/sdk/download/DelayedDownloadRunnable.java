/*
 * Starts the download for the listener's app; EnableNotifyClickListener posts it 3000 ms after
 * opening notification settings.
 */
package com.prirara.sdk.download;

/**
 * 延时下载
 */
class DelayedDownloadRunnable implements Runnable {
    final EnableNotifyClickListener listener;

    DelayedDownloadRunnable(EnableNotifyClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ApkDownloader.startDownload(listener.appInfo);
    }
}
