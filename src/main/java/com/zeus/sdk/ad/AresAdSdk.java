package com.zeus.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.cache.ZeusCache;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.IAdListener;
import com.zeus.sdk.ad.base.IExitAdListener;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.INativeIconAdListener;
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.ad.channel.config.ChannelConfig;
import com.zeus.sdk.ad.dispatch.AdManager;
import com.zeus.sdk.ad.tool.PluginTools;

/**
 * The game's ad API: each call goes to AdManager, which gates it by the server ad config and
 * dispatches it to the ad platforms.
 */
public class AresAdSdk {
    private static final AresAdSdk INSTANCE = new AresAdSdk();
    private static final String EXIT_EVENT = "exit";
    public static final String PAY_AMOUNT_KEY = "pay_amount";

    private AdManager adManager;
    private Activity activity;
    private IAdCallbackListener adCallbackListener;

    public static AresAdSdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, IAdListener listener) {
        this.activity = activity;
        // The AdManager and channel config are set up only on the first init. Later calls only
        // replace the activity and report success again.
        if (adManager == null) {
            adManager = new AdManager();
            adManager.init(activity.getApplicationContext());
            ChannelConfig.initChannelConfig();
        }
        if (listener != null) {
            listener.onInitResult(1, "ad init success");
        }
    }

    /**
     * Loads the server ad config again, once init has run.
     */
    public void loadAdConfig() {
        // Before init there is no AdManager, so this does nothing.
        if (adManager != null) {
            adManager.loadAdConfig();
        }
    }

    public void setAdCallbackListener(IAdCallbackListener listener) {
        this.adCallbackListener = listener;
    }

    public IAdCallbackListener getAdCallbackListener() {
        return adCallbackListener;
    }

    public void setCurrentActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        // Without an activity, the context ZeusSDK holds is used.
        return activity != null ? activity : ZeusSDK.getInstance().getContext();
    }

    public void showSplashAd(Activity activity, Class<Activity> nextActivity, ViewGroup container, int timeout,
                             String event, ISplashAdListener listener) {
        // This and the other ad calls below need init first; adManager is null before it.
        adManager.loadSplash(activity, nextActivity, container, timeout, event, listener);
    }

    public void showBannerAd(Activity activity, int gravity, String event) {
        adManager.loadBanner(activity, gravity, event);
    }

    public void showInterstitialAd(Activity activity, String event) {
        adManager.loadInterstitial(activity, event, true);
    }

    public void showInterstitialVideoAd(Activity activity, String event) {
        adManager.loadInterstitialVideo(activity, event, true);
    }

    public void showRewardAd(Activity activity, String event) {
        adManager.loadRewardAd(activity, event);
    }

    public AdType hasRewardAd(Activity activity, String event) {
        return adManager.getRewardAdType(activity, event);
    }

    public boolean hasNativeAd(Activity activity, String event) {
        return adManager.hasNativeAd(activity, event);
    }

    /**
     * A native ad of width w and height h at (x, y).
     */
    public void showNativeAd(Activity activity, String event, int w, int h, int x, int y) {
        adManager.showNativeAd(activity, event, false, x, y, h, w);
    }

    public void showNativeAd(Activity activity, String event, INativeAdListener listener) {
        adManager.loadNative(activity, null, event, listener);
    }

    /**
     * A native icon ad of width w and height h at (x, y).
     */
    public void showNativeIconAd(Activity activity, String event, int w, int h, int x, int y,
                                 INativeIconAdListener listener) {
        adManager.loadNativeIconWithSize(activity, event, false, x, y, w, h, listener);
    }

    /**
     * For a native ad that the game draws itself: its show and click, reported by the ad's view.
     */
    public void onNativeAdShow(View adView) {
        adManager.onNativeAdShow(adView);
    }

    public void onNativeAdClick(View adView) {
        adManager.onNativeAdClick(adView);
    }

    public void setNativeAdSize(int width, int height) {
        adManager.setNativeAdSize(width, height);
    }

    public void hideNativeAd() {
        adManager.hideNativeAd();
    }

    public void hideNativeIconAd() {
        adManager.hideNativeIconAd();
    }

    public void closeAd(AdType adType) {
        adManager.closeAd(adType);
    }

    /**
     * The paid amount above which the player sees no ads (remote "no_ad_amount"; 0: none).
     */
    public float getNoAdAmount() {
        try {
            // Missing or non-numeric config gives 0; "30" gives 30.0.
            return Float.parseFloat(ZeusConfig.getInstance().getString("no_ad_amount"));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * What the player has paid: the prices of the purchases answered paid (AresSDK.onResult).
     */
    public float getPayAmount() {
        try {
            // Nothing stored yet, or an unreadable value, counts as 0 paid.
            return Float.parseFloat(ZeusCache.getInstance().getString(PAY_AMOUNT_KEY));
        } catch (Exception e) {
            return 0;
        }
    }

    public boolean isIncludeAd() {
        return PluginTools.isIncludeAd();
    }

    /**
     * The remote switch that lets the game tell the player an ad is coming.
     */
    public boolean showAdTip() {
        return ZeusConfig.getInstance().getBoolean("show_ad_tip");
    }

    /**
     * Shows the exit ad when the config allows one; its "yes" finishes the activity. False when
     * there is none, so the caller exits its own way.
     */
    public boolean onBackPressed() {
        // The activity is captured now, so "yes" finishes this one even if setCurrentActivity
        // changes it later.
        final Activity current = activity;
        // False without init, without an activity, with the exit ad disabled, or with no exit ad
        // available.
        if (adManager == null || current == null || !adManager.isExitAdEnabled()
                || !adManager.hasExitAd(current, EXIT_EVENT)) {
            return false;
        }
        // Only the exit choice acts; clicks, close and failure leave the activity open.
        adManager.loadExitAd(current, EXIT_EVENT, new IExitAdListener() {
            @Override
            public void onExit() {
                current.finish();
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdFailed(int code, String msg) {
            }

            @Override
            public void onAdShow() {
            }
        });
        return true;
    }

    /**
     * Ends the ads with the game: the ad SDK closes its process.
     */
    public void exit() {
        if (adManager != null) {
            adManager.destroy();
        }
    }
}
