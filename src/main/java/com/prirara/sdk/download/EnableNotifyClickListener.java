/*
 * Confirm button of the notification-permission dialog: closes it, opens the system notification
 * settings and schedules the download.
 */
package com.prirara.sdk.download;

import android.content.DialogInterface;

import com.prirara.sdk.market.AppLaunchInfo;
import com.prirara.sdk.thread.HandlerManager;
import com.prirara.sdk.util.StorageUtils;

/**
 * 前往开启
 */
final class EnableNotifyClickListener implements DialogInterface.OnClickListener {

    final AppLaunchInfo appInfo;

    EnableNotifyClickListener(AppLaunchInfo appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        StorageUtils.openNotificationSettings(ApkDownloader.appContext);
        // The download starts 3000 ms later whether or not notifications were enabled.
        HandlerManager.getInstance().postDelayed(new DelayedDownloadRunnable(this),
                3000L);
    }
}
