package com.zeus.sdk.base;

import android.app.Activity;

import com.zeus.sdk.AresSDK;

/**
 * The game's entry to the SDK.
 */
public class AresPlatform {
    private static AresPlatform instance;

    public static synchronized AresPlatform getInstance() {
        if (instance == null) {
            instance = new AresPlatform();
        }
        return instance;
    }

    public void init(Activity activity, AresInitListener listener) {
        AresSDK.getInstance().init(activity, listener);
    }
}
