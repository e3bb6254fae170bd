package com.zeus.core.module.ui;

import com.zeus.core.utils.LogUtils;

/**
 * Started by LoginManager after each login; nothing in this build depends on it yet.
 */
public class UiModule {
    private static final String TAG = "com.zeus.core.module.ui.UiModule";

    /**
     * Only logs; a second login just logs again.
     */
    public static void onLogin() {
        LogUtils.d(TAG, "onLogin");
    }
}
