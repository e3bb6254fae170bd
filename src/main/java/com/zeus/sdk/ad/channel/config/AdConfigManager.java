/*
 * Fetches an ad configuration for this app and channel from a server, then answers whether an ad
 * of a given type may be loaded or shown for a placement event. loadAdConfig starts an
 * asynchronous GET. Its ConfigLoadCallback stores the parsed AdConfig in the adConfig field and
 * saves it in preferences under "ad_config". When the field is still null, each check method
 * parses that saved copy, so checks work before a new fetch finishes. Each check then passes an
 * AdSelector gate, picks the type's event list and uses the first entry whose scene equals the
 * event.
 */
package com.zeus.sdk.ad.channel.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zeus.core.proxy.RequestProxy;
import com.zeus.core.utils.CPDebugLogUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.dispatch.AdManager;
import com.zeus.sdk.ad.module.AdConfig;
import com.zeus.sdk.ad.request.AdHttpClient;
import com.zeus.sdk.ad.tool.PluginTools;

import java.net.URLEncoder;
import java.util.List;
import java.util.Random;

public class AdConfigManager {

    /**
     * Log tag, also used by ConfigLoadCallback.
     */
    static final String TAG = "com.zeus.sdk.ad.channel.config.AdConfigManager";
    /**
     * Target of the single "defaultCache" reward request that ConfigLoadCallback makes after a
     * successful load; when null, that request is skipped.
     */
    AdManager adLoader;
    /**
     * Null until a fetch succeeds or a check method restores it from the "ad_config" preference;
     * ConfigLoadCallback writes it and the check methods read and lazily fill it, with no
     * synchronization here.
     */
    AdConfig adConfig;
    /**
     * Set by ConfigLoadCallback on the first success with a non-null adLoader, so the
     * "defaultCache" request is made at most once per manager even if loadAdConfig succeeds
     * repeatedly.
     */
    boolean configRequested = false;

    public AdConfigManager(AdSelector selector, AdManager loader) {
        this.adLoader = loader;
        init();
    }

    public void init() {
    }

    /**
     * Does not fetch when PluginTools reports a package is needed, when there is no network, or
     * when the "load_ad_config" URL lookup is empty. Otherwise it appends the URL-encoded app key
     * and channel as query parameters. The result arrives only through ConfigLoadCallback, so
     * adConfig is unchanged when this returns.
     */
    public void loadAdConfig() {
        if (PluginTools.isNeedPackage() || !PluginTools.isNetworkAvailable()) {
            return;
        }
        LogUtils.d(TAG, "[start load ad config] " + PluginTools.getChannel());
        String configUrl = RequestProxy.getUrlByKey("load_ad_config");
        if (!TextUtils.isEmpty(configUrl)) {
            AdHttpClient.get(configUrl
                    + "?appKey=" + URLEncoder.encode(PluginTools.getAresAppKey())
                    + "&channel=" + URLEncoder.encode(PluginTools.getChannel()),
                    new ConfigLoadCallback(this));
        }
    }

