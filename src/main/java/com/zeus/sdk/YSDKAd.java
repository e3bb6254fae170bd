/*
 * Ad adapter for the GDT_AD channel that builds banner and interstitial objects from the channel's
 * parameters and reports missing parameters through error callbacks. Each banner show destroys the
 * previous banner and builds a new one. The interstitial is built once, on the first check or
 * show, and reused until closeAd clears it; both interstitial methods then use whichever kind
 * exists. closeAd destroys and nulls the ads it holds, so the next call builds fresh ones.
 */
package com.zeus.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.YSDKBannerAd2;
import com.zeus.sdk.ad.YSDKBaseBannerAd;
import com.zeus.sdk.ad.YSDKBaseInterstitialAd;
import com.zeus.sdk.ad.YSDKInterstitialAd2;
import com.zeus.sdk.ad.YSDKNativeInterstitialAd;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.channel.config.AdParamManager;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.plugin.IAdAdapter;

import java.util.Map;

/**
 * Ad adapter for the GDT_AD channel (Tencent's ad SDK): banners, and interstitials either native
 * (a native ad in a dialog, when the channel's params give a native placement) or plain. The app
 * id and placement ids come from AdParamManager.
 */
public class YSDKAd extends IAdAdapter {
    private static final String TAG = YSDKAd.class.getName();

    private YSDKBaseBannerAd mBannerAd;
    private YSDKBaseInterstitialAd mInterstitialAd;
    private YSDKNativeInterstitialAd mNativeInterstitialAd;

    /**
     * The activity is not kept; each show or check call supplies its own activity.
     */
    public YSDKAd(Activity activity) {
    }

    @Override
    public void init() {
        LogUtils.i(TAG, "gdt plugin init.");
    }

    @Override
    public AdChannel getAdChannel() {
        return AdChannel.GDT_AD;
    }

    /**
     * Returns null when the channel has no params or no such key; callers use TextUtils.isEmpty,
     * which treats null and "" the same.
     */
    private static String param(String key) {
        Map<String, String> params = AdParamManager.getAdParams(AdChannel.GDT_AD);
        return params == null ? null : params.get(key);
    }

    @Override
    public void showBannerAd(Activity activity, ViewGroup container, String event, boolean isForce) {
        String appId = param("adAppId");
        String posId = param("bannerPosId");
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            // Error 1303 carries the caller's event and flag, and the current banner is left in
            // place because closeAd has not run yet.
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.GDT_AD, AdCallbackType.ERROR_AD, 1303, "banner posId is null.", AdType.BANNER, event, isForce);
            return;
        }
        // The earlier banner is destroyed first, so only one banner object is held at a time.
        closeAd(AdType.BANNER);
        mBannerAd = new YSDKBannerAd2(activity, container, appId, posId, this);
        mBannerAd.setParams(event, isForce);
        mBannerAd.loadAd();
    }

    /**
     * Creates the interstitial on first use; false when the channel's params give no placement.
     */
    private boolean createInterstitial(Activity activity, String event, boolean isForce) {
        // Once either kind exists it is reused, even if the params have since changed, until
        // closeAd clears both.
        if (mInterstitialAd != null || mNativeInterstitialAd != null) {
            return true;
        }
        String appId = param("adAppId");
        // The native kind wins when both placement ids are set; both branches need the app id, so
        // a missing app id always leads to error 1403.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(param("nativePosId"))) {
            mNativeInterstitialAd = new YSDKNativeInterstitialAd(activity, appId, param("nativePosId"));
        } else if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(param("interstitialPosId"))) {
            mInterstitialAd = new YSDKInterstitialAd2(activity, appId, param("interstitialPosId"));
        } else {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.GDT_AD, AdCallbackType.ERROR_AD, 1403, "interstitial posId is null.", AdType.INTERSTITIAL, event, isForce);
            return false;
        }
        return true;
    }

    @Override
    public boolean hasInterstitialAd(Activity activity, String event) {
        // Passes false as the flag, so a missing placement reports error 1403 even when the caller
        // is only checking availability.
        if (!createInterstitial(activity, event, false)) {
            return false;
        }
        // A true result from createInterstitial means one of the two is non-null, so neither
        // branch dereferences null.
        return mNativeInterstitialAd != null ? mNativeInterstitialAd.hasNativeAd() : mInterstitialAd.hasInterstitialAd();
    }

    @Override
    public void showInterstitialAd(Activity activity, String event, boolean isForce) {
        if (!createInterstitial(activity, event, isForce)) {
            return;
        }
        if (mNativeInterstitialAd != null) {
            // Params are set before showing or loading, so the callbacks carry this request's
            // event and flag.
            mNativeInterstitialAd.setParams(event, isForce);
            mNativeInterstitialAd.show();
        } else {
            mInterstitialAd.setParams(event, isForce);
            mInterstitialAd.loadAd();
        }
    }

    @Override
    public void closeAd(AdType adType) {
        // A null type closes everything: the banner and both interstitial kinds.
        if ((adType == null || adType == AdType.BANNER) && mBannerAd != null) {
            mBannerAd.destroyAd();
            mBannerAd = null;
        }
        if (adType == null || adType == AdType.INTERSTITIAL) {
            if (mInterstitialAd != null) {
                mInterstitialAd.destroyAd();
                mInterstitialAd = null;
            }
            if (mNativeInterstitialAd != null) {
                mNativeInterstitialAd.destroyAd();
                mNativeInterstitialAd = null;
            }
        }
    }
}
