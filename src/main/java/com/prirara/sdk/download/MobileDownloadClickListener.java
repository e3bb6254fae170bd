/*
 * Confirm button of the mobile-network dialog: closes it and continues to the
 * notification-permission step, which then starts the download.
 */
package com.prirara.sdk.download;

import android.content.DialogInterface;

/**
 * 移动网络下载的点击事件
 */
class MobileDownloadClickListener implements DialogInterface.OnClickListener {
    final MobileNetworkDialogRunnable dialogRunnable;

    MobileDownloadClickListener(MobileNetworkDialogRunnable dialogRunnable) {
        this.dialogRunnable = dialogRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        ApkDownloader.showMobileWarning(dialogRunnable.appInfo, dialogRunnable.activity);
    }
}
