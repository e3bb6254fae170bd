/*
 * Decides whether ads may be shown and, when they may, whether a request goes to the paying ad
 * channel (PROFITABILITY) or to the hermes aggregate source (NON_PROFITABILITY). Remote values
 * from ZeusConfig drive each decision. The per-distribution-channel JSON lists for recommend ratio
 * and replaceability are parsed lazily into static maps, then looked up by
 * ChannelInfo.getChannel(). selectAdSource combines the instance flags profitableOnly and
 * hermesOnly with those remote values and a random draw.
 */
package com.zeus.sdk.ad.channel.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.utils.CPDebugLogUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.AresAnalyticsAgent;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.dispatch.ProfitType;
import com.zeus.sdk.ad.tool.ChannelInfo;
import com.zeus.sdk.ad.tool.PluginTools;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Desc: 广告选择器
 * <p/>
 */
public class AdSelector {

    private static final String TAG = "com.zeus.sdk.ad.channel.config.AdSelector";
    // 是否只能查询盈利的渠道广告
    private boolean profitableOnly = false;
    // 是否只能查询无盈利的聚合广告
    private boolean hermesOnly = false;

    // 聚合广告推荐比例集合
    private static Map<String, Integer> recommendRatios = new HashMap<>();
    // 渠道广告是否支持被聚合广告替换集合
    private static Map<String, Boolean> replaceableChannels = new HashMap<>();

    /**
     * True with hermesOnly false forces selectAdSource to the channel source whenever hermes would
     * otherwise be considered.
     */
    public void setProfitableOnly(boolean profitableOnly) {
        this.profitableOnly = profitableOnly;
    }

    /**
     * True with profitableOnly false forces the hermes source; setting both flags to the same
     * value falls back to the ratio draw.
     */
    public void setHermesOnly(boolean hermesOnly) {
        this.hermesOnly = hermesOnly;
    }

    /**
     * 设置广告平台
     */
    public static void applyAdPlatform(AdChannel adChannel) {
        // A null channel leaves the configured platform unchanged.
        if (adChannel == null) {
            return;
        }
        ZeusConfig.getInstance().setAdPlatform(adChannel.getValue());
    }

    /**
     * 选择广告来源
     */
    public ProfitType selectAdSource() {
        ProfitType profitType;
        // Hermes is considered only when the SDK added it and show_hermes_ad is on; otherwise the
        // channel source is chosen without checking the instance flags.
        if (!ZeusSDK.getInstance().isAddHermesAd() || !shouldShowHermesAd()) {
            // 继续获取channel广告
            CPDebugLogUtils.d("[select channel ad] ");
            profitType = ProfitType.PROFITABILITY;
        } else {
            if (profitableOnly && !hermesOnly) {
                // 继续获取channel广告
                CPDebugLogUtils.d("[select channel ad] ");
                profitType = ProfitType.PROFITABILITY;
            } else if (!profitableOnly && hermesOnly) {
                // 走hermes，添加广告
                CPDebugLogUtils.d("[select hermes ad] ");
                profitType = ProfitType.NON_PROFITABILITY;
            } else {
                // Reached when both flags are true or both are false.
                int recommendRatio = getRecommendRatio();
                LogUtils.d(TAG, "[recommend ratio] " + recommendRatio);
                CPDebugLogUtils.d("[recommend ratio] " + recommendRatio);
                // A zero or unconfigured ratio picks the channel source without a draw and without
                // sending an analytics event.
                if (recommendRatio == 0) {
                    // 继续获取channel广告
                    CPDebugLogUtils.d("[select channel ad] ");
                    profitType = ProfitType.PROFITABILITY;
                } else {
                    // 取出随机数，随机数范围1-100
                    int randomNumber = new Random().nextInt(100) + 1;
                    if (randomNumber <= recommendRatio) {
                        // 走hermes，添加广告
                        CPDebugLogUtils.d("[select hermes ad] ");
                        // 反馈hermes广告被选中
                        AresAnalyticsAgent.onEvent("probability_hermes_ad");
                        profitType = ProfitType.NON_PROFITABILITY;
                    } else {
                        // 继续获取channel广告
                        CPDebugLogUtils.d("[select channel ad] ");
                        // 反馈渠道广告被选中
                        AresAnalyticsAgent.onEvent("probability_channel_ad");
                        profitType = ProfitType.PROFITABILITY;
                    }
                }
            }
        }
        return profitType;
    }

