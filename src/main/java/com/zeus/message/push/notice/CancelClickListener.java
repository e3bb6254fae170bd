/*
 * Handles the prompt's cancel button by closing the dialog and adding one to the stored cancel
 * counter that showPermissionPrompt checks before showing again.
 */
package com.zeus.message.push.notice;

import android.content.DialogInterface;

import com.zeus.core.cache.ZeusCache;

final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int index) {
        dialogInterface.cancel();
        int cnt = ZeusCache.getInstance().getInt("message_cancel_notification_permission_count");
        ZeusCache.getInstance().saveInt("message_cancel_notification_permission_count", cnt + 1);
    }
}
