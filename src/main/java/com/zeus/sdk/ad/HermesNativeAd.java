/*
 * Loads one channel native ad and then either draws it into a built-in layout placed in a caller's
 * container or hands its fields to a caller's listener to draw. Loaded data lands in
 * mNativeAdDataTemp. show() copies it to mNativeAdData, which the later show and click reports
 * use. A load started with cache false shows itself once onSuccess fires, while the public
 * loadAd() and hasNativeAd() only preload. Each successful show schedules a preload two seconds
 * later, so fresh data waits for the next show.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirara.sdk.api.nativead.INativeAdData;
import com.prirara.sdk.api.nativead.INativeAdListener;
import com.prirara.sdk.api.nativead.NativeAd;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.module.NativeAdData;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.PluginTools;

public class HermesNativeAd {

    private static final String TAG = HermesNativeAd.class.getName();

    private NativeAd mNativeAd;
    /**
     * Data currently shown; onNativeAdShow and onNativeAdClick report to it and do nothing while
     * it is null.
     */
    private INativeAdData mNativeAdData;
    /**
     * Most recent data from onSuccess, kept until it is replaced or destroyAd runs; show() checks
     * isAdValid before using it.
     */
    private INativeAdData mNativeAdDataTemp;

    private ImageView mNativeAdIcon;
    private ImageView mNativeAdLogo;
    private TextView mNativeAdTitle;
    private TextView mNativeAdDesc;
    private Button mNativeAdClickBtn;

    private ViewGroup mContainer;
    private View mNativeAdContainer;

    private Activity mActivity;
    private String mEventType;
    private boolean mIsReward;

    /**
     * False only for the load that show() starts when no valid data exists; onSuccess then calls
     * show() itself.
     */
    private boolean mCache = false;

    private com.zeus.sdk.ad.base.INativeAdListener mNativeAdListener;

    public HermesNativeAd(Activity activity, String nativeIconPosId) {
        this.mActivity = activity;
        mNativeAd = new NativeAd(activity, nativeIconPosId);
        mNativeAd.setAdListener(mMagicNativeAdListener);
        // The layout and its views are looked up by resource name in the app's package at run
        // time. The layout starts hidden until show() fills it.
        mNativeAdContainer = LayoutInflater.from(activity).inflate(activity.getResources().getIdentifier("ares_hermes_layout_native_default", "layout", activity.getPackageName()), null, false);
        mNativeAdIcon = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_hermes_iv_native_ad_icon", "id", activity.getPackageName()));
        mNativeAdLogo = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_hermes_iv_native_ad_logo", "id", activity.getPackageName()));
        mNativeAdTitle = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_hermes_tv_native_ad_title", "id", activity.getPackageName()));
        mNativeAdDesc = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_hermes_tv_native_ad_desc", "id", activity.getPackageName()));
        mNativeAdClickBtn = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_hermes_btn_native_ad_click", "id", activity.getPackageName()));
        mNativeAdClickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNativeAdClick(v);
            }
        });
        // The button and the whole layout both route to onNativeAdClick, so a tap anywhere on the
        // ad counts as a click.
        mNativeAdContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNativeAdClick(v);
            }
        });
        mNativeAdContainer.setVisibility(View.GONE);
    }

    public void setParams(String eventType, boolean isReward) {
        this.mEventType = eventType;
        this.mIsReward = isReward;
    }

    /**
     * A false answer starts a preload with cache true and does not wait for it, so the caller must
     * ask again later.
     */
    public boolean hasNativeAd() {
        boolean hasAd = false;
        if (mNativeAd != null && mNativeAdDataTemp != null && mNativeAdDataTemp.isAdValid()) {
            hasAd = true;
        } else {
            loadAd();
        }
        return hasAd;
    }

    /**
     * The container may be null, which makes show() use the listener path; both values are kept
     * for the automatic show that follows a later load.
     */
    public void show(ViewGroup container, com.zeus.sdk.ad.base.INativeAdListener listener) {
        this.mContainer = container;
        this.mNativeAdListener = listener;
        show();
    }

    /**
     * There are three outcomes. Valid data with a container and layout draws the layout, and valid
     * data without them passes a NativeAdData to the listener. No valid data starts loadAd(false),
     * whose onSuccess calls back into show().
     */
    private void show() {
        mNativeAdData = mNativeAdDataTemp;
        if (mNativeAdData != null && mNativeAdData.isAdValid()) {
            if (mContainer != null && mNativeAdContainer != null) {
                mContainer.removeAllViews();
                // The layout may still sit in a container used before.
                if (mNativeAdContainer.getParent() != null) {
                    ((ViewGroup) mNativeAdContainer.getParent()).removeView(mNativeAdContainer);
                }
                mNativeAdIcon.setImageBitmap(mNativeAdData.getIconBitmap());
                mNativeAdTitle.setText(mNativeAdData.getAdTitle());
                mNativeAdDesc.setText(mNativeAdData.getAdDesc());
                mNativeAdClickBtn.setText("点击安装");
                mNativeAdContainer.setVisibility(View.VISIBLE);
                // These are FrameLayout params, so the centered gravity takes effect when the
                // container is a FrameLayout.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                mContainer.addView(mNativeAdContainer, layoutParams);
                mContainer.setVisibility(View.VISIBLE);
                // Only the container path reports the show here; the listener path does not call
                // onNativeAdShow.
                onNativeAdShow(mNativeAdContainer);
            } else {
                // no container: hand the ad data to the listener to render it
                NativeAdData nativeAdData = new NativeAdData();
                nativeAdData.setAdIconUrl(mNativeAdData.getIconUrl());
                nativeAdData.setAdImgUrl(mNativeAdData.getImgUrl());
                nativeAdData.setAdLogoUrl(mNativeAdData.getLogoUrl());
                // Title and description become empty strings when the SDK gives null, while the
                // image URLs are passed on as they are.
                nativeAdData.setAdTitle(mNativeAdData.getAdTitle() != null ? mNativeAdData.getAdTitle() : "");
                nativeAdData.setAdDesc(mNativeAdData.getAdDesc() != null ? mNativeAdData.getAdDesc() : "");
                nativeAdData.setAdClickBtnText("打开");
                LogUtils.d(TAG, "NativeAdData:" + nativeAdData.toString());
                if (mNativeAdListener != null) {
                    mNativeAdListener.onAdShow(nativeAdData);
                }
            }
            // Two seconds after a show, a preload with cache true replaces the stored data without
            // showing it.
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    loadAd();
                }
            }, 2 * 1000L);
        } else {
            // With cache false, the data that arrives is shown automatically through onSuccess.
            loadAd(false);
        }
    }

    /**
     * Public loads are always preloads; only show() starts a load that shows on arrival.
     */
    public void loadAd() {
        loadAd(true);
    }

    private void loadAd(boolean cache) {
        this.mCache = cache;
        if (mNativeAd != null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.REQUEST_AD, 0, "native ad request.", AdType.NATIVE, mEventType, mIsReward);
            ChannelAdAnalytics.channelAnalytics(AdChannel.HERMES_AD, AdCallbackType.REQUEST_AD, AdType.NATIVE, mEventType);
            mNativeAd.loadAd();
        }
    }

    /**
     * Empties and hides the container but keeps the loaded data, so a later show can reuse it.
     */
    public void hideNativeAd() {
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
    }

    public void onNativeAdShow(View iconView) {
        if (null != mNativeAdData) {
            mNativeAdData.onAdShow(iconView);
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.SHOW_AD, 0, "native ad show.", AdType.NATIVE, mEventType, mIsReward);
            ChannelAdAnalytics.analytics(AdChannel.HERMES_AD, AdCallbackType.SHOW_AD, AdType.NATIVE, mEventType, mIsReward, "null");
        }
    }

    public void onNativeAdClick(View v) {
        if (null != mNativeAdData) {
            mNativeAdData.onAdClick(v);
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.CLICK_AD, 0, "native ad click.", AdType.NATIVE, mEventType, mIsReward);
            ChannelAdAnalytics.analytics(AdChannel.HERMES_AD, AdCallbackType.CLICK_AD, AdType.NATIVE, mEventType, mIsReward, "null");
        }
    }

    /**
     * After this, loads do nothing because mNativeAd is null. A show finds no data and falls
     * through to a load that also does nothing.
     */
    public void destroyAd() {
        if (null != mNativeAd) {
            mNativeAd.destroyAd();
            mNativeAd = null;
        }

        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }

        if (mNativeAdContainer != null) {
            mNativeAdContainer.setVisibility(View.GONE);
            mNativeAdContainer = null;
        }
        mNativeAdData = null;
        mNativeAdDataTemp = null;
        mActivity = null;
    }

    private INativeAdListener mMagicNativeAdListener = new INativeAdListener() {
        @Override
        public void onSuccess(INativeAdData iNativeAdData) {
            // A null result is dropped with no ready, error or listener callback.
            if (iNativeAdData != null) {
                mNativeAdDataTemp = iNativeAdData;
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.READY_AD, 0, "native ad ready.", AdType.NATIVE, mEventType, mIsReward);
                ChannelAdAnalytics.channelAnalytics(AdChannel.HERMES_AD, AdCallbackType.READY_AD, AdType.NATIVE, mEventType);
                // Only a load started by show() shows here, and that show also schedules the next
                // preload.
                if (!mCache) {
                    show();
                }
            }
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.ERROR_AD, 0, "native ad failed.code=" + errorCode + ",msg=" + errorMsg, AdType.NATIVE, mEventType, mIsReward);

            // The failure reaches the caller's listener whether or not the load was a preload.
            if (mNativeAdListener != null) {
                mNativeAdListener.onAdError(errorCode, errorMsg);
            }
        }
    };
}
