package com.zeus.core.internal.startup;

import com.zeus.core.utils.LogUtils;

/**
 * Started by LoginManager after each login; nothing in this build depends on it yet.
 */
public class StartupModule {
    private static final String TAG = "com.zeus.core.internal.startup.StartupModule";

    /**
     * Only logs; a second login just logs again.
     */
    public static void onLogin() {
        LogUtils.d(TAG, "onLogin");
    }
}
