package com.prirara.sdk.download;

import android.app.Activity;

import com.prirara.sdk.market.AppLaunchInfo;
import com.prirara.sdk.core.ui.dialog.DialogBuilder;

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
        new DialogBuilder(activity)
                .setTitle("温馨提示").setTitleColor(0xFF000000).setMessage("当前连接为移动网络，开始下载应用？")
                .setCancelable(false).setCanceledOnTouchOutside(true)
                .setPositiveButton("立即下载", new MobileDownloadClickListener(this))
                .setNegativeButton("wlan自动下载", new WlanDownloadClickListener(this))
                .create()
                .show();
    }
}
