/*
 * Cancel button of the mobile-network dialog: closes it and queues the app on the handler instead
 * of downloading. The queued row is picked up when NetworkChangeReceiver sees network type 1.
 */
package com.prirara.sdk.download;

import android.content.DialogInterface;

import com.prirara.sdk.thread.HandlerManager;

/**
 * 自动接收wifi推荐dialog的点击事件
 */
class WlanDownloadClickListener implements DialogInterface.OnClickListener {
    final MobileNetworkDialogRunnable dialogRunnable;

    WlanDownloadClickListener(MobileNetworkDialogRunnable dialogRunnable) {
        this.dialogRunnable = dialogRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        HandlerManager.getInstance().post(new ApkRecordSaveRunnable(this));
    }
}
