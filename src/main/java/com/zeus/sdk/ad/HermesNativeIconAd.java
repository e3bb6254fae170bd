/*
 * Wraps one native ad slot from the prirara SDK and shows its icon in one of two ways: as an
 * ImageView placed in a caller's container, or as data handed to the caller. Every load goes
 * through loadAd(boolean). The SDK listener stores each result in mNativeAdDataTemp, reports it
 * ready, and calls show() itself unless the load was a cache preload. show() moves the stored data
 * into mNativeAdData, renders it or hands it out, then schedules a preload two seconds later; with
 * no valid data it starts a non-cache load instead. setParams should run first so every report
 * carries the event type and reward flag.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prirara.sdk.api.nativead.INativeAdData;
import com.prirara.sdk.api.nativead.INativeAdListener;
import com.prirara.sdk.api.nativead.NativeAd;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.INativeIconAdListener;
import com.zeus.sdk.ad.module.NativeIconAdData;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.PluginTools;

public class HermesNativeIconAd {
    private static final String TAG = HermesNativeIconAd.class.getName();
    private String mEventType;
    private boolean mIsReward;
    private final FrameLayout mDecorView;
    private Activity mActivity;
    private ViewGroup mContainer;
    private boolean mCache = false;
    private boolean mShowing = false;
    private ImageView mImageView;

    private NativeAd mNativeAd;
    private INativeIconAdListener mNativeIconAdListener;
    /**
     * Given to the caller only when there is no container, so the caller's own rendering reports
     * show and click back through the decor view.
     */
    private NativeIconAdData.OnNativeIconAdListener mListener = new NativeIconAdData.OnNativeIconAdListener() {
        @Override
        public void onAdShow() {
            onNativeIconAdShow();
        }

        @Override
        public void onAdClick() {
            onNativeIconAdClick();
        }
    };
    private INativeAdListener mNativeAdListener = new INativeAdListener() {
        @Override
        public void onSuccess(INativeAdData iNativeAdData) {
            // A null result is dropped silently: no ready report, no show and no error reaches the
            // caller.
            if (iNativeAdData != null) {
                mNativeAdDataTemp = iNativeAdData;
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.READY_AD, 0,
                        "native ad ready.", AdType.NATIVE_ICON, mEventType, mIsReward);
                ChannelAdAnalytics.channelAnalytics(AdChannel.HERMES_AD, AdCallbackType.READY_AD, AdType.NATIVE_ICON,
                        mEventType);
                // mCache holds the mode of the last loadAd call; false means a caller is waiting,
                // so the ad is shown as soon as it arrives.
                if (!mCache) {
                    show();
                }
            }
        }

        @Override
        public void onFailed(int i, String s) {
            // Failures go to the callback helper and the caller, but not to channel analytics as
            // ready and request events do.
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.ERROR_AD, 0,
                    "native ad failed." + "code=" + i + ",msg=" + s, AdType.NATIVE_ICON, mEventType, mIsReward);
            if (mNativeIconAdListener != null) {
                mNativeIconAdListener.onAdError(i, s);
            }
        }
    };
    private INativeAdData mNativeAdData;
    private INativeAdData mNativeAdDataTemp;
    /**
     * Clicks on the self-placed icon are passed to the SDK with the clicked view, then reported.
     */
    private ImageView.OnClickListener mOnClickListener = new ImageView.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mNativeAdData != null) {
                mNativeAdData.onAdClick(view);
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.CLICK_AD, 0,
                        "native ad click.", AdType.NATIVE_ICON, mEventType, mIsReward);
                ChannelAdAnalytics.analytics(AdChannel.HERMES_AD, AdCallbackType.CLICK_AD, AdType.NATIVE_ICON, mEventType,
                        mIsReward, "null");
            }
        }
    };

    public HermesNativeIconAd(Activity activity, String pid) {
        mActivity = activity;
        // The cast requires the activity's content view to be a FrameLayout; it is only used as
        // the view passed to the SDK when the caller renders the ad.
        mDecorView = (FrameLayout) mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        mNativeAd = new NativeAd(activity, pid);
        mNativeAd.setAdListener(mNativeAdListener);

        // One ImageView is reused for every shown ad and starts hidden.
        mImageView = new ImageView(mActivity);
        mImageView.setOnClickListener(mOnClickListener);
        mImageView.setVisibility(View.GONE);
    }

    public void setParams(String eventType, boolean isReward) {
        mEventType = eventType;
        mIsReward = isReward;
    }

    public void show(ViewGroup container, INativeIconAdListener listener) {
        mNativeIconAdListener = listener;
        mContainer = container;
        show();
    }

    private void show() {
        // The pending data is not cleared here, so a later show() without a new load reuses it
        // while the SDK still reports it valid.
        mNativeAdData = mNativeAdDataTemp;
        if (mNativeAdData != null && mNativeAdData.isAdValid()) {
            NativeIconAdData nativeIconAdData = new NativeIconAdData();
            nativeIconAdData.setAdTitle(mNativeAdData.getAdTitle() != null ? mNativeAdData.getAdTitle() : "");
            nativeIconAdData.setAdDesc(mNativeAdData.getAdDesc() != null ? mNativeAdData.getAdDesc() : "");
            nativeIconAdData.setAdIconUrl(mNativeAdData.getGameIconFilePath());
            LogUtils.d(TAG, "NativeIconAdData:" + nativeIconAdData.toString());
            LogUtils.d(TAG, "NativeIconAdData icon:" + mNativeAdData.getGameIconFilePath());
            LogUtils.d(TAG, "NativeIconAdData img:" + mNativeAdData.getImgUrl());
            // With a container this class renders and reports the show itself; without one the
            // caller gets the data plus mListener and must report through it.
            if (mContainer != null) {
                mContainer.removeAllViews();
                // The icon may still sit in a container used before.
                if (mImageView.getParent() != null) {
                    ((ViewGroup) mImageView.getParent()).removeView(mImageView);
                }
                mImageView.setImageBitmap(mNativeAdData.getIconBitmap());
                mContainer.addView(mImageView);
                mContainer.setVisibility(View.VISIBLE);
                mImageView.setVisibility(View.VISIBLE);
                mNativeAdData.onAdShow(mImageView);
                if (mNativeIconAdListener != null) {
                    mNativeIconAdListener.onAdShow(nativeIconAdData);
                }
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.SHOW_AD, 0,
                        "native ad show.", AdType.NATIVE_ICON, mEventType, mIsReward);
                ChannelAdAnalytics.analytics(AdChannel.HERMES_AD, AdCallbackType.SHOW_AD, AdType.NATIVE_ICON, mEventType,
                        mIsReward, "null");
                // Only this path sets mShowing, so hideNativeAd reports a close only for ads shown
                // in a container.
                mShowing = true;
            } else if (mNativeIconAdListener != null) {
                nativeIconAdData.setIconAdListener(mListener);
                mNativeIconAdListener.onAdShow(nativeIconAdData);
            }
            // Example: after a show at time t, loadAd() runs at t+2000 ms with mCache true, so the
            // result is stored for the next show() instead of being displayed.
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    loadAd();
                }
            }, 2 * 1000L);
        } else {
            // Missing or invalid data triggers a load with mCache false, so onSuccess calls show()
            // when the ad arrives.
            loadAd(false);
        }
    }

    public void loadAd() {
        loadAd(true);
    }

    private void loadAd(boolean cacheAd) {
        // Set before the request so onSuccess sees the right mode; a second call before the result
        // arrives overrides the first.
        mCache = cacheAd;
        // After destroyAd mNativeAd is null, so no request and no report are made.
        if (mNativeAd != null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.REQUEST_AD, 0,
                    "native ad request.", AdType.NATIVE_ICON, mEventType, mIsReward);
            ChannelAdAnalytics.channelAnalytics(AdChannel.HERMES_AD, AdCallbackType.REQUEST_AD, AdType.NATIVE_ICON, mEventType);
            mNativeAd.loadAd();
        }
    }

    /**
     * Reached only through mListener, used when the caller renders the ad without a container.
     */
    private void onNativeIconAdShow() {
        if (mNativeAdData != null) {
            mNativeAdData.onAdShow(mDecorView);
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.SHOW_AD, 0,
                    "native ad show.", AdType.NATIVE_ICON, mEventType, mIsReward);
            ChannelAdAnalytics.analytics(AdChannel.HERMES_AD, AdCallbackType.SHOW_AD, AdType.NATIVE_ICON, mEventType,
                    mIsReward, "null");
        }
    }

    private void onNativeIconAdClick() {
        if (mNativeAdData != null) {
            mNativeAdData.onAdClick(mDecorView);
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.CLICK_AD, 0,
                    "native ad click.", AdType.NATIVE_ICON, mEventType, mIsReward);
            ChannelAdAnalytics.analytics(AdChannel.HERMES_AD, AdCallbackType.CLICK_AD, AdType.NATIVE_ICON, mEventType,
                    mIsReward, "null");
        }
    }

    /**
     * Clears the container but keeps the loaded data and the SDK object, so show() can display
     * again.
     */
    public void hideNativeAd() {
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        if (mShowing) {
            mShowing = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.CLOSE_AD, 0,
                    "native ad close.", AdType.NATIVE_ICON, mEventType, mIsReward);
        }
    }

    /**
     * Afterwards show() finds no data and its fallback loadAd returns without a request.
     */
    public void destroyAd() {
        if (mNativeAd != null) {
            mNativeAd.destroyAd();
            mNativeAd = null;
        }
        if (mContainer != null) {
            mContainer.removeAllViews();
        }
        if (mImageView != null) {
            mImageView.setVisibility(View.GONE);
            mImageView = null;
        }
        mActivity = null;
        mNativeAdData = null;
        mNativeAdDataTemp = null;
        mShowing = false;
    }

}