    /**
     * 是否可以展示广告
     */
    public static boolean shouldShowAd() {
        // Once saved, the no-ad flag makes every later call return false before the amount check
        // and remote flag are read.
        if (ZeusCache.getInstance().getBoolean("ads_is_no_ad")) {
            LogUtils.d(TAG, "[this user already no ad] ");
            return false;
        }
        float noAdAmount = AresAdSdk.getInstance().getNoAdAmount();
        float payAmount = AresAdSdk.getInstance().getPayAmount();
        // A noAdAmount of 0 or less turns the paid no-ad rule off; e.g. noAdAmount 6 with
        // payAmount 6 saves the flag and returns false.
        if (noAdAmount > 0 && payAmount >= noAdAmount) {
            ZeusCache.getInstance().saveBoolean("ads_is_no_ad", true);
            LogUtils.d(TAG, "[pay amount] >= " + noAdAmount);
            return false;
        } else {
            // Otherwise the remote flag show_normal_ad_2 decides, and only if the build includes
            // ads.
            return isRemoteFlagOn("show_normal_ad_2");
        }
    }

    private static boolean isRemoteFlagOn(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        LogUtils.d(TAG, "[get remote config] " + key);
        CPDebugLogUtils.d("[get remote config] " + key);
        // Both values are read first; the result is true only when the plugin includes ads and the
        // config flag is true.
        boolean includeAd = PluginTools.isIncludeAd();
        boolean isShowAd = ZeusConfig.getInstance().getBoolean(key);
        if (!includeAd) {
            return false;
        }
        return isShowAd;
    }

    /**
     * 是否可以展示奖励广告
     */
    public static boolean shouldShowRewardAd() {
        return isRemoteFlagOn("show_reward_ad_2");
    }

    /**
     * 是否直接展示插屏广告
     */
    public static boolean shouldShowInterstitialWithoutVideo() {
        return ZeusConfig.getInstance().getBoolean("no_video_show_interstitial");
    }

    /**
     * 当前渠道的广告是否可被聚合广告替换
     */
    public static boolean isReplaceable() {
        boolean result = false;
        // Parsed only while the map is empty; if the config yields no entry with a channel, the
        // string is re-parsed on every call.
        if (replaceableChannels.size() == 0) {
            String str = ZeusConfig.getInstance().getString("show_replaceable_ad");
            if (!TextUtils.isEmpty(str)) {
                try {
                    JSONArray list = JSON.parseArray(str);
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            JSONObject obj = list.getJSONObject(i);
                            if (obj != null) {
                                String channel = obj.getString("channel");
                                // A missing replaceable value is stored as null, which the lookup
                                // below treats as false.
                                Boolean repst = obj.getBoolean("replaceable");
                                if (!TextUtils.isEmpty(channel)) {
                                    replaceableChannels.put(channel, repst);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Distribution channels not listed give false.
        Boolean isReplaceable = replaceableChannels.get(ChannelInfo.getChannel());
        if (isReplaceable != null) {
            result = isReplaceable;
        }
        return result;
    }

    /**
     * 是否展示聚合广告
     */
    public static boolean shouldShowHermesAd() {
        return ZeusConfig.getInstance().getBoolean("show_hermes_ad");
    }

    /**
     * 获取聚合广告推荐比例
     */
    private static int getRecommendRatio() {
        int result = 0;
        // Same lazy parse as isReplaceable with one ratio per distribution channel; a list like
        // [{"channel":"a","ratio":30}] gives ratio 30 for channel a.
        if (recommendRatios.size() == 0) {
            String str = ZeusConfig.getInstance().getString("recommend_ratio");
            if (!TextUtils.isEmpty(str)) {
                try {
                    JSONArray list = JSON.parseArray(str);
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            JSONObject obj = list.getJSONObject(i);
                            if (obj != null) {
                                String channel = obj.getString("channel");
                                // A missing ratio is stored as null and read back as 0, so that
                                // channel never reaches the random draw.
                                Integer ratio = obj.getInteger("ratio");
                                if (!TextUtils.isEmpty(channel)) {
                                    recommendRatios.put(channel, ratio);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        Integer recommendRatio = recommendRatios.get(ChannelInfo.getChannel());
        if (recommendRatio != null) {
            result = recommendRatio;
        }
        return result;
    }
}
