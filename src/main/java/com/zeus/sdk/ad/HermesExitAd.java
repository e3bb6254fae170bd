/*
 * Drives one Hermes exit ad. The constructor builds the ExitAd and attaches an inner listener,
 * loadAd reports a request and starts the load, and destroyAd releases the ad. Each platform event
 * reaches the inner listener, which records it with ChannelCallbackHelper (and, for show and
 * click, with ChannelAdAnalytics) and then passes it to the game's listener if there is one. Every
 * report reads mEventType and mIsReward when it is made, so setParams belongs before loadAd; until
 * then they are null and false.
 */
package com.zeus.sdk.ad;

import android.app.Activity;

import com.prirara.sdk.api.exit.ExitAd;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IExitAdListener;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;

/**
 * Wraps one ExitAd, reports its lifecycle to the channel callback and analytics helpers and hands
 * each event on to the game's exit listener.
 */
public class HermesExitAd {
    /**
     * Null after destroyAd, so a later loadAd or destroyAd does nothing.
     */
    private ExitAd mExitAd;
    private final IExitAdListener mListener;
    private String mEventType;
    private boolean mIsReward;

    public HermesExitAd(Activity activity, String exitPosId, IExitAdListener listener) {
        mListener = listener;
        mExitAd = new ExitAd(activity, exitPosId);
        // mExitAdListener has a field initializer, which runs before this constructor body, so it
        // is already set here.
        mExitAd.setAdListener(mExitAdListener);
    }

    public void setParams(String eventType, boolean isReward) {
        this.mEventType = eventType;
        this.mIsReward = isReward;
    }

    public void loadAd() {
        if (mExitAd != null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.REQUEST_AD, 0, "exit ad request.", AdType.EXIT, mEventType, mIsReward);
            ChannelAdAnalytics.channelAnalytics(AdChannel.HERMES_AD, AdCallbackType.REQUEST_AD, AdType.EXIT, mEventType);
            mExitAd.loadAd();
        }
    }

    public void destroyAd() {
        if (mExitAd != null) {
            mExitAd.destroyAd();
            mExitAd = null;
        }
    }

    /**
     * Typed as the SDK's IExitAdListener, which extends the platform's listener, so ExitAd takes
     * it directly.
     */
    private IExitAdListener mExitAdListener = new IExitAdListener() {
        @Override
        public void onExit() {
            // The quit choice goes only to the game; nothing is reported to the callback helper or
            // analytics.
            if (mListener != null) {
                mListener.onExit();
            }
        }

        @Override
        public void onAdShow() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.SHOW_AD, 0, "exit ad show.", AdType.EXIT, mEventType, mIsReward);
            ChannelAdAnalytics.analytics(AdChannel.HERMES_AD, AdCallbackType.SHOW_AD, AdType.EXIT, mEventType, mIsReward, "null");
            if (mListener != null) {
                mListener.onAdShow();
            }
        }

        @Override
        public void onAdFailed(int errorCode, String errorMsg) {
            // Failures always carry code 1802, with the platform's own code and message folded
            // into the text. Unlike show and click, failures and closes send no analytics event
            // here.
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.ERROR_AD, 1802, "exit ad error,code=" + errorCode + ",msg=" + errorMsg, AdType.EXIT, mEventType, mIsReward);
            if (mListener != null) {
                mListener.onAdFailed(errorCode, errorMsg);
            }
        }

        @Override
        public void onAdClick() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.CLICK_AD, 0, "exit ad click.", AdType.EXIT, mEventType, mIsReward);
            ChannelAdAnalytics.analytics(AdChannel.HERMES_AD, AdCallbackType.CLICK_AD, AdType.EXIT, mEventType, mIsReward, "null");
            if (mListener != null) {
                mListener.onAdClick();
            }
        }

        @Override
        public void onAdClose() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.CLOSE_AD, 0, "exit ad close.", AdType.EXIT, mEventType, mIsReward);
            if (mListener != null) {
                mListener.onAdClose();
            }
        }
    };
}
