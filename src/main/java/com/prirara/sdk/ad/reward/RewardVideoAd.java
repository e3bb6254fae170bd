/*
 * Wraps a reward-video slot for the app: load() builds video load parameters for the base class,
 * while show() and isReady() go to the RewardVideoPresenter made in the constructor. The presenter
 * gets this object as its listener, so its readiness and playback events arrive here and are
 * forwarded to the IRewardVideoAdListener from setListener; with no such listener they are
 * dropped.
 */
package com.prirara.sdk.ad.reward;

import android.app.Activity;

import com.prirara.sdk.ad.AdChannel;
import com.prirara.sdk.ad.AdType;
import com.prirara.sdk.ad.BaseAd;
import com.prirara.sdk.ad.LoadParams;
import com.prirara.sdk.api.IBaseAdListener;
import com.prirara.sdk.api.video.IRewardVideoAdListener;

public class RewardVideoAd extends BaseAd implements RewardVideoReadyApi, RewardVideoListener {

    private IRewardVideoAdListener rewardListener;
    private RewardVideoAdApi adApi;

    public RewardVideoAd(Activity activity, String slotId) {
        super(activity, slotId);
        this.loader = new RewardVideoPresenter(activity, this, this);
        // loader and adApi are the same presenter object, so readiness follows the presenter's
        // ready flag.
        this.adApi = (RewardVideoAdApi) this.loader;
    }

    @Override
    public void onVideoPlayError(int code, String message) {
        if (this.rewardListener != null) {
            this.rewardListener.onVideoPlayError(code, message);
        }
    }

    @Override
    public void setListener(IBaseAdListener listener) {
        super.setListener(listener);
        // The cast throws ClassCastException for any other listener type; null passes and stops
        // the forwarding.
        this.rewardListener = (IRewardVideoAdListener) listener;
    }

    @Override
    public boolean isReady() {
        // False when no presenter exists.
        return this.adApi != null ? this.adApi.isReady() : false;
    }

    @Override
    public void show() {
        if (this.adApi != null) {
            this.adApi.show();
        }
    }

    @Override
    public void load() {
        // The timeout is loadIntervalMs and the orientation displayMode, both inherited fields.
        LoadParams params = new LoadParams.LoadParamsBuilder()
                .setSlotId(slotId)
                .setAdType(AdType.VIDEO)
                .setTimeout(loadIntervalMs)
                .setAdChannel(AdChannel.MAGIC)
                .setOrientation(displayMode)
                .build();
        loadAd(params);
    }

    @Override
    public void onVideoPlayComplete() {
        if (this.rewardListener != null) {
            this.rewardListener.onVideoPlayComplete();
        }
    }

    @Override
    public void onVideoPlayStart() {
        if (this.rewardListener != null) {
            this.rewardListener.onVideoPlayStart();
        }
    }

    @Override
    public void onAdReady() {
        if (this.rewardListener != null) {
            this.rewardListener.onAdReady();
        }
    }
}
