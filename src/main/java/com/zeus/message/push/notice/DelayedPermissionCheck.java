/*
 * Deferred task posted by setupChannel that, when run, asks NotificationHelper to show the
 * permission prompt over the captured activity.
 */
package com.zeus.message.push.notice;

import android.app.Activity;

final class DelayedPermissionCheck implements Runnable {
    final Activity activity;

    DelayedPermissionCheck(Activity acitivty) {
        this.activity = acitivty;
    }

    @Override
    public void run() {
        NotificationHelper.showPermissionPrompt(this.activity);
    }
}
