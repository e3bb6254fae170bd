/*
 * Resolves the ad parameter map that ad channels read (app id, SDK version and placement ids), and
 * fetches fresh values from the server. getAdParams looks in three places in order: remotely
 * configured extras for the current distribution channel, the in-memory channelParams map, then
 * the JSON stored in PrefsStore under "ad_param_" plus the channel value. A value found in
 * PrefsStore is also copied into memory. requestAdParams builds a query URL and hands a
 * ParamLoadCallback to AdHttpClient. On success that callback writes both the PrefsStore entry and
 * channelParams, so later getAdParams calls see the new values; both stores are static and shared.
 */
package com.zeus.sdk.ad.channel.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.proxy.RequestProxy;
import com.zeus.core.utils.CPDebugLogUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.module.AdParam;
import com.zeus.sdk.ad.module.ExtraAdParam;
import com.zeus.sdk.ad.request.AdHttpClient;
import com.zeus.sdk.ad.request.AdRequestCallback;
import com.zeus.sdk.ad.tool.ChannelInfo;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.ad.tool.PrefsStore;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc: 广告参数管理器
 */
public class AdParamManager {

    private static final String TAG = "com.zeus.sdk.ad.channel.config.AdParamManager";

    // 已加载的渠道广告参数
    private static Map<AdChannel, Map<String, String>> channelParams = new HashMap<>(2);
    // 渠道自定义广告参数
    private static Map<String, Map<AdChannel, Map<String, String>>> extraParamsByChannel = new HashMap<>(1);
    // 广告参数获取次数
    private static int loadAttempts = 0;


    /**
     * 获取渠道的广告参数
     *
     * @param adChannel 目标广告渠道
     * @return 广告参数{key-参数名，value-参数值}
     */
    public static Map<String, String> getAdParams(AdChannel adChannel) {
        // NONE and null both give null without touching any store.
        if (adChannel == null || adChannel == AdChannel.NONE) {
            return null;
        }
        Map<String, String> result = null;
        // 从渠道自定义参数中获取
        Map<AdChannel, Map<String, String>> extraParams = loadExtraParams();
        // Extras win over everything else: a channel present there is never looked up in memory or
        // PrefsStore.
        if (extraParams != null) {
            result = extraParams.get(adChannel);
        }
        // 从已加载的参数中获取
        if (result == null) {
            if (channelParams != null) {
                result = channelParams.get(adChannel);
            }
        }
        // 从缓存中获取
        if (result == null) {
            // Same key format that ParamLoadCallback.onSuccess writes; an empty or missing entry
            // leaves result null.
            String json = PrefsStore.get("ad_param_" + adChannel.getValue());
            if (!TextUtils.isEmpty(json)) {
                AdParam adParam = JSON.parseObject(json, AdParam.class);
                if (adParam != null) {
                    AdParam.Param param = adParam.getData();
                    result = buildParamMap(param);
                }
            }
            // Caching the parsed map means the stored JSON is parsed once per channel per process;
            // a null result is not cached, so the lookup repeats on the next call.
            if (channelParams != null) {
                if (result != null) {
                    channelParams.put(adChannel, result);
                }
            }
        }
        return result;
    }

