/*
 * Shows a native express ad as an interstitial inside an ExitDialog, and passes its events on to
 * ChannelCallbackHelper and ChannelAdAnalytics. The constructor builds the dialog content: a
 * container for the ad view, and a close button that stays hidden until exposure. It also creates
 * the SDK loader, sized to three quarters of the screen width. loadAd(false), reached through
 * show, puts a ready ad into the container and opens the dialog; if no ad is ready, it requests
 * one and leaves the show pending for onADLoaded. mReady marks a loaded ad not yet shown, and
 * mShowing marks an ad on screen; hideNativeAd ends a show, destroys its view and posts the next
 * preload.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prirara.sdk.dialog.ExitDialog;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.DimensUtils;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.ad.tool.ToastUtils;

import java.util.List;

/**
 * 原生插屏广告
 */
public class YSDKNativeInterstitialAd implements DialogInterface.OnDismissListener {

    private static final String TAG = YSDKNativeInterstitialAd.class.getName();
    /**
     * Toast shown on the first exposure of a reward ad when the guide switch is on, because the
     * reward is granted only on a click.
     */
    private static final String INTERSTITIAL_GUIDE_HINT = "点击广告才能获得奖励！";
    private Activity mActivity;
    /**
     * Loader for the placement; destroyAd nulls it, and after that loadAd does nothing.
     */
    private NativeExpressAD mNativeExpressAD; // 原生广告
    /**
     * Holds at most one loaded view: each new load destroys the previous one, and hideNativeAd
     * destroys it after a show.
     */
    private NativeExpressADView mNativeExpressADView;
    private ExitDialog mAdDialog;
    private final FrameLayout mContainer;
    private final ImageView mImageView;
    /**
     * True from the moment the ad is placed in the container until hideNativeAd or destroyAd;
     * while it is true and no ad is ready, loadAd requests nothing.
     */
    private boolean mShowing;
    private String mAppId;
    private String mPosId;
    private String mEventType;
    private boolean mIsReward;
    private boolean mCache = true;
    private boolean mReady = false;
    private boolean mShowTips = false;
    private boolean mOnReward = false;
    /**
     * Set for each loaded ad from its pattern type; it decides how a click ends the show.
     */
    private boolean mIsVideo = false;

