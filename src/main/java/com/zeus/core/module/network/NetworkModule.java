package com.zeus.core.module.network;

import com.zeus.core.net.HttpHelper;

/**
 * Started after each login: from then on the SDK's requests carry the login's auth headers.
 */
public class NetworkModule {

    /**
     * The auth headers stay on after the first login; nothing in HttpHelper turns them off.
     */
    public static void onLogin() {
        HttpHelper.sendAuthHeaders();
    }
}