    /**
     * 构建广告参数
     */
    private static Map<String, String> buildParamMap(AdParam.Param param) {
        // Every key below is put unconditionally, so if a getter returns null the key is still
        // present with a null value.
        if (param == null) {
            return null;
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("adSdkVersion", param.getPlatVersion());
        paramMap.put("adAppId", param.getCpAppId());
        paramMap.put("splashPosId", param.getSplashId());
        paramMap.put("splashAdTitle", param.getSplashTitle());
        paramMap.put("splashAdDesc", param.getSplashDesc());
        paramMap.put("bannerPosId", param.getBannerId());
        paramMap.put("interstitialPosId", param.getInterstitialId());
        paramMap.put("interstitialVideoPosId", param.getInterstitialVideoId());
        paramMap.put("videoPosId", param.getVideoId());
        paramMap.put("nativePosId", param.getNativeId());
        return paramMap;
    }

    /**
     * 加载渠道自定义参数
     */
    private static Map<AdChannel, Map<String, String>> loadExtraParams() {
        // Short-circuits only after more than two parses and with at least one stored entry: calls
        // 1 to 3 each re-read the config (loadAttempts becomes 1, 2, 3), and from call 4 on the
        // stored map is used. If nothing was ever stored, every call re-parses.
        if (extraParamsByChannel.size() != 0 && loadAttempts > 2) {
            return extraParamsByChannel.get(ChannelInfo.getChannel());
        }
        loadAttempts++;
        String json = ZeusConfig.getInstance().getString("extra_ad_params");
        // With no config string the method still returns whatever earlier parses stored for the
        // current channel.
        if (TextUtils.isEmpty(json)) {
            return extraParamsByChannel.get(ChannelInfo.getChannel());
        }
        try {
            List<ExtraAdParam> extraAdParams = JSON.parseArray(json, ExtraAdParam.class);
            if (extraAdParams != null && extraAdParams.size() > 0) {
                for (ExtraAdParam extraAdParam : extraAdParams) {
                    if (extraAdParam == null) {
                        continue;
                    }
                    String channel = extraAdParam.getChannel();
                    if (TextUtils.isEmpty(channel)) {
                        continue;
                    }
                    // Reusing the existing inner map merges new ad channel entries into earlier
                    // ones for the same distribution channel instead of replacing them.
                    Map<AdChannel, Map<String, String>> channelParamMaps = extraParamsByChannel.get(channel);
                    if (channelParamMaps == null) {
                        channelParamMaps = new HashMap<>(1);
                    }
                    List<AdParam.Param> extraParamList = extraAdParam.getParams();
                    if (extraParamList != null && extraParamList.size() > 0) {
                        for (AdParam.Param extraParam : extraParamList) {
                            String adChannelStr = extraParam.getAdChannel();
                            if (TextUtils.isEmpty(adChannelStr)) {
                                continue;
                            }
                            AdChannel adChannel = AdChannel.getAdChannel(adChannelStr);
                            if (adChannel == null || adChannel == AdChannel.NONE) {
                                continue;
                            }
                            // The locally declared adParamVersion decides which remote entries
                            // apply; when the plugin gives no defaults the version is taken as v1.
                            Map<String, String> params = PluginTools.getDefaultAdParams(adChannel);
                            String paramVersion = params != null ? params.get("adParamVersion") : "v1";
                            LogUtils.d(TAG, "Channel params version=" + paramVersion);
                            String platVersion = extraParam.getPlatVersion();
                            // An entry with a blank platVersion applies to any version; otherwise
                            // it must equal the local version, e.g. platVersion v2 is skipped when
                            // the plugin declares v1.
                            if (!TextUtils.isEmpty(platVersion) && !platVersion.equals(paramVersion)) {
                                continue;
                            }
                            Map<String, String> paramMap = buildParamMap(extraParam);
                            if (paramMap != null) {
                                channelParamMaps.put(adChannel, paramMap);
                            }
                        }
                    }
                    // Stored even when no params survived, so a channel whose entries were all
                    // filtered still makes the map non-empty for the short-circuit check.
                    extraParamsByChannel.put(channel, channelParamMaps);
                }
            }
        } catch (Exception e) {
            // A parse failure stops the loop part way; entries stored before the failure stay in
            // extraParamsByChannel.
            e.printStackTrace();
        }
        // 返回当前渠道的自定义参数
        return extraParamsByChannel.get(ChannelInfo.getChannel());
    }

    /**
     * 请求渠道的广告参数
     *
     * @param channel 目标广告渠道
     */
    public void requestAdParams(AdChannel channel) {
        // No request is made when PluginTools.isNeedPackage() is true or the network is
        // unavailable; values already cached stay in use.
        if (PluginTools.isNeedPackage() || !PluginTools.isNetworkAvailable()) {
            return;
        }
        // HERMES_AD is excluded along with NONE and null, so no parameters are fetched for it
        // here.
        if (channel == null || channel == AdChannel.NONE || channel == AdChannel.HERMES_AD) {
            return;
        }
        LogUtils.d(TAG, "[load " + PluginTools.getChannel() + " channel's " + channel + " ad params] ");
        CPDebugLogUtils.d("[load " + PluginTools.getChannel() + " channel's " + channel + " ad params] ");
        // The endpoint comes from RequestProxy under key load_ad_param2; without it nothing is
        // requested.
        String adParamsUrl = RequestProxy.getUrlByKey("load_ad_param2");
        if (TextUtils.isEmpty(adParamsUrl)) {
            return;
        }
        Map<String, String> params = PluginTools.getDefaultAdParams(channel);
        String paramVersion = params != null ? params.get("adParamVersion") : "v1";
        // Query parameters are appended only when a version is known; with an empty version the
        // bare URL is requested. Each value is URL-encoded, e.g. platVersion=v1 when the plugin
        // has no defaults.
        if (!TextUtils.isEmpty(paramVersion)) {
            StringBuilder sb = new StringBuilder();
            sb.append(adParamsUrl);
            sb.append("?appKey=");
            sb.append(URLEncoder.encode(PluginTools.getAresAppKey()));
            sb.append("&channel=");
            sb.append(URLEncoder.encode(PluginTools.getChannel()));
            sb.append("&adChannel=");
            sb.append(URLEncoder.encode(channel.getValue()));
            sb.append("&platVersion=");
            sb.append(URLEncoder.encode(paramVersion));
            adParamsUrl = sb.toString();
        }
        AdHttpClient.get(adParamsUrl, new ParamLoadCallback(channel));
    }

    /**
     * Non-static inner class created by requestAdParams; it remembers which ad channel the request
     * was for so the response is stored under that channel.
     */
    class ParamLoadCallback implements AdRequestCallback<AdParam> {

        private AdChannel channel;

        private ParamLoadCallback(AdChannel channel) {
            this.channel = channel;
        }

        @Override
        public void onSuccess(AdParam adParam) {
            // Responses without a data section are dropped, leaving both PrefsStore and
            // channelParams unchanged.
            if (adParam == null || adParam.getData() == null) {
                return;
            }
            // The whole response is re-serialised so getAdParams can later parse it back as
            // AdParam and read getData().
            String adParamStr = JSON.toJSON(adParam).toString();
            LogUtils.d(TAG, "[load " + PluginTools.getChannel() + " channel's " + this.channel + " ad params success] " + adParam.toString());
            CPDebugLogUtils.d("[load " + PluginTools.getChannel() + " channel's " + this.channel + " ad params success] " + adParam.toString());
            PrefsStore.put("ad_param_" + this.channel.getValue(), adParamStr);
            // Updating memory too makes the new values visible immediately, though extra params
            // for this channel still take precedence in getAdParams.
            Map<String, String> paramMap = buildParamMap(adParam.getData());
            if (channelParams != null) {
                if (paramMap != null) {
                    channelParams.put(this.channel, paramMap);
                }
            }
        }

        @Override
        public void onFailed(int code, String message) {
            // Failure is only logged; previously cached parameters remain and no retry is
            // scheduled here.
            LogUtils.d(TAG, "[load " + PluginTools.getChannel() + " channel's " + channel + " ad params failed] " + "code=" + code + ",msg" + message);
            CPDebugLogUtils.d("[load " + PluginTools.getChannel() + " channel's " + channel + " ad params failed] " + "code=" + code + ",msg" + message);
        }
    }
}
