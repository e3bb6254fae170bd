/*
 * Banner ad that loads ads for a slot and hands them to a BannerViewController for paging and
 * display. The constructor reads the timeout and refresh time from BannerAdParams and creates the
 * controller, passing itself as both the event callback and the banner listener. load builds
 * LoadParams and calls loadAd; results arrive in handleMessage, where code 0 carries the ad list
 * for setAds and every other code goes to onLoadFailed with a String message.
 */
package com.prirara.sdk.ad.view.banner;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import com.prirara.sdk.ad.AdChannel;
import com.prirara.sdk.ad.AdType;
import com.prirara.sdk.ad.BaseAd;
import com.prirara.sdk.ad.LoadParams;
import com.prirara.sdk.ad.model.AdItem;
import com.prirara.sdk.api.IBaseAdListener;
import com.prirara.sdk.api.banner.BannerAdParams;
import com.prirara.sdk.api.banner.IBannerAdListener;
import com.prirara.sdk.api.MagicConstants;

import java.util.List;

public class BannerAdView extends BaseAd
        implements BannerView, BannerListener {

    private long refreshInterval;
    private IBannerAdListener bannerListener;
    private BannerAdController controller;

    public BannerAdView(Activity activity, String slotId, BannerAdParams param) {
        super(activity, slotId);
        loadIntervalMs = param.fetchTimeout;
        refreshInterval = param.refreshTime;
        // loader and controller are the same object; a refresh time of 0 leaves the controller's
        // default 30000 ms interval in place.
        loader = new BannerViewController(activity, this, this, refreshInterval);
        controller = (BannerAdController) loader;
    }

    @Override
    public void deliverLoadResult(AdItem ad) {

    }

    @Override
    public void setListener(IBaseAdListener adListener) {
        super.setListener(adListener);
        // The listener must be an IBannerAdListener, or this cast throws ClassCastException.
        this.bannerListener = (IBannerAdListener) adListener;
    }

    @Override
    public void load() {
        LoadParams param = new LoadParams.LoadParamsBuilder()
                .setSlotId(this.slotId)
                .setAdType(AdType.BANNER)
                .setTimeout(loadIntervalMs)
                .setAdChannel(AdChannel.MAGIC)
                .setOrientation(this.displayMode)
                .setAdCount(refreshInterval == 0 ? 1 : 5)
                .build();
        loadAd(param);
    }

    @Override
    public View getView() {
        return this.controller != null ? this.controller.getView() : null;
    }

    @Override
    public void handleMessage(Message msg) {
        Object data = msg.obj;
        switch (msg.what) {
            case 0:
                // Unchecked cast of obj; setAds ignores a null or empty list.
                onAdsLoaded((List<AdItem>) data);
                break;
            case MagicConstants.TIMEOUT:
            case MagicConstants.NO_AD:
            case MagicConstants.LOAD_AD_ERROR:
            case MagicConstants.FREQUENT:
            case MagicConstants.AD_DESTROY:
            case MagicConstants.AD_DATA_ERROR:
                onLoadFailed(msg.what, (String) data);
                break;
            default:
                onLoadFailed(msg.what, (String) data);
                break;
        }
    }

    private void onAdsLoaded(List<AdItem> ads) {
        if (this.controller != null) {
            this.controller.setAds(ads, true);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // getView returns null after this.
        this.controller = null;
        this.bannerListener = null;
    }

    @Override
    public void onAdReady() {
        if (this.bannerListener != null) {
            this.bannerListener.onAdReady();
        }
    }
}
