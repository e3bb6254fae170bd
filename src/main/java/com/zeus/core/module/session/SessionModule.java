package com.zeus.core.module.session;

import com.zeus.core.utils.LogUtils;

/**
 * Started by LoginManager after each login; nothing in this build depends on it yet.
 */
public class SessionModule {

    public static void onLogin() {
        LogUtils.d("com.zeus.core.module.session.SessionModule", "onLogin");
    }
}
