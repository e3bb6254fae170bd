/*
 * Confirm-button handler that closes the prompt and passes the application context saved by
 * setupChannel to PermissionUtils.openNotificationPermission.
 */
package com.zeus.message.push.notice;

import android.content.DialogInterface;

import com.zeus.core.utils.PermissionUtils;

final class OpenSettingsClickListener implements DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialogInterface, int index) {
        dialogInterface.cancel();
        PermissionUtils.openNotificationPermission(NotificationHelper.appContext);
    }
}
