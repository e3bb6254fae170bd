/*
 * Creates a splash ad that starts loading as soon as it is constructed, taking an optional load
 * timeout and default poster from SplashAdParams.
 */
package com.prirara.sdk.ad.splash;

import android.app.Activity;

import com.prirara.sdk.ad.AdChannel;
import com.prirara.sdk.ad.AdType;
import com.prirara.sdk.ad.BaseAd;
import com.prirara.sdk.ad.LoadParams;
import com.prirara.sdk.api.splash.SplashAdParams;

public class SplashAd extends BaseAd implements SplashAdApi {

    public SplashAd(Activity activity, String slotId, SplashAdParams config) {
        super(activity, slotId);
        // -1 means no default poster; SplashAdView shows one only for ids above zero.
        int posterResId = -1;
        if (config != null) {
            posterResId = config.b;
            // A timeout is taken only within 2000 to 5000 inclusive; 1500 or 6000 keeps the base
            // value.
            if (config.a >= 2000 && config.a <= 5000) {
                this.loadIntervalMs = config.a;
            }
        }
        this.loader = new SplashAdView(activity, posterResId, this, this);
        load();
    }

    @Override
    public void load() {
        LoadParams params = new LoadParams.LoadParamsBuilder()
                .setSlotId(slotId)
                .setAdType(AdType.SPLASH)
                .setTimeout(loadIntervalMs)
                .setAdChannel(AdChannel.MAGIC)
                .setOrientation(displayMode)
                .build();
        loadAd(params);
    }
}
