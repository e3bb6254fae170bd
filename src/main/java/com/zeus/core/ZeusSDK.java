/*
 * A lazily created singleton that holds the SDK-wide context and settings and runs start-up. init
 * keeps the application context, takes the meta-data bundle, opens the cache, records the first
 * launch once, sets up networking and the user agent, then fetches the entry asynchronously. When
 * the entry arrives, plugins reload, a pending auto-login runs and the ad config loads unless the
 * cache says one is already there. The settings getters read the bundle with defaults, so before
 * init they give empty strings and false. post runs work in order on one background thread that is
 * started on first use.
 */
package com.zeus.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.zeus.core.cache.ZeusCache;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.data.PluginManager;
import com.zeus.core.internal.meta.MetaDataReader;
import com.zeus.core.login.LoginManager;
import com.zeus.core.monitor.ApiChecker;
import com.zeus.core.monitor.NetworkStateListener;
import com.zeus.core.net.HttpRequestManager;
import com.zeus.core.net.ZeusApi;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.ad.AresAdSdk;

/**
 * The SDK's core: its settings, read once from the manifest meta-data (ZEUS_* names), and the
 * application context.
 */
public class ZeusSDK {
    private static final String TAG = "com.zeus.core.ZeusSDK";
    private static ZeusSDK instance;

    private Context context;
    /**
     * Starts as an empty bundle so the getters work before init; init replaces it with
     * MetaDataReader's bundle, which that class only ever replaces with a non-null one.
     */
    private Bundle settings = new Bundle();
    /**
     * Created on the first post; no code here quits its thread.
     */
    private Handler worker;

    /**
     * Synchronized so that two threads racing at start-up get the same instance.
     */
    public static synchronized ZeusSDK getInstance() {
        if (instance == null) {
            instance = new ZeusSDK();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context, not the one passed in, so an Activity passed to init is
        // not held for the life of the process.
        this.context = context.getApplicationContext();
        // MetaDataReader.init must run first; otherwise this takes its empty default bundle and
        // every setting reads as unset.
        settings = MetaDataReader.getMetaData();
        LogUtils.i(TAG, "init appKey:" + getAppKey() + ",channel:" + getChannelName() + ",offline:" + isOfflineGame());
        // The cache opens before the first-launch check below, which reads from it.
        ZeusCache.getInstance().init(this.context);
        // getFirstLaunchedTime gives 0 when the stored text is missing or is not a number, so the
        // time is written on the first start, or again if the stored text cannot be read.
        if (getFirstLaunchedTime() <= 0) {
            ZeusCache.getInstance().saveString("first_launched_time", String.valueOf(System.currentTimeMillis()));
        }
        HttpRequestManager.getInstance().init(this.context);
        // With app key "k1", channel "ch1" and version "1.2", the prefix is "ZeusSDK/k1/ch1/1.2".
        // The version lookup needs the context set above, and String.valueOf turns a missing
        // http.agent into the text "null".
        LoginManager.setUserAgent("ZeusSDK/" + getAppKey() + "/" + getChannelName() + "/" + getAppVersionName(),
                String.valueOf(System.getProperty("http.agent")));
        new NetworkStateListener().register();
        ApiChecker.getInstance().start();
        // The request is asynchronous, so init returns before the entry is loaded, and plugin
        // data, login and the ad config catch up in onSuccess.
        ZeusApi.loadZeusEntry(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "zeus entry loaded");
                PluginManager.getInstance().loadData();
                // A platform init that ran before the entry found no URLs: log in and load the
                // ad config now.
                if (AresSDK.getInstance().getActivity() != null && !LoginManager.isLoggedIn()) {
                    LoginManager.autoLoginIfNeeded();
                }
                // A missing flag parses as false, so on a first run the ad config is loaded.
                if (!ZeusCache.getInstance().getBoolean("ads_has_ad_config")) {
                    AresAdSdk.getInstance().loadAdConfig();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtils.w(TAG, "zeus entry not loaded, the stored one stays: " + code);
            }
        });
    }

    public Context getContext() {
        return context;
    }

    /**
     * Runs the task on the SDK's worker thread.
     */
    public synchronized void post(Runnable task) {
        // Because the method is synchronized, two first callers cannot start two threads; every
        // task queues on the same looper and runs one at a time in the order it was posted.
        if (worker == null) {
            HandlerThread thread = new HandlerThread("zeus-sdk");
            thread.start();
            worker = new Handler(thread.getLooper());
        }
        worker.post(task);
    }

    public void runOnMainThread(Runnable task, long delayMillis) {
        // Makes a new main-looper Handler on each call; even with a delay of 0 the task runs after
        // the current main-thread work, not inline.
        new Handler(android.os.Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    /**
     * Decoding needs the key of the vendor's native library, which this build replaces by an
     * empty one: nothing is decoded, and callers load nothing.
     */
    public String decryption(String text, KeyType type) {
        LogUtils.w(TAG, "decryption unavailable: no key in this build");
        return null;
    }

    public long getFirstLaunchedTime() {
        try {
            // parseLong also throws NumberFormatException on null, so a missing value reads as 0.
            return Long.parseLong(ZeusCache.getInstance().getString("first_launched_time"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getAnalyticsChannelName() {
        return getChannelName();
    }

    public String getAppVersionName() {
        try {
            // Needs the context that init sets; the result is "" only when the package cannot be
            // found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getAppKey() {
        return settings.getString("ZEUS_APP_KEY", "");
    }

    public String getChannelName() {
        return settings.getString("ZEUS_CHANNEL", "");
    }

    public boolean isOfflineGame() {
        // Bundle.getBoolean gives false for a missing key or for a value stored with another type,
        // so the manifest entry must be a real boolean.
        return settings.getBoolean("ZEUS_OFFLINE_GAME");
    }

    public boolean isAddPush() {
        return settings.getBoolean("ZEUS_ADD_PUSH");
    }

    public boolean isAddHermesAd() {
        return settings.getBoolean("ZEUS_ADD_HERMES_AD");
    }

    public boolean isDebug() {
        return settings.getBoolean("ZEUS_DEBUG");
    }

    /**
     * The class name of the channel plugin of the given type (ZEUS_PLUGIN_<type>), or null.
     */
    public String getPlugin(int type) {
        // There is no default, so this returns null when the manifest has no such entry; for type
        // 3 the name read is ZEUS_PLUGIN_3.
        return settings.getString("ZEUS_PLUGIN_" + type);
    }

    public String getBaseUrl() {
        return settings.getString("ZEUS_BASE_URL", "");
    }
}
