// Stand-in for the Tencent (GDT) ad SDK (an ad service, not rebuilt here): a load answers its
// listener on the main thread, with a plain solid view as the ad, or with an error for an empty id.
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * What the stand-in's ads share: the main thread, and the error for an empty id.
 */
public final class StandIn {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static final int AD_COLOR = 0xFF1E88E5;

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /**
     * The error a load with these ids gets, or null when they are set.
     */
    public static AdError check(String appId, String posId) {
        return TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId) ? new AdError(4001, "empty app id or placement id") : null;
    }
}
