/*
 * Carries a native icon ad to the game through INativeIconAdListener.onAdShow, together with a way
 * back. The adapter that builds the data sets an OnNativeIconAdListener. When the game draws or
 * taps the icon, its calls to onAdShow and onAdClick are passed on to that listener.
 */
package com.zeus.sdk.ad.module;

/**
 * A native icon ad for the game (the icon is a local file path); the game reports its show and
 * clicks through onAdShow() and onAdClick().
 */
public class NativeIconAdData {

    public interface OnNativeIconAdListener {

        void onAdShow();

        void onAdClick();
    }

    private String adTitle;
    private String adDesc;
    private String adIconUrl;
    /**
     * If no listener is set, onAdShow and onAdClick do nothing, so the game's reports are dropped.
     */
    private OnNativeIconAdListener iconAdListener;

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public String getAdIconUrl() {
        return adIconUrl;
    }

    public void setAdIconUrl(String adIconUrl) {
        this.adIconUrl = adIconUrl;
    }

    public void setIconAdListener(OnNativeIconAdListener iconAdListener) {
        this.iconAdListener = iconAdListener;
    }

    public void onAdShow() {
        if (iconAdListener != null) {
            iconAdListener.onAdShow();
        }
    }

    public void onAdClick() {
        if (iconAdListener != null) {
            iconAdListener.onAdClick();
        }
    }

    @Override
    public String toString() {
        // The listener is left out of this text.
        return "NativeIconAdData{title=" + adTitle + ", desc=" + adDesc + ", icon=" + adIconUrl + "}";
    }
}
