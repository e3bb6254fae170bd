package com.zeus.sdk.ad.tool;

import android.app.Application;

import com.zeus.core.ZeusSDK;
import com.zeus.sdk.AresSDK;

/**
 * The ad plugins' view of the SDK: its settings and the Application.
 */
public class PluginTools {

    public static String getAresAppKey() {
        return ZeusSDK.getInstance().getAppKey();
    }

    public static String getChannel() {
        return ZeusSDK.getInstance().getChannelName();
    }

    public static boolean isDebug() {
        return ZeusSDK.getInstance().isDebug();
    }

    public static Application getApplication() {
        return AresSDK.getInstance().getApplication();
    }
}
