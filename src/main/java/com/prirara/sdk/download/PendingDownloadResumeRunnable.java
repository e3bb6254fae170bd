/*
 * Starts every queued download once WiFi is back: for each stored task it loads the icon, rebuilds
 * the AppLaunchInfo and calls startDownload. Tasks whose icon does not load or whose info cannot
 * be built are skipped.
 */
package com.prirara.sdk.download;

import android.graphics.Bitmap;

import com.prirara.sdk.analytics.model.AppRecommendModel;
import com.prirara.sdk.report.AnalyticsManager;
import com.prirara.sdk.market.AppLaunchInfo;
import com.prirara.sdk.image.cache.ImageLoader;

import java.util.List;

/**
 * WiFi连接后开始待下载的任务
 */
class PendingDownloadResumeRunnable implements Runnable {
    final ApkDownloader.NetworkChangeReceiver receiver;

    PendingDownloadResumeRunnable(ApkDownloader.NetworkChangeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        List<AppRecommendModel> recommendModelList = AnalyticsManager.getAllTasks();
        if (recommendModelList != null && recommendModelList.size() > 0) {
            for (AppRecommendModel appRecommendModel : recommendModelList) {
                Bitmap bitmap = ImageLoader.getInstance().loadBitmap(appRecommendModel
                        .getIconUrl());
                if (bitmap != null) {
                    AppLaunchInfo info = AppLaunchInfo.fromAppInfo(appRecommendModel, bitmap);
                    if (info != null) {
                        ApkDownloader.startDownload(info);
                    }
                }
            }
            // Cleanup is scheduled whenever the list was non-empty, however many downloads
            // actually started.
            AnalyticsManager.scheduleCleanup();
        }
    }
}
