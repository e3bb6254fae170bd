/*
 * Wraps one Hermes channel BannerAd. The constructor creates the ad for a placement id, attaches
 * its listener and puts its view into the container in place of whatever was there. setParams
 * should run before loadAd; otherwise the request and later callbacks carry a null event type and
 * false. Each listener event goes to ChannelCallbackHelper, and request, ready, show and click
 * also go to ChannelAdAnalytics. After destroyAd, loadAd does nothing.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.prirara.sdk.api.banner.BannerAd;
import com.prirara.sdk.api.banner.IBannerAdListener;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;

/**
 * Wraps one BannerAd shown in the given container and reports its lifecycle to the channel
 * callback and analytics helpers.
 */
public class HermesBannerAd {
    private BannerAd mBannerAd;
    private ViewGroup mContainer;
    /**
     * Echoed in every callback and analytics call; null and false until setParams runs.
     */
    private String mEventType;
    private boolean mIsReward;

    /**
     * mBannerAdListener, although declared below, is set by its field initializer before this body
     * runs, so setAdListener gets a non-null listener.
     */
    public HermesBannerAd(Activity activity, String bannerPosId, ViewGroup container) {
        mContainer = container;
        mBannerAd = new BannerAd(activity, bannerPosId);
        mBannerAd.setAdListener(mBannerAdListener);
        // Any earlier views in the container, such as an older banner, are removed so that only
        // this ad's view is shown.
        container.removeAllViews();
        container.addView(mBannerAd.getAdView());
    }

    public void setParams(String eventType, boolean isReward) {
        this.mEventType = eventType;
        this.mIsReward = isReward;
    }

    public void loadAd() {
        if (mBannerAd != null) {
            // The request is reported before loading starts, so it comes before the ready or
            // failed callback.
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.REQUEST_AD, 0, "banner ad request.", AdType.BANNER, mEventType, mIsReward);
            ChannelAdAnalytics.channelAnalytics(AdChannel.HERMES_AD, AdCallbackType.REQUEST_AD, AdType.BANNER, mEventType);
            mBannerAd.loadAd();
        }
    }

    public void destroyAd() {
        // Both fields are nulled after use, so a second destroyAd call does nothing.
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer = null;
        }
        if (mBannerAd != null) {
            mBannerAd.destroyAd();
            mBannerAd = null;
        }
    }

    private IBannerAdListener mBannerAdListener = new IBannerAdListener() {
        @Override
        public void onAdReady() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.READY_AD, 0, "banner ad ready.", AdType.BANNER, mEventType, mIsReward);
            ChannelAdAnalytics.channelAnalytics(AdChannel.HERMES_AD, AdCallbackType.READY_AD, AdType.BANNER, mEventType);
        }

        @Override
        public void onAdShow() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.SHOW_AD, 0, "banner ad show.", AdType.BANNER, mEventType, mIsReward);
            // Show and click use analytics rather than channelAnalytics, passing mIsReward and the
            // literal text "null".
            ChannelAdAnalytics.analytics(AdChannel.HERMES_AD, AdCallbackType.SHOW_AD, AdType.BANNER, mEventType, mIsReward, "null");
        }

        @Override
        public void onAdFailed(int errorCode, String errorMsg) {
            // Failures report 1302 with the SDK's own code and message in the text; no analytics
            // is sent for them.
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.ERROR_AD, 1302, "banner ad error,code=" + errorCode + ",msg=" + errorMsg, AdType.BANNER, mEventType, mIsReward);
        }

        @Override
        public void onAdClick() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.CLICK_AD, 0, "banner ad click.", AdType.BANNER, mEventType, mIsReward);
            ChannelAdAnalytics.analytics(AdChannel.HERMES_AD, AdCallbackType.CLICK_AD, AdType.BANNER, mEventType, mIsReward, "null");
        }

        @Override
        public void onAdClose() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.CLOSE_AD, 0, "banner ad close.", AdType.BANNER, mEventType, mIsReward);
        }
    };
}
