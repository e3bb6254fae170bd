/*
 * Picks the path for mobile data: if a URL-to-file record exists for the download URL and its file
 * is still on disk, it skips the mobile-network dialog and goes to the notification-permission
 * step on the SDK executor; otherwise it shows the mobile-network dialog.
 */
package com.prirara.sdk.download;

import android.app.Activity;
import android.text.TextUtils;

import com.prirara.sdk.core.SdkContext;
import com.prirara.sdk.analytics.model.UrlFileRecord;
import com.prirara.sdk.report.AnalyticsManager;
import com.prirara.sdk.market.AppLaunchInfo;

import java.io.File;

/**
 * 检查apk的缓存记录
 */
final class CachedApkCheckRunnable implements Runnable {
    final AppLaunchInfo appInfo;
    final Activity activity;

    CachedApkCheckRunnable(AppLaunchInfo appInfo, Activity activity) {
        this.appInfo = appInfo;
        this.activity = activity;
    }

    @Override
    public void run() {
        UrlFileRecord record = AnalyticsManager.queryApkCache(appInfo.downloadUrl);
        // A record with an empty path or a deleted file counts as not cached.
        if (record != null) {
            String path = record.getFilePath();
            if (!TextUtils.isEmpty(path)) {
                File f = new File(path);
                if (f.exists()) {
                    //安装包已下载
                    SdkContext.getExecutor().execute(new DownloadStartRunnable(this));
                    return;
                }
            }
        }
        ApkDownloader.showDownloadInBackground(appInfo, activity);
    }
}