    /**
     * Returns true only when the gate passes, type and event are present, a config with data
     * exists, and a fresh random roll under the matching event's ratio succeeds. Each refusal logs
     * its reason. Repeated calls for the same event can give different answers.
     */
    public boolean canLoadAd(AdType adType, String event) {
        // splash ads and native ads on exit, splash or switch-in use the second gate
        if (!(adType != AdType.SPLASH
                && (adType != AdType.NATIVE || (!"exit".equals(event) && !"splash".equals(event) && !"switchin".equals(event)))
                ? AdSelector.shouldShowAd() : AdSelector.shouldShowRewardAd())) {
            return false;
        }
        // The gate runs first, so a null type reaches shouldShowAd, since null is neither SPLASH
        // nor NATIVE; this check is needed because the switch below would throw on null.
        if (adType == null) {
            LogUtils.e(TAG, "[load ad failed] ad type is null.");
            CPDebugLogUtils.e("[load ad failed] ad type is null.");
            return false;
        }
        if (TextUtils.isEmpty(event)) {
            LogUtils.e(TAG, "[load " + adType + " ad failed] ad event is null.");
            CPDebugLogUtils.e("[load " + adType + " ad failed] ad event is null.");
            return false;
        }
        // Restores the copy ConfigLoadCallback saved; if nothing was saved, adConfig stays null
        // and the call returns false below.
        if (adConfig == null) {
            String saved = PluginTools.getFromPref("ad_config");
            if (!TextUtils.isEmpty(saved)) {
                adConfig = JSON.parseObject(saved, AdConfig.class);
            }
        }
        if (adConfig == null) {
            LogUtils.d(TAG, "[load " + adType + " ad failed] ad config is null.");
            CPDebugLogUtils.e("[load " + adType + " ad failed] ad config is null.");
            return false;
        }
        if (adConfig.getData() == null) {
            LogUtils.d(TAG, "[load " + adType + " ad failed] ad config is null.");
            CPDebugLogUtils.e("[load " + adType + " ad failed] ad config is null.");
            return false;
        }

        AdConfig.Config config = adConfig.getData();
        List<AdConfig.Config.EventType> eventList = null;
        // NATIVE and NATIVE_ICON share the stream list; any other type leaves eventList null,
        // which ends in the "no config in server" log and false.
        switch (adType) {
            case BANNER:
                eventList = config.getBanner();
                break;
            case NATIVE:
            case NATIVE_ICON:
                eventList = config.getStream();
                break;
            case SPLASH:
                eventList = config.getSplash();
                break;
            case INTERSTITIAL:
                eventList = config.getInterstitial();
                break;
            case INTERSTITIAL_VIDEO:
                eventList = config.getInterstitialVideo();
                break;
            case VIDEO:
                eventList = config.getVideo();
                break;
            default:
                break;
        }

        boolean found = false;
        boolean canShow = false;
        int ratio = 0;
        // A null or empty list, or no entry whose scene equals the event, leaves found false; the
        // break means only the first matching entry counts.
        if (eventList != null && eventList.size() > 0) {
            for (AdConfig.Config.EventType et : eventList) {
                if (event.equals(et.getSence())) {
                    found = true;
                    ratio = et.getRatio();
                    // nextInt(100) yields 0 to 99, so ratio 30 passes for the 30 values 0 to 29,
                    // about 30% of calls; 0 or less never passes, 100 or more always does.
                    canShow = new Random().nextInt(100) < ratio;
                    break;
                }
            }
        }

        if (!found) {
            LogUtils.e(TAG, "[load " + adType + " ad failed] " + event + " no config in server.");
            CPDebugLogUtils.e("[load " + adType + " ad failed] " + event + " no config in server.");
        }
        if (found && !canShow) {
            LogUtils.w(TAG, "[load " + adType + " ad failed] " + ratio + "% can show ad adEvent " + event);
            CPDebugLogUtils.w("[load " + adType + " ad failed] " + ratio + "% can show ad adEvent " + event);
        }
        return canShow;
    }

    /**
     * Same steps as canLoadAd, but the gate is always shouldShowRewardAd and only INTERSTITIAL,
     * INTERSTITIAL_VIDEO and VIDEO have lists; any other type ends with "no config in server" and
     * false. A failed gate returns false without logging.
     */
    public boolean canLoadInterstitialAd(AdType type, String event) {
        if (AdSelector.shouldShowRewardAd()) {
            if (type == null) {
                LogUtils.e(TAG, "[load ad failed] ad type is null.");
                CPDebugLogUtils.e("[load ad failed] ad type is null.");
                return false;
            }
            if (TextUtils.isEmpty(event)) {
                LogUtils.e(TAG, "[load " + type + " ad failed] ad event is null.");
                CPDebugLogUtils.e("[load " + type + " ad failed] ad event is null.");
                return false;
            }
            if (adConfig == null) {
                String json = PluginTools.getFromPref("ad_config");
                if (!TextUtils.isEmpty(json)) {
                    adConfig = JSON.parseObject(json, AdConfig.class);
                }
            }

            if (adConfig == null) {
                LogUtils.d(TAG, "[load " + type + " ad failed] ad config is null.");
                CPDebugLogUtils.e("[load " + type + " ad failed] ad config is null.");
                return false;
            }
            if (adConfig.getData() == null) {
                LogUtils.d(TAG, "[load " + type + " ad failed] ad config is null.");
                CPDebugLogUtils.e("[load " + type + " ad failed] ad config is null.");
                return false;
            }
            AdConfig.Config cfg = adConfig.getData();
            List<AdConfig.Config.EventType> list = null;
            switch (type) {
                case INTERSTITIAL:
                    list = cfg.getInterstitial();
                    break;
                case INTERSTITIAL_VIDEO:
                    list = cfg.getInterstitialVideo();
                    break;
                case VIDEO:
                    list = cfg.getVideo();
                    break;
                default:
                    break;
            }
            boolean evFound = false;
            boolean bln = false;
            int rate = 0;
            if (list != null && list.size() > 0) {
                for (AdConfig.Config.EventType ev : list) {
                    if (event.equals(ev.getSence())) {
                        evFound = true;
                        rate = ev.getRatio();
                        // Same percentage roll as canLoadAd: rate 50 passes when the draw is 0 to
                        // 49.
                        bln = new Random().nextInt(100) < rate;
                        break;
                    }
                }
            }
            if (!evFound) {
                LogUtils.e(TAG, "[load " + type + " ad failed] " + event + " no config in server.");
                CPDebugLogUtils.e("[load " + type + " ad failed] " + event + " no config in server.");
            }
            if (evFound && !bln) {
                LogUtils.w(TAG, "[load " + type + " ad failed] " + rate + "% can show ad adEvent " + event);
                CPDebugLogUtils.w("[load " + type + " ad failed] " + rate + "% can show ad adEvent " + event);
            }
            return bln;
        }
        return false;
    }

