/*
 * Receives the result of the request started by AdConfigManager.loadAdConfig. On success it sets
 * the manager's adConfig and saves the config as JSON under "ad_config" for later restoring. It
 * also marks "ads_has_ad_config" in ZeusCache and, on the first success, asks the AdManager for
 * the reward ad type with event "defaultCache". A failure is only logged, and the previous config
 * stays in place.
 */
package com.zeus.sdk.ad.channel.config;

import com.alibaba.fastjson.JSON;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.module.AdConfig;
import com.zeus.sdk.ad.request.AdRequestCallback;
import com.zeus.sdk.ad.tool.PluginTools;

class ConfigLoadCallback implements AdRequestCallback<AdConfig> {
    final AdConfigManager loader;

    ConfigLoadCallback(AdConfigManager loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(AdConfig cfg) {
        loader.adConfig = cfg;
        String json = JSON.toJSON(cfg).toString();
        LogUtils.d(AdConfigManager.TAG, "[load ad config success] " + json);
        PluginTools.saveToPref("ad_config", json);
        ZeusCache.getInstance().saveBoolean("ads_has_ad_config", true);
        // The flag is set before the call, so a later success does not repeat the request.
        if (loader.adLoader != null && !loader.configRequested) {
            loader.configRequested = true;
            loader.adLoader.getRewardAdType(AresAdSdk.getInstance().getActivity(), "defaultCache");
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.d(AdConfigManager.TAG, "[load ad config failed] code=" + code + ",msg=" + msg);
    }
}
