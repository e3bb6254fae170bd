/*
 * Cancel button of the notification-permission dialog: closes it and starts the download at once,
 * with notifications still off.
 */
package com.prirara.sdk.download;

import android.content.DialogInterface;

import com.prirara.sdk.market.AppLaunchInfo;

/**
 * 不开启推送
 */
final class SkipBenefitClickListener implements DialogInterface.OnClickListener {

    final AppLaunchInfo appInfo;

    SkipBenefitClickListener(AppLaunchInfo appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        ApkDownloader.startDownload(appInfo);
    }
}
