/*
 * A process-wide singleton built when the class loads, holding the activity and the Unity listener
 * used for permission requests. Both fields start null, and each setter replaces the earlier
 * value.
 */
package com.common.android.permission;

import android.app.Activity;

import com.common.android.analyticscenter.listener.UnityMessageListener;

/**
 * Holds the activity and the Unity message listener for the game's permission requests.
 */
public class PermissionHelper {
    private static final PermissionHelper INSTANCE = new PermissionHelper();

    private Activity context;
    private UnityMessageListener unityMessageListener;

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public void setUnityMessageListener(UnityMessageListener listener) {
        this.unityMessageListener = listener;
    }
}
