/*
 * Gives ad code the channel name reported by the Zeus SDK instance.
 */
package com.zeus.sdk.ad.tool;

import com.zeus.core.ZeusSDK;

/**
 * The app's channel.
 */
public class ChannelInfo {

    public static String getChannel() {
        return ZeusSDK.getInstance().getChannelName();
    }
}
