package com.prirara.sdk.util;

import android.content.Context;
import android.os.Environment;

import com.zeus.core.utils.PermissionUtils;

/**
 * External storage and the notification switch (as the host SDK reads and opens it).
 */
public class StorageUtils {

    public static boolean isSdcardAvailable(Context context) {
        // Only MEDIA_MOUNTED counts; storage mounted read-only answers false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isNotificationEnabled(Context context) {
        // Both notification calls are passed to PermissionUtils.
        return PermissionUtils.hasNotificationPermission(context);
    }

    public static void openNotificationSettings(Context context) {
        PermissionUtils.openNotificationPermission(context);
    }
}
