/*
 * Adapts the shared BaseAd load flow to interstitials: load() builds the request, handleMessage
 * decodes the results, and the ad list goes to an InterstitialViewHolder built in the constructor.
 * That holder is kept both as the inherited loader and as adView, so isReady and show delegate to
 * it until destroy drops it. The holder reports readiness back through onAdReady, which forwards
 * it to the public listener given to setListener.
 */
package com.prirara.sdk.interstitial.impl;

import android.app.Activity;
import android.os.Message;

import com.prirara.sdk.api.IBaseAdListener;
import com.prirara.sdk.api.interstitial.IInterstitialAdListener;
import com.prirara.sdk.api.interstitial.InterstitialAdParams;
import com.prirara.sdk.ad.AdChannel;
import com.prirara.sdk.ad.AdType;
import com.prirara.sdk.ad.BaseAd;
import com.prirara.sdk.ad.LoadParams;
import com.prirara.sdk.ad.model.AdItem;
import com.prirara.sdk.api.MagicConstants;

import java.util.List;

public class InterstitialAdImpl extends BaseAd implements InterstitialController, InterstitialAdListenerBase {

    private InterstitialView adView;
    private IInterstitialAdListener interstitialListener;
    private long timeout;

    public InterstitialAdImpl(Activity activity, String slotId, InterstitialAdParams params) {
        super(activity, slotId);
        // loadTimeout becomes the request timeout, while slideInterval sets the holder's slide
        // period and the requested ad count.
        this.loadIntervalMs = params.loadTimeout;
        this.timeout = params.slideInterval;
        this.loader = new InterstitialViewHolder(activity, this, this, this.timeout);
        adView = (InterstitialView) this.loader;
    }

    private void dispatchAds(List<? extends AdItem> data) {
        if (adView != null) {
            adView.loadAds(data, true);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        adView = null;
        interstitialListener = null;
    }

    @Override
    public void deliverLoadResult(AdItem data) {
    }

    @Override
    public void setListener(IBaseAdListener l) {
        super.setListener(l);
        // The cast requires the listener to implement IInterstitialAdListener.
        interstitialListener = (IInterstitialAdListener) l;
    }

    @Override
    public boolean isReady() {
        if (adView != null) {
            return adView.isReady();
        }
        return false;
    }

    @Override
    public void show() {
        if (adView != null) {
            adView.show();
        }
    }

    @Override
    public void load() {
        // A zero slide interval requests 1 ad and any other value 3; the holder only loops and
        // auto-scrolls when it gets more than one.
        loadAd(new LoadParams.LoadParamsBuilder()
                .setSlotId(slotId)
                .setAdType(AdType.INTERSTITIAL)
                .setTimeout(loadIntervalMs)
                .setAdChannel(AdChannel.MAGIC)
                .setOrientation(displayMode)
                .setAdCount(timeout == 0 ? 1 : 3)
                .build());
    }

    @Override
    public void handleMessage(Message msg) {
        Object obj = msg.obj;
        int what = msg.what;
        switch (what) {
            case 0:
                // Passing true lets the holder reveal the view at once if it is already attached.
                dispatchAds((List<? extends AdItem>) obj);
                break;
            case MagicConstants.TIMEOUT:
            case MagicConstants.NO_AD:
            case MagicConstants.LOAD_AD_ERROR:
            case MagicConstants.FREQUENT:
            case MagicConstants.AD_DESTROY:
            case MagicConstants.AD_DATA_ERROR:
                // Listed or not, every nonzero code ends in onLoadFailed with msg.obj as the
                // message.
                onLoadFailed(msg.what, (String) obj);
                break;
            default:
                onLoadFailed(what, (String) obj);
                break;
        }
    }

    @Override
    public void onAdReady() {
        if (interstitialListener != null) {
            interstitialListener.onAdReady();
        }
    }
}
