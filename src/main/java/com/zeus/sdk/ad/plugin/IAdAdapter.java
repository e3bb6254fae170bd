/*
 * Base of the platform adapters that AdPlugin drives. Subclasses must supply init, which AdPlugin
 * calls once right after construction, and getAdChannel, which names the platform for selection
 * and reports; every other method has a default. Has-checks default to false, and show, hide and
 * close calls default to no-ops. Splash, native and native icon defaults tell the caller's
 * listener they failed, and interstitial video reports through ChannelCallbackHelper.
 */
package com.zeus.sdk.ad.plugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IExitAdListener;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.INativeIconAdListener;
import com.zeus.sdk.ad.base.ISplashAdListener;

/**
 * An ad platform's adapter, created by AdPlugin by class name with an (Activity) constructor. What
 * a platform does not offer has a body here that shows nothing (and has nothing), or reports that.
 */
public abstract class IAdAdapter {

    /**
     * AdPlugin.create calls this right after the constructor; an exception here makes AdPlugin
     * drop the adapter.
     */
    public abstract void init();

    /**
     * Read by AdPlugin.select for AdSelector.applyAdPlatform, and used in the default failure
     * messages below.
     */
    public abstract AdChannel getAdChannel();

    public void showSplashAd(Activity activity, Class<Activity> nextActivity, ViewGroup container, int logoResId,
                             String event, ISplashAdListener listener) {
        if (listener != null) {
            listener.onAdFailed(getAdChannel() + " has no splash ad.");
        }
    }

    public void showBannerAd(Activity activity, ViewGroup container, String event, boolean isForce) {
    }

    public boolean hasInterstitialAd(Activity activity, String event) {
        return false;
    }

    public void showInterstitialAd(Activity activity, String event, boolean isForce) {
    }

    public void showInterstitialVideoAd(Activity activity, String event, boolean isForce) {
        // Goes through ChannelCallbackHelper with fixed code 1603, so the game's
        // IAdCallbackListener hears it even without a listener argument. isForce is passed in as
        // the reward flag.
        ChannelCallbackHelper.getInstance().onAdCallback(getAdChannel(), AdCallbackType.ERROR_AD, 1603,
                getAdChannel() + " has no interstitial video ad.", AdType.INTERSTITIAL_VIDEO, event, isForce);
    }

    public boolean hasVideoAd(Activity activity, String event) {
        return false;
    }

    public void showVideoAd(Activity activity, String event, boolean isForce) {
    }

    public boolean hasNativeAd(Activity activity, String event) {
        return false;
    }

    public void showNativeAd(Activity activity, ViewGroup container, String event, boolean isForce,
                             INativeAdListener listener) {
        if (listener != null) {
            // Fixed code 1503; with a null listener the failure goes unreported.
            listener.onAdError(1503, getAdChannel() + " has no native ad.");
        }
    }

    public void hideNativeAd() {
    }

    public void onNativeAdShow(View view) {
    }

    public void onNativeAdClick(View view) {
    }

    public void showNativeIconAd(Activity activity, ViewGroup container, String event, boolean isForce,
                                 INativeIconAdListener listener) {
        if (listener != null) {
            // Fixed code 1703; with a null listener the failure goes unreported.
            listener.onAdError(1703, getAdChannel() + " has no native icon ad.");
        }
    }

    public void hideNativeIconAd() {
    }

    /**
     * By default the exit listener gets no callback at all.
     */
    public void showExitAd(Activity activity, String event, IExitAdListener listener) {
    }

    /**
     * AdPlugin passes null here to mean every ad type.
     */
    public void closeAd(AdType adType) {
    }

    /**
     * AdPlugin.destroy calls this after closeAd(null).
     */
    public void exit() {
    }
}
