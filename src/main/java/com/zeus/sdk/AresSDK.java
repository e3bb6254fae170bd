/*
 * Singleton the game uses after AresPlatform.init: it stores the game's activity and
 * AresInitListener, reports init, login and pay results to that listener, and keeps a running
 * total of paid amounts in ZeusCache. Init succeeds only if ZeusSDK already holds a context, and
 * an offline game then logs in automatically. Most lifecycle calls are recorded in ApiChecker and
 * forwarded to PluginManager, with onDestroy also stopping the checker; several other hooks are
 * accepted but do nothing.
 */
package com.zeus.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;

import com.alibaba.fastjson.JSON;
import com.zeus.core.ZeusSDK;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.data.PluginManager;
import com.zeus.core.login.LoginManager;
import com.zeus.core.monitor.ApiChecker;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.base.AresInitListener;
import com.zeus.sdk.param.AresToken;

/**
 * The game-facing SDK object: keeps the game's activity and listener from AresPlatform.init and
 * hands the activity's lifecycle to the checker and the plugins.
 */
public class AresSDK {
    private static final String TAG = "com.zeus.sdk.AresSDK";
    private static AresSDK instance;

    /**
     * Set by init; until then it is null, and so is what onCreate passes to the plugins.
     */
    private Activity activity;
    private AresInitListener listener;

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
        // Casting null gives null, so this returns null while ZeusSDK has no context; any
        // non-Application context would throw ClassCastException.
        return (Application) ZeusSDK.getInstance().getContext();
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * listener must be non-null because it is called even when init fails.
     */
    public void init(Activity activity, AresInitListener listener) {
        this.activity = activity;
        this.listener = listener;
        boolean ready = ZeusSDK.getInstance().getContext() != null;
        LogUtils.i(TAG, "init " + (ready ? "success" : "failed, the SDK did not start"));
        // The init result code is 1 on success and 2 on failure.
        listener.onInitResult(ready ? 1 : 2, ready ? "init success" : "init failed");
        if (ready && ZeusSDK.getInstance().isOfflineGame()) {
            LoginManager.autoLoginIfNeeded();
        }
    }

    /**
     * Ignored before init sets a listener; token must be non-null because isSuc is read from it.
     * Login result codes are 1 for success and 2 for failure.
     */
    public void onAuthResult(AresToken token) {
        if (listener != null) {
            listener.onLoginResult(token.isSuc() ? 1 : 2, token);
        }
    }

    /**
     * A pay result for the game: 10 paid (msg: the order as JSON), 11 failed.
     */
    public void onResult(int code, String msg) {
        // For code 10, msg must be the order's JSON. A missing "price" reads as 0, which leaves
        // the total unchanged; a stored total of 6.0 and a price of 12 save "18.0".
        if (code == 10) {
            // What the player has paid grows by the order's price.
            float paid = AresAdSdk.getInstance().getPayAmount() + JSON.parseObject(msg).getFloatValue("price");
            ZeusCache.getInstance().saveString(AresAdSdk.PAY_AMOUNT_KEY, String.valueOf(paid));
        }
        if (listener != null) {
            listener.onPayResult(code, msg);
        }
    }

    /**
     * Must come after init, which stores the activity that is handed to the plugins here.
     */
    public void onCreate() {
        ApiChecker.getInstance().markCalled("onCreate");
        PluginManager.getInstance().onCreate(activity);
    }

    public void onStart() {
        ApiChecker.getInstance().markCalled("onStart");
    }

    /**
     * Neither recorded in ApiChecker nor forwarded to the plugins.
     */
    public void onRestart() {
    }

    public void onResume() {
        ApiChecker.getInstance().markCalled("onResume");
        PluginManager.getInstance().onResume();
    }

    public void onPause() {
        ApiChecker.getInstance().markCalled("onPause");
        PluginManager.getInstance().onPause();
    }

    public void onStop() {
        ApiChecker.getInstance().markCalled("onStop");
        PluginManager.getInstance().onStop();
    }

    public void onDestroy() {
        ApiChecker.getInstance().markCalled("onDestroy");
        PluginManager.getInstance().onDestroy();
        // Runs last, after onDestroy has been recorded and passed to the plugins.
        ApiChecker.getInstance().stop();
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
