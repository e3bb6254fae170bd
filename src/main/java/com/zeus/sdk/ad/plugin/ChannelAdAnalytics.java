/*
 * Turns an adapter's AdCallbackType into a Zeus analytics AdEvent and sends it. Each method maps
 * only its own three types; any other type returns before anything is built or sent.
 */
package com.zeus.sdk.ad.plugin;

import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.analytics.entity.AdEvent;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;

import java.util.Locale;

/**
 * The adapters' ad events for Zeus analytics: analytics() sends what the player saw (show, click,
 * reward), channelAnalytics() what the platform did (request, fill, no fill).
 */
public class ChannelAdAnalytics {

    public static void analytics(AdChannel channel, AdCallbackType type, AdType adType, String event,
                                 boolean isReward, String posId) {
        AdEvent.AdEventType eventType;
        switch (type) {
            case SHOW_AD:
                eventType = AdEvent.AdEventType.SHOW;
                break;
            case CLICK_AD:
                eventType = AdEvent.AdEventType.CLICK;
                break;
            case ON_REWARD:
                eventType = AdEvent.AdEventType.SUCCESS;
                break;
            // READY, CLOSE and ERROR send nothing from this method.
            default:
                return;
        }
        send(channel, eventType, adType, event, posId);
    }

    public static void channelAnalytics(AdChannel channel, AdCallbackType type, AdType adType, String eventOrPosId) {
        AdEvent.AdEventType eventType;
        switch (type) {
            case REQUEST_AD:
                eventType = AdEvent.AdEventType.CHANNEL_REQUEST;
                break;
            case READY_AD:
                eventType = AdEvent.AdEventType.CHANNEL_RETURN;
                break;
            case ERROR_AD:
                eventType = AdEvent.AdEventType.CHANNEL_RETURN_FAILED;
                break;
            // SHOW, CLICK, CLOSE and ON_REWARD send nothing from this method.
            default:
                return;
        }
        // The string is sent as the scene whether the caller passed an event name or a placement
        // id, and posId is always null here.
        send(channel, eventType, adType, eventOrPosId, null);
    }

    private static void send(AdChannel channel, AdEvent.AdEventType eventType, AdType adType, String scene, String posId) {
        AdEvent adEvent = new AdEvent();
        // The platform is sent as its getValue() name, e.g. HERMES_AD gives "hermes". The ad type
        // is its enum name in lower case, e.g. INTERSTITIAL_VIDEO gives "interstitial_video";
        // Locale.ENGLISH keeps that lower-casing the same on every device locale.
        adEvent.setAdPlatform(channel.getValue());
        adEvent.setAdType(adType.name().toLowerCase(Locale.ENGLISH));
        adEvent.setAdEvent(eventType);
        adEvent.setScene(scene);
        adEvent.setPosId(posId);
        ZeusAnalytics.getInstance().adEvent(adEvent);
    }
}
