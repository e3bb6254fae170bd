/*
 * Holds per-distribution-channel sampling rules for each ad platform and answers whether a
 * platform is selected on this device. initChannelConfig hands a ChannelConfigLoader to
 * AdTaskExecutor. That task reads an assets file, decrypts it, Base64-decodes it and parses a JSON
 * array into ChannelEntry objects kept in the static channelConfigs list. Until a load succeeds
 * channelConfigs is null, isConfigMissing reports true and isChannelSelected returns false.
 */
package com.zeus.sdk.ad.channel.config;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.KeyType;
import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.Base64Utils;
import com.zeus.core.utils.IoUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.channel.dispatch.task.AdTaskExecutor;
import com.zeus.sdk.ad.tool.ChannelInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Desc: 渠道广告配置类
 * <p/>
 */
public class ChannelConfig {

    private static final String TAG = "com.zeus.sdk.ad.channel.config.ChannelConfig";

    /**
     * Null means not loaded or load failed; an empty list means the file parsed but had no usable
     * entries.
     */
    static List<ChannelEntry> channelConfigs;

    public static boolean isConfigMissing() {
        return channelConfigs == null;
    }

    public static boolean isChannelSelected(AdChannel adChannel) {
        if (channelConfigs == null || adChannel == null) {
            return false;
        }
        // Only the first entry whose platform equals the ad channel value decides; later entries
        // for the same platform are never consulted.
        for (ChannelEntry configEntry : channelConfigs) {
            if (adChannel.getValue().equals(configEntry.platform)) {
                String channels = configEntry.channel;
                int ratio = configEntry.ratio;
                String channel = ChannelInfo.getChannel();
                // channel holds one value or a comma-separated list such as a,b; the current
                // distribution channel must equal one item exactly.
                if (channels.contains(",")) {
                    String[] channelArr = channels.split(",");
                    if (channelArr.length > 0) {
                        for (String s : channelArr) {
                            if (s.equals(channel)) {
                                Random random = new Random();
                                // ratio is a percentage: nextInt(100) gives 0 to 99, so ratio 30
                                // passes for 30 of 100 values, 0 never passes and 100 always does.
                                // Each call draws anew, so repeated calls can disagree.
                                return random.nextInt(100) < ratio;
                            }
                        }
                    }
                } else if (channels.equals(channel)) {
                    Random random = new Random();
                    return random.nextInt(100) < ratio;
                }
                // The platform matched but this distribution channel is not listed.
                return false;
            }
        }
        return false;
    }

    /**
     * 读取assets目录下的广告配置文件
     */
    static List<ChannelEntry> loadChannelConfig(Context context, String configFileName) {
        // Only the fixed name ares_channel_config.properties is accepted; any other name returns
        // null without reading.
        if (context == null || TextUtils.isEmpty(configFileName) || !"ares_channel_config.properties".equals(configFileName)) {
            return null;
        }
        InputStream inputStream = null;
        ByteArrayOutputStream baos = null;
        try {
            inputStream = context.getAssets().open(configFileName);// 从assets目录下读取
            baos = new ByteArrayOutputStream();
            byte[] hm = new byte[1024];
            int len;
            while ((len = inputStream.read(hm)) != -1) {
                baos.write(hm, 0, len); // 写入内存流
            }
            baos.flush();
            String str = new String(baos.toByteArray(), "UTF-8");
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            // Decrypt config content
            String decryptStr = ZeusSDK.getInstance().decryption(str, KeyType.TYPE_B);
            byte[] decodeBytes = Base64Utils.decode(decryptStr);
            String configStr = new String(decodeBytes, "UTF-8");
            if (TextUtils.isEmpty(configStr)) {
                return null;
            }
            JSONArray configJSONArray = JSON.parseArray(configStr);
            if (configJSONArray == null) {
                return null;
            }
            List<ChannelEntry> channelList = new ArrayList<>();
            for (int index = 0; index < configJSONArray.size(); index++) {
                JSONObject jsonObject = configJSONArray.getJSONObject(index);
                String platform = jsonObject.getString("adplatform");
                String channel = jsonObject.getString("channel");
                // getIntValue gives 0 when value is absent, so such an entry is never selected.
                int ratio = jsonObject.getIntValue("value");
                // Entries lacking adplatform or channel are dropped, so isChannelSelected can rely
                // on both being non-null.
                if (!TextUtils.isEmpty(platform) && !TextUtils.isEmpty(channel)) {
                    ChannelEntry channelEntry = new ChannelEntry();
                    channelEntry.platform = platform;
                    channelEntry.channel = channel;
                    channelEntry.ratio = ratio;
                    channelList.add(channelEntry);
                }
            }
            return channelList;
        } catch (Exception e) {
            // Any read, decrypt or parse error is logged and null is returned, which keeps
            // isConfigMissing true once the loader stores it.
            LogUtils.e(TAG, "[load " + configFileName + " file exception] " + e.getMessage());
        } finally {
            IoUtils.close(baos);
            IoUtils.close(inputStream);
        }
        return null;
    }

    /**
     * Hands the load to AdTaskExecutor; until the task has stored a list, isChannelSelected
     * returns false.
     */
    public static void initChannelConfig() {
        // 文件读取任务
        AdTaskExecutor.getInstance().execute(new ChannelConfigLoader());
    }

    /**
     * One JSON item: ad platform value, distribution channel list and selection percentage.
     */
    static class ChannelEntry {
        String platform;
        String channel;
        int ratio;
    }
}
