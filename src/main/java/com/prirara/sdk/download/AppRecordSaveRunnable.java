/*
 * Upserts the download record of a finished download, keyed by the package name of the listener's
 * AppLaunchInfo; posted from DownloadNotificationListener.completed.
 */
package com.prirara.sdk.download;

import com.prirara.sdk.analytics.model.NotificationModel;
import com.prirara.sdk.report.AnalyticsManager;

/**
 * 应用信息表数据的写入
 */
class AppRecordSaveRunnable implements Runnable {
    final ApkDownloader.DownloadNotificationListener listener;
    final NotificationModel model;

    AppRecordSaveRunnable(ApkDownloader.DownloadNotificationListener listener,
                          NotificationModel model) {
        this.listener = listener;
        this.model = model;
    }

    @Override
    public void run() {
        // An existing row takes every field from the new model, notification id included, so it
        // reflects the latest download of that package.
        NotificationModel existingModel = AnalyticsManager.queryDownload(listener.downloadTask
                .packageName);
        if (existingModel != null) {
            existingModel.setNotificationId(model.getNotificationId());
            existingModel.setIconUrl(model.getIconUrl());
            existingModel.setExtraData(model.getExtraData());
            existingModel.setDownloadUrl(model.getDownloadUrl());
            existingModel.setAppName(model.getAppName());
            existingModel.setFromAppName(model.getFromAppName());
            existingModel.setFromPackageName(model.getFromPackageName());
            existingModel.setPackageName(model.getPackageName());
            existingModel.setChannel(model.getChannel());
            existingModel.setTimestamp(model.getTimestamp());
            AnalyticsManager.updateDownload(existingModel);
        } else {
            AnalyticsManager.insertDownload(model);
        }
    }
}
