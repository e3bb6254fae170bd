/*
 * Adapts the MagicSDK ad library to the host's IAdAdapter contract, sending splash, banner,
 * interstitial, native, native-icon and exit requests to one wrapper object per ad type. Each show
 * or has call checks the placement ID and activity, reports failures with a numeric code, then
 * creates or reuses the wrapper. A shared map records the hash of the activity each wrapper was
 * built for, so a call from a different activity destroys and rebuilds that wrapper. closeAd
 * clears both the wrapper and its map entry. init must run first, because it sets the placement
 * IDs and schedules the first push of host URLs and headers into MagicSDK.
 */
package com.zeus.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.prirara.sdk.api.MagicExtraParams;
import com.prirara.sdk.api.MagicSDK;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.HermesBannerAd;
import com.zeus.sdk.ad.HermesExitAd;
import com.zeus.sdk.ad.HermesInterstitialAd;
import com.zeus.sdk.ad.HermesNativeAd;
import com.zeus.sdk.ad.HermesNativeIconAd;
import com.zeus.sdk.ad.HermesSplashAd;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IExitAdListener;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.INativeIconAdListener;
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.plugin.IAdAdapter;
import com.zeus.sdk.ad.tool.PluginTools;

import java.util.HashMap;
import java.util.Map;

public class HermesAd extends IAdAdapter {
    private static final String TAG = HermesAd.class.getName();
    /**
     * Version number handed to PluginTools.checkAdSdkVersion during init.
     */
    private static final int AD_SDK_VERSION = 10508;

    // config参数信息，在getUrl方法中可以取到相应key的配置地址
    private static String KEY_LOAD_HERMES_AD = "load_hermes_ad";
    /**
     * Each key is used twice: to look up a URL through PluginTools.getUrl, and as the entry name
     * in the URL map given to MagicExtraParams.
     */
    private static String KEY_UPLOAD_HERMES_AD_EVENT = "upload_hermes_ad_event";
    /**
     * This key is looked up like the other two, but its value becomes the image host instead of
     * going into the URL map.
     */
    private static String KEY_LOAD_IMAGE_HOST = "load_image_host";

    /**
     * Holds, per ad type, the hashCode of the activity the current wrapper was created for. A
     * different hash on a later call triggers destroy and rebuild, and each close method removes
     * the entry. showSplashAd never writes to this map.
     */
    private Map<AdType, Integer> mActivityHashValue = new HashMap<>();
    //hermes Ad
    private HermesSplashAd mSplashAd;
    private HermesBannerAd mBannerAd;
    private HermesInterstitialAd mInterstitialAd;
    private HermesNativeAd mNativeAd;
    private HermesNativeIconAd mNativeIconAd;
    private HermesExitAd mExitAd;
    //广告位ID
    private String mSplashPosId, mNativePosId, mNativeIconPosId, mBannerPosId, mInterstitialPosId, mExitPosId;

    /**
     * The activity argument is not stored, because every ad call supplies its own activity.
     */
    public HermesAd(Activity activity) {
    }