    // region 原生广告事件
    private NativeExpressMediaListener mMediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {

        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {

        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

        }

        // When the video page closes, this shows again the dialog that the click handler
        // dismissed; the same ad view is still in the container.
        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            if (mAdDialog != null && !mAdDialog.isShowing()) {
                mAdDialog.show();
            }
        }
    };
    // endregion

    public YSDKNativeInterstitialAd(Activity activity, String appId, String nativePosId) {
        this.mActivity = activity;
        this.mAppId = appId;
        this.mPosId = nativePosId;

        FrameLayout adView = new FrameLayout(mActivity);
        // The close button is 20 dp square and pinned to the right edge of the dialog content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DimensUtils.dip2px(mActivity, 20), DimensUtils.dip2px(mActivity, 20));
        layoutParams.gravity = Gravity.RIGHT;
        // 原生插屏
        mContainer = new FrameLayout(mActivity);
        adView.addView(mContainer);
        // 关闭按钮
        mImageView = new ImageView(mActivity);
        // Stays hidden until exposure, or until 2000 ms after the dialog opens, whichever comes
        // first.
        mImageView.setVisibility(View.GONE);
        // The drawable is looked up by name at run time in the host app's package.
        mImageView.setImageResource(mActivity.getResources().getIdentifier("ares_native_close", "drawable", mActivity.getPackageName()));
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideNativeAd();
            }
        });
        adView.addView(mImageView, layoutParams);
        initDialog(mActivity, adView);

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // Example: a 1080 px wide screen gives an 810 px ad width, which init converts to dip for
        // ADSize.
        int currentNativeAdWidth = screenWidth * 3 / 4;

        init(mActivity, currentNativeAdWidth);
    }

    /**
     * The ad content is centred in the dialog, and this object receives its dismiss events.
     */
    private void initDialog(Activity activity, FrameLayout adView) {
        if (adView != null) {
            mAdDialog = new ExitDialog(activity, true);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            mAdDialog.addContentView(adView, layoutParams);
            mAdDialog.setOnDismissListener(this);
        }
    }

    private void init(Activity activity, int currentNativeAdWidth) {
        LogUtils.d(TAG, "[gdt native ad init] ");
        // The width is given in dip and the height is automatic; the listener below sets mReady,
        // mIsVideo and the show state.
        mNativeExpressAD = new NativeExpressAD(activity, new ADSize(DimensUtils.px2dip(activity, currentNativeAdWidth), ADSize.AUTO_HEIGHT), mAppId, mPosId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // The earlier view is destroyed before it is replaced, so a reload never keeps two
                // views alive.
                if (mNativeExpressADView != null) {
                    mNativeExpressADView.destroy();
                }
                if (list != null) {
                    // Only the first view is used; loadAD(1) below asks for a single ad.
                    mNativeExpressADView = list.get(0);
                    if (mNativeExpressADView != null) {
                        // A pattern type of 2 sets mIsVideo and attaches the media listener; any
                        // other type clears mIsVideo.
                        if (mNativeExpressADView.getBoundData().getAdPatternType() == 2) {
                            mNativeExpressADView.setMediaListener(mMediaListener);
                            mIsVideo = true;
                        } else {
                            mIsVideo = false;
                        }
                        mReady = true;
                        ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.GDT_AD, AdCallbackType.READY_AD, 0, "native ad ready.", AdType.INTERSTITIAL, mEventType, mIsReward);
                        ChannelAdAnalytics.channelAnalytics(AdChannel.GDT_AD, AdCallbackType.READY_AD, AdType.NATIVE_INTERSTITIAL, mPosId);
                        // A pending show (mCache false) is completed at once, because loadAd() now
                        // finds the view ready.
                        if (!mCache) {
                            loadAd();
                        }
                    }
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

            }

            // Exposure shows the close button without waiting for the 2000 ms fallback in loadAd,
            // and shows the reward hint at most once per show.
            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                mReady = false;
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.GDT_AD, AdCallbackType.SHOW_AD, 0, "native ad show.", AdType.INTERSTITIAL, mEventType, mIsReward);
                ChannelAdAnalytics.analytics(AdChannel.GDT_AD, AdCallbackType.SHOW_AD, AdType.NATIVE_INTERSTITIAL, mEventType, mIsReward, mPosId);
                if (mIsReward && PluginTools.adGuideSwitch() && !mShowTips) {
                    mShowTips = true;
                    ToastUtils.showLong(AresAdSdk.getInstance().getContext(), INTERSTITIAL_GUIDE_HINT);
                }
                if (mImageView != null) {
                    mImageView.setVisibility(View.VISIBLE);
                }
            }

            // For reward ads a click grants ON_REWARD once per show. A non-video ad ends its show
            // through hideNativeAd 1000 ms later. A video ad only has its dialog dismissed after
            // 600 ms: mShowing and the view stay, so onVideoPageClose can open the dialog again.
            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                mReady = false;
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.GDT_AD, AdCallbackType.CLICK_AD, 0, "native ad click.", AdType.INTERSTITIAL, mEventType, mIsReward);
                ChannelAdAnalytics.analytics(AdChannel.GDT_AD, AdCallbackType.CLICK_AD, AdType.NATIVE_INTERSTITIAL, mEventType, mIsReward, mPosId);
                if (mIsReward && !mOnReward) {
                    mOnReward = true;
                    ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.GDT_AD, AdCallbackType.ON_REWARD, 0, "on interstitial ad click reward.", AdType.INTERSTITIAL, mEventType, mIsReward);
                }
                if (!mIsVideo) {
                    PluginTools.post(new Runnable() {
                        @Override
                        public void run() {
                            hideNativeAd();
                        }
                    }, 1000);
                } else {
                    PluginTools.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mAdDialog != null && mAdDialog.isShowing()) {
                                mAdDialog.dismiss();
                            }
                        }
                    }, 600);
                }
            }

            // An SDK close ends the show the same way as the close button.
            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                hideNativeAd();
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

            }

            // A failed load drops any pending show by setting mCache true; mReady keeps its
            // current value.
            @Override
            public void onNoAD(AdError adError) {
                mCache = true;
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.GDT_AD, AdCallbackType.ERROR_AD, 1502, "native no ad:code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg(), AdType.INTERSTITIAL, mEventType, mIsReward);
            }
        });

        // Videos autoplay only on Wi-Fi and start muted.
        mNativeExpressAD.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI).setAutoPlayMuted(true).build());
    }

    public void setParams(String eventId, boolean isReward) {
        this.mEventType = eventId;
        this.mIsReward = isReward;
    }

    /**
     * True only when there is a loader, a loaded view and mReady. Otherwise it posts a preload, so
     * a false answer starts loading.
     */
    public boolean hasNativeAd() {
        if (mNativeExpressAD != null && mNativeExpressADView != null && mReady) {
            LogUtils.d(TAG, "[hasNativeAd] true");
            return true;
        } else {
            LogUtils.d(TAG, "[hasNativeAd] false");
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    loadAd(true);
                }
            });
            return false;
        }
    }

    /**
     * Shows the ready ad, or requests one and lets onADLoaded show it when it arrives.
     */
    public void show() {
        loadAd();
    }

    private void loadAd() {
        loadAd(false);
    }

    /**
     * With isCache true it does nothing while an ad is ready or showing, and requests one
     * otherwise; with isCache false, a ready ad is shown.
     */
    public void loadAd(boolean isCache) {
        // A show request stays pending (mCache false) through later preloads, until the ad shows
        // or fails to load.
        this.mCache = isCache && mCache;
        if (mNativeExpressAD != null) {
            try {
                if (mNativeExpressADView != null && mReady) {
                    if (!isCache) {
                        if (mContainer != null) {
                            // The container is cleared before render() and addView, so only this
                            // ad view is inside it.
                            mContainer.removeAllViews();
                            mContainer.setVisibility(View.VISIBLE);
                            mNativeExpressADView.render();
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.gravity = Gravity.CENTER;
                            mContainer.addView(mNativeExpressADView, layoutParams);
                            mShowing = true;
                            // The ad counts as used from this point, so hasNativeAd is false while
                            // it is on screen; mCache true ends the pending show.
                            mReady = false;
                            mCache = true;
                            // The dialog opens only while the activity is not finishing, and the
                            // flags are cleared so that this show's hint and reward fire once
                            // each.
                            if (mAdDialog != null && !mAdDialog.isShowing() && activityIsAlive()) {
                                mShowTips = false;
                                mOnReward = false;
                                mAdDialog.show();
                                // Fallback that reveals the close button after 2000 ms; it is
                                // skipped if the show has already ended.
                                PluginTools.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mImageView != null && mShowing) {
                                            mImageView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }, 2000);
                            }
                        } else {
                            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.GDT_AD, AdCallbackType.ERROR_AD, 1502, "native container is null.", AdType.INTERSTITIAL, mEventType, mIsReward);
                        }
                    }
                } else if (!mShowing) {
                    // While an ad is shown no other loads; the preload after its close does.
                    ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.GDT_AD, AdCallbackType.REQUEST_AD, 0, "native ad request.", AdType.INTERSTITIAL, mEventType, mIsReward);
                    LogUtils.d(TAG, "[gdt current app id] " + mAppId);
                    LogUtils.d(TAG, "[gdt current native id] " + mPosId);
                    ChannelAdAnalytics.channelAnalytics(AdChannel.GDT_AD, AdCallbackType.REQUEST_AD, AdType.NATIVE_INTERSTITIAL, mPosId);
                    // Requests one ad; the result arrives at onADLoaded or onNoAD.
                    mNativeExpressAD.loadAD(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.GDT_AD, AdCallbackType.ERROR_AD, 1502, "native ad error," + e.getMessage(), AdType.INTERSTITIAL, mEventType, mIsReward);
            }
        }
    }

    /**
     * True only when the activity is set and not finishing; it guards the dialog show in loadAd.
     */
    private boolean activityIsAlive() {
        if (mActivity != null && !mActivity.isFinishing()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The dialog, container and button are always cleared. Destroying the view, the CLOSE_AD
     * callback and the 2000 ms preload happen only while mShowing is true, so a second call, such
     * as the close button followed by onADClosed, reports the close once.
     */
    public void hideNativeAd() {
        if (mAdDialog != null && mAdDialog.isShowing()) {
            mAdDialog.dismiss();
        }
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        if (mImageView != null) {
            mImageView.setVisibility(View.GONE);
        }
        if (mShowing) {
            mShowing = false;
            mReady = false;
            if (mNativeExpressADView != null) {
                mNativeExpressADView.destroy();
                mNativeExpressADView = null;
            }
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.GDT_AD, AdCallbackType.CLOSE_AD, 0, "native ad close.", AdType.INTERSTITIAL, mEventType, mIsReward);
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    loadAd(true);
                }
            }, 2000);
        }
    }

    /**
     * Destroys the view and drops the loader, so later loads do nothing. It also dismisses and
     * cancels the dialog and clears the activity reference and mShowing.
     */
    public void destroyAd() {
        if (mNativeExpressADView != null) {
            mNativeExpressADView.destroy();
            mNativeExpressADView = null;
        }
        if (mNativeExpressAD != null) {
            mNativeExpressAD = null;
        }
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        if (mAdDialog != null) {
            mAdDialog.dismiss();
            mAdDialog.cancel();
            mAdDialog = null;
        }
        mShowing = false;
        mActivity = null;
    }

    /**
     * Dismissing the dialog does not end the show by itself; mShowing is cleared only in
     * hideNativeAd and destroyAd.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
