/*
 * Upserts the URL-to-file-path record of a finished download, keyed by the task URL, so
 * CachedApkCheckRunnable can later find the file on disk.
 */
package com.prirara.sdk.download;

import com.prirara.sdk.analytics.model.UrlFileRecord;
import com.prirara.sdk.report.AnalyticsManager;
import com.prirara.sdk.downloader.BaseDownloadTask;

/**
 * URL-路径缓存表数据的写入
 */
class ResourceRecordSaveRunnable implements Runnable {
    final ApkDownloader.DownloadNotificationListener listener;
    final BaseDownloadTask task;
    final UrlFileRecord record;

    ResourceRecordSaveRunnable(ApkDownloader.DownloadNotificationListener listener,
                               BaseDownloadTask task, UrlFileRecord record) {
        this.listener = listener;
        this.task = task;
        this.record = record;
    }

    @Override
    public void run() {
        UrlFileRecord fileModel = AnalyticsManager.queryApkCache(
                task.getUrl());
        // Downloading the same URL again updates this row, so one row per URL holds the latest
        // path and timestamp.
        if (fileModel != null) {
            fileModel.setUrl(record.getUrl());
            fileModel.setFilePath(record.getFilePath());
            fileModel.setTimestamp(record.getTimestamp());
            AnalyticsManager.updateApkCache(fileModel);
        } else {
            AnalyticsManager.insertApkCache(record);
        }
    }
}
