package com.zeus.sdk.ad.tool;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.net.HttpHelper;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.tools.InnerTools;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad plugins' view of the SDK: its settings, the Zeus entry, preferences and the main thread.
 */
public class PluginTools {
    private static final String TAG = "com.zeus.sdk.ad.tool.PluginTools";
    /**
     * The version of the Magic (Hermes) ad SDK built into this app.
     */
    private static final int HERMES_AD_SDK_VERSION = 10508;
    /**
     * Bound to the main looper, so post() from any thread runs the runnable on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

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

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void post(Runnable runnable, long delayMillis) {
        // The delay counts from the call, in milliseconds of uptime.
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static boolean isNetworkAvailable() {
        return InnerTools.isNetworkAvailable();
    }

    /**
     * The version of a platform's ad SDK in this build, "unknown" for a platform it lacks.
     */
    public static String getAdSdkVersion(AdChannel channel) {
        // Only HERMES_AD gets a number, e.g. "10508". Every other channel, and null, gets
        // "unknown".
        return channel == AdChannel.HERMES_AD ? String.valueOf(HERMES_AD_SDK_VERSION) : "unknown";
    }

    /**
     * Warns when an adapter was made for another version of the Hermes ad SDK than the one built in.
     */
    public static boolean checkAdSdkVersion(int version) {
        // Only an exact match passes: 10507 and 10509 are both logged and return false, and the
        // caller decides what follows.
        if (version != HERMES_AD_SDK_VERSION) {
            LogUtils.e(TAG, "[ad sdk version mismatch] adapter needs " + version + ", built in " + HERMES_AD_SDK_VERSION);
            return false;
        }
        return true;
    }

    public static String getUrl(String key) {
        return HttpHelper.getApiUrl(key);
    }

    public static String getBaseHost() {
        return HttpHelper.getEntry().getString("baseHost");
    }

    /**
     * The extra headers that ad requests carry, from the Zeus entry; null when it gives none.
     */
    public static Map<String, String> getExtraHeader() {
        JSONObject header = HttpHelper.getEntry().getJSONObject("extraHeader");
        // Callers must handle null here, not an empty map.
        if (header == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (String key : header.keySet()) {
            // Each value is read as a string, so a number 3 in the entry becomes "3".
            map.put(key, header.getString(key));
        }
        return map;
    }

    /**
     * The remote switch that tells a reward ad's player to click it.
     */
    public static boolean adGuideSwitch() {
        return ZeusConfig.getInstance().getBoolean("ad_guide_switch");
    }

    /**
     * Whether this build carries ads (the Hermes ad setting).
     */
    public static boolean isIncludeAd() {
        return ZeusSDK.getInstance().isAddHermesAd();
    }

    /**
     * A packaging build loads no server ad config; this build is not one.
     */
    public static boolean isNeedPackage() {
        return false;
    }

    /**
     * Default params an adapter brings for its platform; none in this build (version "v1" applies).
     */
    public static Map<String, String> getDefaultAdParams(AdChannel channel) {
        // Always null, never an empty map, so callers must check before use.
        return null;
    }

    public static String getFromPref(String key) {
        // Null for a key never saved.
        return PrefsStore.get(key);
    }

    public static void saveToPref(String key, String value) {
        PrefsStore.put(key, value);
    }
}
