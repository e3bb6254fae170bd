/*
 * Continues for an already cached APK by going straight to the notification-permission step,
 * without the mobile-network dialog.
 */
package com.prirara.sdk.download;

/**
 * 开始下载
 */
class DownloadStartRunnable implements Runnable {
    final CachedApkCheckRunnable checkRunnable;

    DownloadStartRunnable(CachedApkCheckRunnable checkRunnable) {
        this.checkRunnable = checkRunnable;
    }

    @Override
    public void run() {
        ApkDownloader.showMobileWarning(checkRunnable.appInfo, checkRunnable.activity);
    }
}
