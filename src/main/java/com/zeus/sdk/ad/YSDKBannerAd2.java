/*
 * Shows a GDT unified banner in a caller's container and reports its lifecycle under the GDT
 * channel. Construction clears the container, creates the banner view with the listener and places
 * it at once. loadAd then requests content, and onADReceive places the view again. A close from
 * the SDK tells the owning YSDKAd to close the banner and destroys this instance, after which
 * loadAd does nothing.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.YSDKAd;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;

public class YSDKBannerAd2 implements YSDKBaseBannerAd {

    private static final String TAG = YSDKBannerAd2.class.getName();
    private UnifiedBannerView mBannerAd;
    private ViewGroup mContainer;
    private String mAppId;
    private String mPosId;
    private String mEventType;
    private boolean mIsReward;
    private YSDKAd mYSDKAd;

    public YSDKBannerAd2(Activity activity, ViewGroup adContainer, String appId, String pid, YSDKAd adObj) {
        // init runs before mYSDKAd is set; field initializers run before the constructor body, so
        // the listener is non-null when init passes it to the banner view.
        init(activity, adContainer, appId, pid);
        mYSDKAd = adObj;
    }

    private void init(Activity activity, ViewGroup adContainer, String appId, String pid) {
        mAppId = appId;
        mPosId = pid;
        mContainer = adContainer;
        adContainer.removeAllViews();
        mBannerAd = new UnifiedBannerView(activity, appId, pid, mUnifiedBannerADListener);
        addContainerView();
    }

    private UnifiedBannerADListener mUnifiedBannerADListener = new UnifiedBannerADListener() {
        @Override
        public void onNoAD(AdError adError) {
            // This is the only report with a nonzero code, 1302; no analytics event is recorded
            // for the failure.
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.GDT_AD, AdCallbackType.ERROR_AD, 1302, "banner ad error,"
                    + "code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg(),AdType.BANNER, mEventType,mIsReward);
        }

        @Override
        public void onADReceive() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.GDT_AD, AdCallbackType.READY_AD, 0, "banner ad ready.",
                    AdType.BANNER, mEventType,mIsReward);
            ChannelAdAnalytics.channelAnalytics(AdChannel.GDT_AD,AdCallbackType.READY_AD,AdType.BANNER,mPosId);
            // The view is already in the container from init; addContainerView empties it first,
            // so the view is not added twice.
            addContainerView();
        }

        @Override
        public void onADExposure() {
            ChannelCallbackHelper.getInstance().onAdCallback((AdChannel.GDT_AD), AdCallbackType.SHOW_AD, 0,
                    "banner ad show.", AdType.BANNER, mEventType,mIsReward);
            ChannelAdAnalytics.analytics(AdChannel.GDT_AD,AdCallbackType.SHOW_AD,AdType.BANNER,mEventType,mIsReward,mPosId);
        }

        @Override
        public void onADClosed() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.GDT_AD, AdCallbackType.CLOSE_AD, 0,
                    "banner ad close.", AdType.BANNER, mEventType,mIsReward);
            // The owner is notified before this instance destroys itself.
            if (mYSDKAd!=null){
                mYSDKAd.closeAd(AdType.BANNER);
            }
            destroyAd();
        }

        @Override
        public void onADClicked() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.GDT_AD, AdCallbackType.CLICK_AD, 0,
                    "banner ad click.", AdType.BANNER, mEventType,mIsReward);
            ChannelAdAnalytics.analytics(AdChannel.GDT_AD,AdCallbackType.CLICK_AD,AdType.BANNER,mEventType,mIsReward,mPosId);
        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADOpenOverlay() {

        }

        @Override
        public void onADCloseOverlay() {

        }
    };

    /**
     * Emptying first keeps the banner as the only child; adding a view that already has a parent
     * would throw.
     */
    private void addContainerView() {
        if (mContainer != null && mBannerAd != null) {
            mContainer.removeAllViews();
            mContainer.addView(mBannerAd);
            mContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setParams(String eventType, boolean isReward) {
        mEventType = eventType;
        mIsReward = isReward;
    }

    @Override
    public void loadAd() {
        // After any destroyAd, including one triggered by an SDK close, mBannerAd is null and no
        // request is made; a new instance is needed.
        if (mBannerAd != null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.GDT_AD, AdCallbackType.REQUEST_AD, 0, "banner ad request.",
                    AdType.BANNER, mEventType, mIsReward);
            LogUtils.d(TAG, "[gdt current app id] " + mAppId);
            LogUtils.d(TAG, "[gdt current banner id] " + mPosId);
            ChannelAdAnalytics.analytics(AdChannel.GDT_AD,AdCallbackType.REQUEST_AD,AdType.BANNER,mEventType,mIsReward,mPosId);
            ChannelAdAnalytics.channelAnalytics(AdChannel.GDT_AD,AdCallbackType.REQUEST_AD,AdType.BANNER,mPosId);
            mBannerAd.loadAD();
        }
    }

    @Override
    public void destroyAd() {
        // The container is hidden as well as emptied; the next banner placed in it makes it
        // visible again.
        if (mContainer != null) {
            mContainer.setVisibility(View.GONE);
            mContainer.removeAllViews();
        }
        if (mBannerAd != null) {
            // Hidden, then destroyed; clearing the field turns later loadAd and addContainerView
            // calls into no-ops.
            mBannerAd.setVisibility(View.GONE);
            mBannerAd.destroy();
            mBannerAd = null;
        }
    }
}
