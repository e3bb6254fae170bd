/*
 * Wraps one channel interstitial ad and turns its load, show, click and close events into the
 * shared ad callbacks and analytics. A caller asks to show through loadAd(), which shows at once
 * when an ad is ready or else requests one and lets onAdReady show it. A caller can also ask
 * hasInterstitialAd(), which only preloads. The listener and the public methods share the ready,
 * cache and per-show flags, so a load started as a preload never shows by itself, and each close
 * preloads the next ad.
 */
package com.zeus.sdk.ad;

import android.app.Activity;

import com.prirara.sdk.api.interstitial.IInterstitialAdListener;
import com.prirara.sdk.api.interstitial.InterstitialAd;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.ad.tool.ToastUtils;

public class HermesInterstitialAd {

    private static final String TAG = HermesInterstitialAd.class.getName();

    /**
     * Toast text shown at most once per show, and only when the ad is rewarded and the guide
     * switch is on.
     */
    private static final String INTERSTITIAL_GUIDE_HINT = "点击广告才能获得奖励！";

    private InterstitialAd mInterstitialAd;

    private String mEventType;
    private boolean mIsReward;

    /**
     * Set only by onAdReady and cleared on show, so it marks a loaded ad not yet used.
     */
    private boolean mReady = false;
    /**
     * Allows one automatic show per ready ad. It is cleared after that show and set again by a
     * failure or by a show request that has to load.
     */
    private boolean mNowShow = true;
    /**
     * True when the latest request came from loadAd(true); onAdReady reads it to skip the
     * automatic show.
     */
    private boolean mCache = false;

    private boolean mShowTips = false;
    private boolean mOnReward = false;

    public HermesInterstitialAd(Activity activity, String interstitialPosId) {
        init(activity, interstitialPosId);
    }

    private void init(Activity activity, String interstitialPosId) {
        mInterstitialAd = new InterstitialAd(activity, interstitialPosId);
        mInterstitialAd.setAdListener(mInterstitialAdListener);
    }

    public void setParams(String eventType, boolean isReward) {
        this.mEventType = eventType;
        this.mIsReward = isReward;
    }

    /**
     * When no ad is ready it posts a preload and still returns false, so only a later call can see
     * the loaded ad.
     */
    public boolean hasInterstitialAd() {
        boolean hasAd = false;
        if (mInterstitialAd != null && mReady) {
            hasAd = true;
            LogUtils.d(TAG, "hasInterstitialAd:" + hasAd);
        } else {
            LogUtils.d(TAG, "hasInterstitialAd:" + hasAd);
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    loadAd(true);
                }
            });
        }
        return hasAd;
    }

    public void loadAd() {
        loadAd(false);
    }

    /**
     * With cache false a ready ad is shown and consumed; with cache true a ready ad is left alone.
     * When nothing is ready both modes request an ad, and only cache false arms the automatic
     * show. Example: loadAd() with no ad sets mNowShow and loads, then onAdReady calls loadAd()
     * again, which now takes the show branch.
     */
    public void loadAd(boolean cache) {
        mCache = cache;
        if (mInterstitialAd != null) {
            if (mReady) {
                if (!cache) {
                    // Per-show flags reset before each showAd call, so the hint and the reward can
                    // each happen once per show.
                    mShowTips = false;
                    mOnReward = false;
                    mInterstitialAd.showAd();
                    // Cleared here as well as in onAdShow, so a repeat loadAd() before the show
                    // event starts a new request instead of showing again.
                    mReady = false;
                }
            } else {
                if (!cache) {
                    mNowShow = true;
                }
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.REQUEST_AD, 0, "interstitial ad request." + "", AdType.INTERSTITIAL, mEventType, mIsReward);
                ChannelAdAnalytics.channelAnalytics(AdChannel.HERMES_AD, AdCallbackType.REQUEST_AD, AdType.INTERSTITIAL, mEventType);
                mInterstitialAd.loadAd();
            }
        }
    }

    public void destroyAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroyAd();
            // Dropping the reference turns every later load and show call into a no-op.
            mInterstitialAd = null;
        }
    }

    private IInterstitialAdListener mInterstitialAdListener = new IInterstitialAdListener() {
        @Override
        public void onAdReady() {
            mReady = true;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.READY_AD, 0, "interstitial ad ready." + "", AdType.INTERSTITIAL, mEventType, mIsReward);
            ChannelAdAnalytics.channelAnalytics(AdChannel.HERMES_AD, AdCallbackType.READY_AD, AdType.INTERSTITIAL, mEventType);
            // show right away if the load was not only a cache request
            if (mNowShow && !mCache) {
                // mNowShow is cleared only after this call returns, and the nested loadAd sees
                // mReady true, so it shows instead of requesting again.
                loadAd();
                mNowShow = false;
            }
        }

        @Override
        public void onAdShow() {
            mReady = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.SHOW_AD, 0, "interstitial ad show." + "", AdType.INTERSTITIAL, mEventType, mIsReward);
            ChannelAdAnalytics.analytics(AdChannel.HERMES_AD, AdCallbackType.SHOW_AD, AdType.INTERSTITIAL, mEventType, mIsReward, "null");
            if (mIsReward && PluginTools.adGuideSwitch() && !mShowTips) {
                mShowTips = true;
                ToastUtils.showLong(AresAdSdk.getInstance().getContext(), INTERSTITIAL_GUIDE_HINT);
            }
        }

        @Override
        public void onAdFailed(int errorCode, String errorMsg) {
            // Re-arms the automatic show, so the next ready ad after a failure shows itself unless
            // that load is a preload.
            mNowShow = true;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.ERROR_AD, 1402, "interstitial ad error," + "code=" + errorCode + ",msg=" + errorMsg, AdType.INTERSTITIAL, mEventType, mIsReward);
        }

        @Override
        public void onAdClick() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.CLICK_AD, 0, "interstitial ad click." + "", AdType.INTERSTITIAL, mEventType, mIsReward);
            ChannelAdAnalytics.analytics(AdChannel.HERMES_AD, AdCallbackType.CLICK_AD, AdType.INTERSTITIAL, mEventType, mIsReward, "null");
            // The reward is granted on the first click of a rewarded show; later clicks only
            // report CLICK_AD.
            if (mIsReward && !mOnReward) {
                mOnReward = true;
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.ON_REWARD, 0, "on interstitial ad click reward." + "", AdType.INTERSTITIAL, mEventType, mIsReward);
            }
        }

        @Override
        public void onAdClose() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.CLOSE_AD, 0, "interstitial ad close." + "", AdType.INTERSTITIAL, mEventType, mIsReward);
            // Preloads the next ad without showing it.
            loadAd(true);
        }
    };

}
