/*
 * Queues an app for later download: builds a recommendation record from the dialog's AppLaunchInfo
 * and upserts it by package name into the task table that PendingDownloadResumeRunnable reads when
 * WiFi returns.
 */
package com.prirara.sdk.download;

import com.prirara.sdk.analytics.model.AppRecommendModel;
import com.prirara.sdk.report.AnalyticsManager;

/**
 * 待下载任务数据的写入
 */
class ApkRecordSaveRunnable implements Runnable {
    final WlanDownloadClickListener listener;

    ApkRecordSaveRunnable(WlanDownloadClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AppRecommendModel model = AppRecommendModel.create(listener.dialogRunnable.appInfo);
        // An existing row keeps its package name and takes every other field shown here from the
        // fresh model.
        AppRecommendModel existingModel = AnalyticsManager.queryTask(listener
                .dialogRunnable.appInfo.packageName);
        if (existingModel != null) {
            existingModel.setAppName(model.getAppName());
            existingModel.setDownloadUrl(model.getDownloadUrl());
            existingModel.setActiveUri(model.getActiveUri());
            existingModel.setType(model.getType());
            existingModel.setIconUrl(model.getIconUrl());
            existingModel.setTimestamp(model.getTimestamp());
            AnalyticsManager.updateTaskRecord(existingModel);
        } else {
            AnalyticsManager.insertTaskRecord(model);
        }
    }
}
