/*
 * Sets up the app's notification channel and, when the SDK has push enabled, schedules a prompt
 * asking the user to grant notification permission. setupChannel must run first: it stores the
 * application context and notification manager in static fields that the prompt and the settings
 * button read. The prompt runs later on the main thread through DelayedPermissionCheck and is
 * gated by a counter kept in ZeusCache.
 */
package com.zeus.message.push.notice;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.prirara.sdk.dialog.DefaultDialog;
import com.zeus.core.ZeusSDK;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.PermissionUtils;

import java.util.Random;

public class NotificationHelper {
    private static final String tag = "com.zeus.message.push.notice.NotificationHelper";
    static Context appContext;
    private static NotificationManager manager;


    public static void setupChannel(Activity activity) {
        if (activity != null) {
            appContext = activity.getApplicationContext();
            manager = (NotificationManager) activity.getSystemService("notification");
            // NotificationChannel exists only from API 26, so older devices skip channel creation
            // entirely.
            if ((manager != null) && (Build.VERSION.SDK_INT >= 26)) {
                NotificationChannel notificationChannel = new
                        NotificationChannel("zeus_message", "zeus_message", 4);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(-16711936);
                notificationChannel.setBypassDnd(true);
                notificationChannel.setShowBadge(true);
                notificationChannel.enableVibration(true);
                notificationChannel.setLockscreenVisibility(-1);
                manager.createNotificationChannel(notificationChannel);
            }

            if (ZeusSDK.getInstance().isAddPush()) {
                // prompt after a random 2-4 second delay
                int delay = new Random().nextInt(3) + 2;
                ZeusSDK.getInstance().runOnMainThread(new DelayedPermissionCheck
                        (activity), delay * 1000);
            }
        }
    }


    static void showPermissionPrompt(Activity activity) {
        if (appContext != null) {
            boolean permissionState = PermissionUtils.hasNotificationPermission(appContext);
            LogUtils.d(tag, "[hasNotificationPermission] " + permissionState);
            // Skips when permission is already granted or the activity is null or finishing, since
            // a dialog cannot be shown on a closing activity.
            if ((!permissionState) && (activity != null) && !activity.isFinishing()) {
                int cancelCount = ZeusCache.getInstance().getInt("message_cancel_notification_permission_count");
                if (cancelCount >= 1) {
                    return;
                }

                // The counter is raised before the dialog appears, so while the stored value lasts
                // the prompt shows only once: from 0 it is saved as 1 and shown, the next call
                // reads 1 and returns, and pressing cancel raises it to 2.
                ZeusCache.getInstance().saveInt("message_cancel_notification_permission_count", cancelCount + 1);
                new DefaultDialog.Builder(activity).setTitle("推送没打开").setTitleColor(-2405011)
                        .setMessage("我们会不定期推送超多福利给您，请打开通知权限，不要让福利溜走哦。").setCancelable(true)
                        .setConfirmButton("前往开启", new OpenSettingsClickListener()).setCancelButton("不要福利", new CancelClickListener()).build().show();
            }
        }
    }

}
