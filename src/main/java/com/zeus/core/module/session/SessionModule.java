package com.zeus.core.module.session;

import com.zeus.core.utils.LogUtils;

/**
 * Started by LoginManager after each login; nothing in this build depends on it yet.
 */
public class SessionModule {
    private static final String TAG = "com.zeus.core.module.session.SessionModule";

    /**
     * Only logs; a second login just logs again.
     */
    public static void onLogin() {
        LogUtils.d(TAG, "onLogin");
    }
}
