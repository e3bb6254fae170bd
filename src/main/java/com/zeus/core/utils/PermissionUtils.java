/*
 * Checks whether the app's notifications are enabled and opens the system's per-app notification
 * settings page so the user can turn them on.
 */
package com.zeus.core.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Notification permission: whether it is on, and the system page that turns it on.
 */
public class PermissionUtils {

    public static boolean hasNotificationPermission(Context context) {
        return ((android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .areNotificationsEnabled();
    }

    public static void openNotificationPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // NEW_TASK lets the settings page start from a context that is not an Activity, such as
        // the Application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