    @Override
    public void init() {
        LogUtils.i(TAG, "hermes plugin init.plugin version=v1.12.0"
                + ",sdk version=" + PluginTools.getAdSdkVersion(AdChannel.HERMES_AD));
        //版本号验证
        PluginTools.checkAdSdkVersion(AD_SDK_VERSION);
        // Until init runs, every placement ID is null, so each ad path fails its posId check.
        mSplashPosId = "111";
        mBannerPosId = "111";
        mInterstitialPosId = "111";
        mNativeIconPosId = "111";
        mExitPosId = "111";
        mNativePosId = "111";
        // 10秒后检查extra参数
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                // Runs 10000 ms later through PluginTools.post. checkExtraParams returns early
                // while the base host or header is missing, so most ad calls repeat it to push the
                // params once they exist.
                checkExtraParams();
            }
        }, 10000);
    }

    /**
     * Builds a new MagicExtraParams from host config and sets it on MagicSDK. It is called again
     * on most ad calls, so each run builds and sets a fresh instance.
     */
    private void checkExtraParams() {
        // Returns without touching MagicSDK when the base host is empty or the header is null, so
        // nothing is sent until both are configured.
        if (TextUtils.isEmpty(PluginTools.getBaseHost()) || PluginTools.getExtraHeader() == null) {
            return;
        }
        String loadAd = PluginTools.getUrl(KEY_LOAD_HERMES_AD);
        String uploadEvent = PluginTools.getUrl(KEY_UPLOAD_HERMES_AD_EVENT);
        String loadImageHost = PluginTools.getUrl(KEY_LOAD_IMAGE_HOST);
        Map<String, String> urls = new HashMap<>();
        // Only non-empty URLs go into the map. For example, if upload_hermes_ad_event yields an
        // empty string, the map holds just load_hermes_ad.
        if (!TextUtils.isEmpty(loadAd)) {
            urls.put(KEY_LOAD_HERMES_AD, loadAd);
        }
        if (!TextUtils.isEmpty(uploadEvent)) {
            urls.put(KEY_UPLOAD_HERMES_AD_EVENT, uploadEvent);
        }
        // The image host falls back to the base host when load_image_host is empty.
        MagicExtraParams magicExtraParams = new MagicExtraParams.Builder()
                .setImageHost(TextUtils.isEmpty(loadImageHost) ? PluginTools.getBaseHost() : loadImageHost)
                .setBaseHost(PluginTools.getBaseHost())
                .setHeader(PluginTools.getExtraHeader())
                .setUrl(urls)
                .build();
        MagicSDK.getInstance().setMagicExtraParams(magicExtraParams);
    }

    @Override
    public AdChannel getAdChannel() {
        return AdChannel.HERMES_AD;
    }

    @Override
    public void showSplashAd(Activity activity, Class<Activity> nextActivity, ViewGroup splashContainer, int logoResId, String event, ISplashAdListener iSplashAdListener) {
        // Splash checks report through the listener's onAdFailed rather than
        // ChannelCallbackHelper. A null listener makes the failure silent.
        if (mSplashPosId == null) {
            if (iSplashAdListener != null) {
                iSplashAdListener.onAdFailed("splash posId is null.");
            }
            return;
        }
        if (activity == null) {
            if (iSplashAdListener != null) {
                iSplashAdListener.onAdFailed("activity is null.");
            }
            return;
        }
        if (splashContainer == null) {
            if (iSplashAdListener != null) {
                iSplashAdListener.onAdFailed("splash container is null.");
            }
            return;
        }
        // Constructing the wrapper is the whole request, with no load call after it. The field is
        // simply reassigned, and no activity hash is recorded for splash.
        mSplashAd = new HermesSplashAd(activity, splashContainer, mSplashPosId, event, iSplashAdListener);
    }

    @Override
    public void showBannerAd(final Activity activity, final ViewGroup adContainer, final String event, final boolean isForce) {
        // Checks run in the order posId, container, activity, each with its own code (1303, 1304,
        // 1301), and each one returns early.
        checkExtraParams();
        if (mBannerPosId == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.ERROR_AD, 1303, "banner posId is null.", AdType.BANNER, event, isForce);
            return;
        }
        if (adContainer == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.ERROR_AD, 1304, "banner container is null.", AdType.BANNER, event, isForce);
            return;
        }
        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.ERROR_AD, 1301, "activity is null.", AdType.BANNER, event, isForce);
            return;
        }

        // If the banner was last built for another activity, it is destroyed so that a new one is
        // created below. The first call finds no map entry and skips this.
        if (mActivityHashValue.get(AdType.BANNER) != null && mActivityHashValue.get(AdType.BANNER) != activity.hashCode()) {
            if (mBannerAd != null) {
                mBannerAd.destroyAd();
                mBannerAd = null;
            }
        }

        // Recorded before creation so that the next call compares against this activity.
        mActivityHashValue.put(AdType.BANNER, activity.hashCode());

        // A wrapper for the same activity is reused even if adContainer differs, because the
        // container is only passed at construction.
        if (mBannerAd == null) {
            mBannerAd = new HermesBannerAd(activity, mBannerPosId, adContainer);
        }
        // Params are refreshed on every call before loading.
        mBannerAd.setParams(event, isForce);
        mBannerAd.loadAd();
    }

    @Override
    public boolean hasInterstitialAd(final Activity activity, final String event) {
        // Answers from the existing wrapper when there is one. Otherwise it returns false at once
        // and posts creation plus a load, so a later call can return true.
        checkExtraParams();
        if (mInterstitialAd != null) {
            return mInterstitialAd.hasInterstitialAd();
        }
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                if (createInterstitialAd(activity, event, false)) {
                    // Uses the boolean overload of loadAd, unlike showInterstitialAd, which calls
                    // loadAd().
                    mInterstitialAd.loadAd(true);
                }
            }
        });
        return false;
    }

    /**
     * 创建插屏广告
     *
     * @param activity
     */
    private boolean createInterstitialAd(final Activity activity, final String event, final boolean isForce) {
        // Returns false after reporting 1403 or 1401. On true, mInterstitialAd is non-null and
        // tied to this activity's hash.
        if (mInterstitialPosId == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.ERROR_AD, 1403, "interstitial posId is null.", AdType.INTERSTITIAL, event, isForce);
            return false;
        }
        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.ERROR_AD, 1401, "activity is null.", AdType.INTERSTITIAL, event, isForce);
            return false;
        }

        if (mActivityHashValue.get(AdType.INTERSTITIAL) != null && mActivityHashValue.get(AdType.INTERSTITIAL) != activity.hashCode()) {
            if (mInterstitialAd != null) {
                mInterstitialAd.destroyAd();
                mInterstitialAd = null;
            }
        }

        mActivityHashValue.put(AdType.INTERSTITIAL, activity.hashCode());

        if (mInterstitialAd == null) {
            mInterstitialAd = new HermesInterstitialAd(activity, mInterstitialPosId);
            // setParams runs only on creation here, so the show path calls it again to apply the
            // current event and isForce to a reused wrapper.
            mInterstitialAd.setParams(event, isForce);
        }
        return true;
    }

    @Override
    public void showInterstitialAd(final Activity activity, final String event, final boolean isForce) {
        // The request is sent to analytics before any check, so failed requests are counted as
        // well.
        ChannelAdAnalytics.analytics(AdChannel.HERMES_AD, AdCallbackType.REQUEST_AD, AdType.INTERSTITIAL, event, isForce, "null");
        checkExtraParams();
        if (createInterstitialAd(activity, event, isForce)) {
            mInterstitialAd.setParams(event, isForce);
            mInterstitialAd.loadAd();
        }
    }

    @Override
    public boolean hasNativeAd(final Activity activity, final String event) {
        checkExtraParams();
        if (mNativeAd != null) {
            return mNativeAd.hasNativeAd();
        }
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                if (createNativeAd(activity, event, false)) {
                    // The native preload uses the plain loadAd(), unlike the interstitial path.
                    mNativeAd.loadAd();
                }
            }
        });
        return false;
    }

    /**
     * 创建原生广告
     *
     * @param activity
     */
    private boolean createNativeAd(final Activity activity, final String event, final boolean isForce) {
        if (mNativePosId == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.ERROR_AD, 1504, "native posId is null.", AdType.NATIVE, event, isForce);
            return false;
        }
        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.ERROR_AD, 1501, "activity is null.", AdType.NATIVE, event, isForce);
            return false;
        }

        if (mActivityHashValue.get(AdType.NATIVE) != null && mActivityHashValue.get(AdType.NATIVE) != activity.hashCode()) {
            if (mNativeAd != null) {
                mNativeAd.destroyAd();
                mNativeAd = null;
            }
        }

        mActivityHashValue.put(AdType.NATIVE, activity.hashCode());

        if (mNativeAd == null) {
            mNativeAd = new HermesNativeAd(activity, mNativePosId);
            mNativeAd.setParams(event, isForce);
        }
        return true;
    }

    @Override
    public void showNativeAd(final Activity activity, final ViewGroup adContainer, final String event, final boolean isForce, INativeAdListener adListener) {
        // Runs before the analytics call, so a missing posId is not logged as a request.
        // createNativeAd repeats the same check with the same code.
        if (mNativePosId == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.ERROR_AD, 1504, "native posId is null.", AdType.NATIVE, event, isForce);
            return;
        }
        ChannelAdAnalytics.analytics(AdChannel.HERMES_AD, AdCallbackType.REQUEST_AD, AdType.NATIVE, event, isForce, "null");
        checkExtraParams();
        if (createNativeAd(activity, event, isForce)) {
            mNativeAd.setParams(event, isForce);
            // show takes the container and listener directly, and no separate load is issued here.
            mNativeAd.show(adContainer, adListener);
        }
    }

    @Override
    public void hideNativeAd() {
        // The null check runs inside the posted runnable, so a wrapper closed before the post runs
        // is skipped.
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                if (mNativeAd != null) {
                    mNativeAd.hideNativeAd();
                }
            }
        });
    }

    @Override
    public void onNativeAdShow(final View nativeAdContainer) {
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                if (mNativeAd != null) {
                    mNativeAd.onNativeAdShow(nativeAdContainer);
                }
            }
        });
    }

    /**
     * Before any native ad exists, or after closeNativeAd, the forwarded click does nothing.
     */
    @Override
    public void onNativeAdClick(final View view) {
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                if (mNativeAd != null) {
                    mNativeAd.onNativeAdClick(view);
                }
            }
        });
    }

    @Override
    public void showNativeIconAd(final Activity activity, final ViewGroup container, final String event, final boolean isForce, INativeIconAdListener adListener) {
        checkExtraParams();
        if (mNativeIconPosId == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.ERROR_AD, 1704, "native icon posId is null.", AdType.NATIVE_ICON, event, isForce);
        }
        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.ERROR_AD, 1501, "activity is null.", AdType.NATIVE_ICON, event, isForce);
            return;
        }

        if (mActivityHashValue.get(AdType.NATIVE_ICON) != null && mActivityHashValue.get(AdType.NATIVE_ICON) != activity.hashCode()) {
            if (mNativeIconAd != null) {
                mNativeIconAd.destroyAd();
                mNativeIconAd = null;
            }
        }

        mActivityHashValue.put(AdType.NATIVE_ICON, activity.hashCode());

        if (mNativeIconAd == null) {
            mNativeIconAd = new HermesNativeIconAd(activity, mNativeIconPosId);
        }
        // For native icons, the request is logged only after the activity check passes and the
        // wrapper exists.
        ChannelAdAnalytics.analytics(AdChannel.HERMES_AD, AdCallbackType.REQUEST_AD, AdType.NATIVE_ICON, event, isForce, "null");
        mNativeIconAd.setParams(event, isForce);
        mNativeIconAd.show(container, adListener);
    }

    @Override
    public void hideNativeIconAd() {
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                if (mNativeIconAd != null) {
                    mNativeIconAd.hideNativeAd();
                }
            }
        });
    }

    @Override
    public void showExitAd(final Activity activity, final String event, final IExitAdListener adListener) {
        LogUtils.d(TAG, "showExitAd");
        checkExtraParams();
        if (mExitPosId == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.ERROR_AD, 1804, "exit posId is null.", AdType.EXIT, event, false);
        }
        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.HERMES_AD, AdCallbackType.ERROR_AD, 1501, "activity is null.", AdType.EXIT, event, false);
            return;
        }

        if (mActivityHashValue.get(AdType.EXIT) != null && mActivityHashValue.get(AdType.EXIT) != activity.hashCode()) {
            if (mExitAd != null) {
                mExitAd.destroyAd();
                mExitAd = null;
            }
        }
        mActivityHashValue.put(AdType.EXIT, activity.hashCode());

        if (mExitAd == null) {
            // The listener is bound only when the wrapper is created, so a reused wrapper keeps
            // the listener from its first call.
            mExitAd = new HermesExitAd(activity, mExitPosId, adListener);
        }
        // isForce is fixed to false for exit ads, matching the error callbacks above.
        mExitAd.setParams(event, false);
        mExitAd.loadAd();
    }

    @Override
    public void closeAd(AdType adType) {
        // A null type closes every ad type. A type not listed in the switch does nothing.
        if (adType == null) {
            closeBannerAd();
            closeInterstitialAd();
            closeSplashAd();
            closeNativeAd();
            closeNativeIconAd();
            closeExitAd();
        } else {
            switch (adType) {
                case BANNER:
                    closeBannerAd();
                    break;
                case INTERSTITIAL:
                    closeInterstitialAd();
                    break;
                case SPLASH:
                    closeSplashAd();
                    break;
                case NATIVE:
                    closeNativeAd();
                    break;
                case NATIVE_ICON:
                    closeNativeIconAd();
                    break;
                case EXIT:
                    closeExitAd();
                    break;
            }
        }
    }

    /**
     * Destroys the wrapper if present and always drops the map entry, so the next banner call
     * builds fresh with no activity comparison.
     */
    private void closeBannerAd() {
        if (mBannerAd != null) {
            mBannerAd.destroyAd();
            mBannerAd = null;
        }
        mActivityHashValue.remove(AdType.BANNER);
    }

    private void closeInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroyAd();
            mInterstitialAd = null;
        }
        mActivityHashValue.remove(AdType.INTERSTITIAL);
    }


    private void closeSplashAd() {
        if (mSplashAd != null) {
            mSplashAd.destroyAd();
            mSplashAd = null;
        }
        mActivityHashValue.remove(AdType.SPLASH);
    }

    private void closeNativeAd() {
        if (mNativeAd != null) {
            mNativeAd.destroyAd();
            mNativeAd = null;
        }
        mActivityHashValue.remove(AdType.NATIVE);
    }

    private void closeNativeIconAd() {
        if (mNativeIconAd != null) {
            mNativeIconAd.destroyAd();
            mNativeIconAd = null;
        }
        mActivityHashValue.remove(AdType.NATIVE_ICON);
    }

    private void closeExitAd() {
        if (mExitAd != null) {
            mExitAd.destroyAd();
            mExitAd = null;
        }
        mActivityHashValue.remove(AdType.EXIT);
    }

    @Override
    public void exit() {
        // Only delegates to MagicSDK and leaves the per-type wrappers alive. closeAd(null) is what
        // destroys them.
        MagicSDK.getInstance().exit();
    }

}