    /**
     * Uses the same gate, null checks and type lists as canLoadInterstitialAd, but decides without
     * randomness, so the same config and event always give the same answer.
     */
    public boolean canShowCachedAd(AdType type, String event) {
        if (AdSelector.shouldShowRewardAd()) {
            if (type == null) {
                LogUtils.e(TAG, "[load ad failed] ad type is null.");
                CPDebugLogUtils.e("[load ad failed] ad type is null.");
                return false;
            }
            if (TextUtils.isEmpty(event)) {
                LogUtils.e(TAG, "[load " + type + " ad failed] ad event is null.");
                CPDebugLogUtils.e("[load " + type + " ad failed] ad event is null.");
                return false;
            }
            if (adConfig == null) {
                String json = PluginTools.getFromPref("ad_config");
                if (!TextUtils.isEmpty(json)) {
                    adConfig = JSON.parseObject(json, AdConfig.class);
                }
            }
            if (adConfig == null) {
                LogUtils.d(TAG, "[load " + type + " ad failed] ad config is null.");
                CPDebugLogUtils.e("[load " + type + " ad failed] ad config is null.");
                return false;
            }
            if (adConfig.getData() == null) {
                LogUtils.d(TAG, "[load " + type + " ad failed] ad config is null.");
                CPDebugLogUtils.e("[load " + type + " ad failed] ad config is null.");
                return false;
            }
            AdConfig.Config cfg = adConfig.getData();
            List<AdConfig.Config.EventType> list = null;
            switch (type) {
                case INTERSTITIAL:
                    list = cfg.getInterstitial();
                    break;
                case INTERSTITIAL_VIDEO:
                    list = cfg.getInterstitialVideo();
                    break;
                case VIDEO:
                    list = cfg.getVideo();
                    break;
                default:
                    break;
            }
            boolean evFound = false;
            boolean bln = false;
            int rate = 0;
            // A missing or empty list fails even for "defaultCache", because the shortcut below
            // sits inside this check.
            if (list != null && list.size() > 0) {
                if ("defaultCache".equals(event)) {
                    // the default cache request is allowed whenever the type has config
                    evFound = true;
                    bln = true;
                } else {
                    for (AdConfig.Config.EventType ev : list) {
                        if (event.equals(ev.getSence())) {
                            evFound = true;
                            rate = ev.getRatio();
                            // Any positive ratio allows the ad: ratio 1 returns true, while ratio
                            // 0 returns false and logs the 0% warning.
                            bln = rate > 0;
                            break;
                        }
                    }
                }
            }
            if (!evFound) {
                LogUtils.e(TAG, "[load " + type + " ad failed] " + event + " no config in server.");
                CPDebugLogUtils.e("[load " + type + " ad failed] " + event + " no config in server.");
            }
            if (evFound && !bln) {
                LogUtils.w(TAG, "[load " + type + " ad failed] " + rate + "% can show ad adEvent " + event);
                CPDebugLogUtils.w("[load " + type + " ad failed] " + rate + "% can show ad adEvent " + event);
            }
            return bln;
        }
        return false;
    }
}
