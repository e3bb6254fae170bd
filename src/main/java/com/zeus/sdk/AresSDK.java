package com.zeus.sdk;

import android.app.Application;

import com.zeus.core.ZeusSDK;

/**
 * The game-facing SDK object.
 */
public class AresSDK {
    private static AresSDK instance;

    public static synchronized AresSDK getInstance() {
        if (instance == null) {
            instance = new AresSDK();
        }
        return instance;
    }

    /**
     * The Application that the start handed to ZeusSDK.
     */
    public Application getApplication() {
        return (Application) ZeusSDK.getInstance().getContext();
    }
}
