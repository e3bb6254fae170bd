package com.zeus.sdk.ad.plugin;

import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands every ad event of the adapters to the game's listener and keeps the state of each ad type:
 * the last event, except that a click or reward leaves a showing ad showing until it closes or
 * fails.
 */
public class ChannelCallbackHelper {
    private static final String TAG = "com.zeus.sdk.ad.plugin.ChannelCallbackHelper";
    private static final ChannelCallbackHelper INSTANCE = new ChannelCallbackHelper();

    /**
     * A plain HashMap; every access holds this object's lock.
     */
    private final Map<AdType, AdCallbackType> states = new HashMap<>();

    public static ChannelCallbackHelper getInstance() {
        return INSTANCE;
    }

    public synchronized AdCallbackType getCurrentCallbackType(AdType adType) {
        return states.get(adType);
    }

    public void onAdCallback(AdChannel channel, AdCallbackType type, int code, String msg, AdType adType,
                             String eventType, boolean isReward) {
        LogUtils.d(TAG, "[" + channel + "] " + adType + " " + type + " code=" + code + ",msg=" + msg
                + ",event=" + eventType + ",reward=" + isReward);
        synchronized (this) {
            // Example: after SHOW_AD, a CLICK_AD keeps SHOW_AD and a following CLOSE_AD replaces
            // it. A click with no earlier show is stored as CLICK_AD.
            boolean keepShowing = states.get(adType) == AdCallbackType.SHOW_AD
                    && (type == AdCallbackType.CLICK_AD || type == AdCallbackType.ON_REWARD);
            if (!keepShowing) {
                states.put(adType, type);
            }
        }
        // Called outside the lock, so a slow listener does not hold up other threads' reports; the
        // state is already stored.
        IAdCallbackListener listener = AresAdSdk.getInstance().getAdCallbackListener();
        if (listener != null) {
            listener.onAdCallback(adType, type, eventType);
        }
    }
}
