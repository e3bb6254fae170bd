package com.zeus.sdk.ad.base;

/**
 * What happened to an ad.
 */
public enum AdCallbackType {
    /**
     * ChannelCallbackHelper keeps the last of these per ad type. CLICK_AD and ON_REWARD do not
     * replace SHOW_AD.
     */
    REQUEST_AD, READY_AD, SHOW_AD, CLICK_AD, CLOSE_AD, ERROR_AD, ON_REWARD
}
