package com.zeus.sdk.tools;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.net.ZeusApi;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.base.AresAwardCallback;

/**
 * The game's tools: remote switches, rating the game and redeem codes.
 */
public class SdkTools {
    private static final String TAG = "com.zeus.sdk.tools.SdkTools";

    public static boolean swichState(String key) {
        return ZeusConfig.getInstance().getBoolean(key);
    }

    /**
     * Opens this app's page in the app store, then records the rating and awards the player; no
     * store, no record and no award.
     */
    public static void gotoMarket(AresAwardCallback callback) {
        Context context = ZeusSDK.getInstance().getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // NEW_TASK lets a context that is not an Activity start the store.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.w(TAG, "no app store: " + e);
            return;
        }
        // Recorded as soon as the store opens, whether or not the player rates.
        ZeusCache.getInstance().saveBoolean("rated", true);
        // A null callback is allowed; the rating is still recorded.
        if (callback != null) {
            callback.onAward("rate");
        }
    }

    public static void useRedemptionCode(String code, DataCallback<String> callback) {
        // Passes null for the second argument; the answer comes through the callback.
        ZeusApi.useRedeemCode(code, null, callback);
    }
}
