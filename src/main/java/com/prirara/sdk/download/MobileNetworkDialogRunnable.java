/*
 * Shows the dialog offered on mobile data, with the choice to download now or queue the app until
 * WiFi; run on the SDK executor by ApkDownloader.showDownloadInBackground.
 */
package com.prirara.sdk.download;

import android.app.Activity;
import android.app.Dialog;

import com.prirara.sdk.market.AppLaunchInfo;
import com.prirara.sdk.dialog.DefaultDialog;

/**
 * 检测到移动网络时的dialog显示
 */
final class MobileNetworkDialogRunnable implements Runnable {
    final Activity activity;
    final AppLaunchInfo appInfo;

    MobileNetworkDialogRunnable(Activity activity, AppLaunchInfo appInfo) {
        this.activity = activity;
        this.appInfo = appInfo;
    }

    @Override
    public void run() {
        Dialog dialog = new DefaultDialog.Builder(activity)
                .setTitle("温馨提示").setTitleColor(0xFF000000).setMessage("当前连接为移动网络，开始下载应用？")
                .setCancelable(false)
                .setConfirmButton("立即下载", new MobileDownloadClickListener(this))
                .setCancelButton("wlan自动下载", new WlanDownloadClickListener(this))
                .build();
        // On Dialog, turning on touch-outside cancel also makes the dialog cancelable again;
        // closing it this way neither downloads nor queues the app.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
