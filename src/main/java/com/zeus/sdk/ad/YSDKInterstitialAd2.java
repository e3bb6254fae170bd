/*
 * Loads and shows one unified interstitial ad for a single placement, and passes each SDK event on
 * to ChannelCallbackHelper and ChannelAdAnalytics. Callers set the event id and reward flag with
 * setParams, then call loadAd() to show. If no ad is loaded yet, the request is kept pending in
 * mCache, and onADReceive shows the ad when it arrives. hasInterstitialAd and the close handler
 * post loadAd(true), which preloads without showing. After destroyAd, loads do nothing and
 * hasInterstitialAd returns false.
 */
package com.zeus.sdk.ad;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.ad.tool.ToastUtils;

/**
 * 插屏广告
 */
public class YSDKInterstitialAd2 implements YSDKBaseInterstitialAd {

    /**
     * Wraps one UnifiedInterstitialAD for a single placement. mReady means one loaded ad is
     * waiting to be shown. mCache is false while a request to show waits for its ad, and true
     * when only preloads are pending.
     */
    private static final String TAG = YSDKInterstitialAd2.class.getName();
    /**
     * Toast shown on the first exposure of a reward ad when the guide switch is on, because
     * onADClicked grants the reward only on a click.
     */
    private static final String INTERSTITIAL_GUIDE_HINT = "点击广告才能获得奖励！";
    private UnifiedInterstitialAD mInterstitialAd; // 插屏2.0广告
    private String mAppId;
    private String mPosId;
    private String mEventType;
    private boolean mIsReward;
    private boolean mReady = false;
    private boolean mCache = true;
    private boolean mShowTips = false;
    private boolean mOnReward = false;

    // region 插屏广告事件
    private UnifiedInterstitialADListener mUnifiedInterstitialADListener = new UnifiedInterstitialADListener() {

        // Marks the ad loaded and reports READY; if a show is pending, loadAd() now takes the
        // ready branch and shows it. Example: loadAd(false) with nothing loaded sets mCache false
        // and requests; a later loadAd(true) keeps it false (true && false); here !mCache is true,
        // so the ad shows and mCache returns to true.
        @Override
        public void onADReceive() {
            mReady = true;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.GDT_AD, AdCallbackType.READY_AD, 0, "interstitial ad ready.", AdType.INTERSTITIAL, mEventType, mIsReward);
            ChannelAdAnalytics.channelAnalytics(AdChannel.GDT_AD, AdCallbackType.READY_AD, AdType.INTERSTITIAL, mPosId);
            if (!mCache) {
                loadAd();
            }
        }

        // A failed load drops any pending show by setting mCache true, so the next ad that arrives
        // only preloads; the SDK code and message go to the error callback.
        @Override
        public void onNoAD(AdError adError) {
            mReady = false;
            mCache = true;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.GDT_AD, AdCallbackType.ERROR_AD, 1302, "interstitial ad error,code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg(), AdType.INTERSTITIAL, mEventType, mIsReward);
        }

        @Override
        public void onADOpened() {

        }

        // Exposure uses up the loaded ad, so hasInterstitialAd answers false until the next load
        // completes.
        @Override
        public void onADExposure() {
            mReady = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.GDT_AD, AdCallbackType.SHOW_AD, 0, "interstitial ad show.", AdType.INTERSTITIAL, mEventType, mIsReward);
            ChannelAdAnalytics.analytics(AdChannel.GDT_AD, AdCallbackType.SHOW_AD, AdType.INTERSTITIAL, mEventType, mIsReward, mPosId);
            if (mIsReward && PluginTools.adGuideSwitch() && !mShowTips) {
                mShowTips = true;
                ToastUtils.showLong(AresAdSdk.getInstance().getContext(), INTERSTITIAL_GUIDE_HINT);
            }
        }

        // A click grants ON_REWARD for reward ads at most once per show, guarded by mOnReward.
        @Override
        public void onADClicked() {
            mReady = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.GDT_AD, AdCallbackType.CLICK_AD, 0, "interstitial ad click.", AdType.INTERSTITIAL, mEventType, mIsReward);
            ChannelAdAnalytics.analytics(AdChannel.GDT_AD, AdCallbackType.CLICK_AD, AdType.INTERSTITIAL, mEventType, mIsReward, mPosId);
            if (mIsReward && !mOnReward) {
                mOnReward = true;
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.GDT_AD, AdCallbackType.ON_REWARD, 0, "on interstitial ad click reward.", AdType.INTERSTITIAL, mEventType, mIsReward);
            }
        }

        @Override
        public void onADLeftApplication() {

        }

        // After a close, a preload is posted with a 2000 ms delay so the next ad is ready without
        // being shown.
        @Override
        public void onADClosed() {
            mReady = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.GDT_AD, AdCallbackType.CLOSE_AD, 0, "interstitial ad close.", AdType.INTERSTITIAL, mEventType, mIsReward);
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    loadAd(true);
                }
            }, 2000);
        }
    };
    // endregion


    public YSDKInterstitialAd2(Activity activity, String appId, String interstitialPosId) {
        init(activity, appId, interstitialPosId);
    }

    private void init(Activity activity, String appId, String interstitialPosId) {
        this.mAppId = appId;
        this.mPosId = interstitialPosId;

        mInterstitialAd = new UnifiedInterstitialAD(activity, appId, interstitialPosId, mUnifiedInterstitialADListener);
    }

    @Override
    public void setParams(String eventId, boolean isReward) {
        this.mEventType = eventId;
        this.mIsReward = isReward;
    }

    /**
     * When no ad can be shown it also posts a preload, so a false answer starts loading.
     */
    @Override
    public boolean hasInterstitialAd() {
        if (mInterstitialAd != null && mReady) {
            LogUtils.d(TAG, "[hasInterstitialAd] true");
            return true;
        } else {
            LogUtils.d(TAG, "[hasInterstitialAd] false");
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    loadAd(true);
                }
            });
            return false;
        }
    }

    @Override
    public void loadAd() {
        loadAd(false);
    }

    /**
     * With isCache true and an ad ready, nothing happens; otherwise it requests an ad. With
     * isCache false, a ready ad is shown, or an ad is requested and the show stays pending.
     */
    @Override
    public void loadAd(boolean isCache) {
        // A show request stays pending (mCache false) through later preloads, until the ad shows
        // or fails to load.
        this.mCache = isCache && mCache;
        if (mInterstitialAd != null) {
            if (mReady) {
                // The tip and reward flags are cleared just before show() so that this show's
                // exposure and click can each fire once.
                if (!isCache) {
                    mShowTips = false;
                    mOnReward = false;
                    mInterstitialAd.show();
                    mCache = true;
                }
            } else {
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.GDT_AD, AdCallbackType.REQUEST_AD, 0, "interstitial ad request.", AdType.INTERSTITIAL, mEventType, mIsReward);
                LogUtils.d(TAG, "[gdt current app id] " + mAppId);
                LogUtils.d(TAG, "[gdt current interstitial id] " + mPosId);
                ChannelAdAnalytics.channelAnalytics(AdChannel.GDT_AD, AdCallbackType.REQUEST_AD, AdType.INTERSTITIAL, mPosId);
                // The result arrives at onADReceive or onNoAD; each call that finds no ready ad
                // sends a new request.
                mInterstitialAd.loadAD();
            }
        }
    }

    /**
     * Destroys the SDK ad and nulls it. Later loads then skip all work, and hasInterstitialAd
     * returns false.
     */
    @Override
    public void destroyAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
    }
}
