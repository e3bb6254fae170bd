/*
 * Requests one splash ad through the prirara SDK with a 2000 ms fetch timeout and relays its
 * events. The request is reported to the callback helper and to analytics before the SplashAd is
 * built. Each SDK event is first reported to the helper, then forwarded to the caller's
 * ISplashAdListener if one is still set. destroyAd releases the SDK object and drops the listener.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.prirara.sdk.api.splash.SplashAd;
import com.prirara.sdk.api.splash.SplashAdParams;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;

public class HermesSplashAd {
    private String mEventType;
    private SplashAd mSplashAd;
    private ISplashAdListener mListener;

    public HermesSplashAd(Activity activity, ViewGroup adContainer, String pid, String eventType,
                          ISplashAdListener listener) {
        mListener = listener;
        mEventType = eventType;
        init(activity, pid);
    }

    /**
     * Runs once from the constructor; mEventType must already be assigned because the request
     * reports use it.
     */
    private void init(Activity activity, String pid) {
        SplashAdParams params = new SplashAdParams.Builder()
                .setFetchTimeout(2 * 1000L)
                .build();
        ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.REQUEST_AD, 0,
                "splash ad request.", AdType.SPLASH, mEventType, false);
        ChannelAdAnalytics.analytics(AdChannel.HERMES_AD, AdCallbackType.REQUEST_AD, AdType.SPLASH, mEventType, false,
                "null");
        ChannelAdAnalytics.channelAnalytics(AdChannel.HERMES_AD, AdCallbackType.REQUEST_AD, AdType.SPLASH, mEventType);
        mSplashAd = new SplashAd(activity, pid, params);
        // The SDK's listener type shares its simple name with the imported ISplashAdListener, so
        // it is written fully qualified.
        mSplashAd.setAdListener(new com.prirara.sdk.api.splash.ISplashAdListener() {
            @Override
            public void onAdShow() {
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.SHOW_AD, 0,
                        "splash ad show.", AdType.SPLASH, mEventType, false);
                // Channel analytics records a ready event at the moment of showing, while the
                // helper and plain analytics record a show.
                ChannelAdAnalytics.channelAnalytics(AdChannel.HERMES_AD, AdCallbackType.READY_AD, AdType.SPLASH, mEventType);
                ChannelAdAnalytics.analytics(AdChannel.HERMES_AD, AdCallbackType.SHOW_AD, AdType.SPLASH, mEventType, false,
                        "null");
                if (mListener != null) {
                    mListener.onAdShow(AdChannel.HERMES_AD);
                }
            }

            @Override
            public void onAdFailed(int i, String s) {
                // Only the message reaches mListener; the SDK error code is dropped, and the
                // helper message carries neither.
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.ERROR_AD, 0,
                        "splash ad error.", AdType.SPLASH, mEventType, false);
                if (mListener != null) {
                    mListener.onAdFailed(s);
                }
            }

            @Override
            public void onAdClick() {
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.CLICK_AD, 0,
                        "splash ad click.", AdType.SPLASH, mEventType, false);
                ChannelAdAnalytics.analytics(AdChannel.HERMES_AD, AdCallbackType.CLICK_AD, AdType.SPLASH, mEventType,
                        false, "null");
                if (mListener != null) {
                    mListener.onAdClick();
                }
            }

            @Override
            public void onAdClose() {
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.CLOSE_AD, 0,
                        "splash ad close.", AdType.SPLASH, mEventType, false);
                if (mListener != null) {
                    mListener.onAdClose();
                }
            }
        });
    }

    /**
     * Events arriving after this still reach the callback helper, but the null checks keep them
     * from the caller.
     */
    public void destroyAd() {
        if (mSplashAd != null) {
            mSplashAd.destroyAd();
            mSplashAd = null;
        }
        mListener = null;
    }

}
