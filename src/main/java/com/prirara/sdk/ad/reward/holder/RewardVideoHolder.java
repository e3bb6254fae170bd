/*
 * Keeps one process-wide weak reference to a RewardVideoListener; set() replaces any previous one,
 * and get() returns null before any set or once the listener is collected.
 */
package com.prirara.sdk.ad.reward.holder;

import com.prirara.sdk.ad.reward.RewardVideoListener;

import java.lang.ref.WeakReference;

public class RewardVideoHolder {

    private static WeakReference<RewardVideoListener> ref;

    public static RewardVideoListener get() {
        if (ref != null) {
            return ref.get();
        }
        return null;
    }

    public static void set(RewardVideoListener listener) {
        ref = new WeakReference<>(listener);
    }
}
