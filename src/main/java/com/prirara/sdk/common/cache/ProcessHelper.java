package com.prirara.sdk.common.cache;

import android.content.Context;

import com.zeus.core.internal.util.AppSignUtils;

/**
 * The name of the process this code runs in (as the host SDK reads it).
 */
public class ProcessHelper {

    public static String getProcessName(Context context) {
        // Delegates entirely to AppSignUtils, including what happens on null or failure.
        return AppSignUtils.getProcessName(context);
    }
}
