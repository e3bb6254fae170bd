/*
 * Background task that loads the encrypted channel config into ChannelConfig.channelConfigs,
 * leaving the list unchanged when ZeusCache flag ads_has_ad_config is true.
 */
package com.zeus.sdk.ad.channel.config;

import com.zeus.core.ZeusSDK;
import com.zeus.core.cache.ZeusCache;

/**
 * Desc: 文件读取任务
 * <p/>
 */
final class ChannelConfigLoader implements Runnable {

    @Override
    public void run() {
        if (!ZeusCache.getInstance().getBoolean("ads_has_ad_config")) {
            // 解析广告配置文件
            ChannelConfig.channelConfigs = ChannelConfig.loadChannelConfig(ZeusSDK.getInstance().getContext(), "ares_channel_config.properties");
        }
    }
}
