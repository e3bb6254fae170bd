/*
 * Holds the loaded video ad and a ready flag. onAdDataReady sets the flag and tells the listener,
 * show() launches MagicRewardVideoActivity and clears it, and destroy() also clears it. The
 * listener is also published through RewardVideoHolder so it can be fetched statically.
 */
package com.prirara.sdk.ad.reward;

import android.app.Activity;
import android.content.Intent;

import com.prirara.sdk.ad.model.AdItem;
import com.prirara.sdk.ad.model.VideoAd;
import com.prirara.sdk.ad.reward.holder.RewardVideoHolder;
import com.prirara.sdk.ad.view.AdCallback;
import com.prirara.sdk.activity.MagicRewardVideoActivity;
import com.prirara.sdk.report.AdEventCallback;

import java.lang.ref.WeakReference;

public class RewardVideoPresenter implements RewardVideoAdApi {

    private VideoAd ad;
    private boolean ready = false;
    /**
     * Weak reference, so the presenter does not keep the activity alive; show() needs it still
     * present.
     */
    private WeakReference<Activity> activityRef;
    private RewardVideoListener l;

    public RewardVideoPresenter(Activity activity, AdEventCallback callback, AdCallback listener) {
        activityRef = new WeakReference<>(activity);
        this.l = (RewardVideoListener) listener;
        RewardVideoHolder.set(l);
    }

    @Override
    public void destroy() {
        ready = false;
    }

    @Override
    public void onAdDataReady(AdItem ad, boolean success) {
        // Only a non-null item matters here; the success flag is not read. The item must be a
        // VideoAd or the cast throws.
        if (ad != null) {
            this.ad = (VideoAd) ad;
            ready = true;
            if (this.l != null) {
                this.l.onAdReady();
            }
        }
    }

    @Override
    public boolean isReady() {
        return this.ready;
    }

    @Override
    public void show() {
        if (!ready) {
            return;
        }
        if (activityRef != null && activityRef.get() != null) {
            Intent intent = new Intent(activityRef.get(),MagicRewardVideoActivity.class);
            activityRef.get().startActivity(intent);
            // Cleared only after the activity starts, so a show() while the activity is gone
            // leaves the ad ready, and a second show() after a launch does nothing.
            ready = false;
        }
    }
}
