/*
 * Carries one native ad's title, description, button text and image addresses to the game's
 * INativeAdListener.onAdShow. It is a plain bean: every field is null until set and is returned
 * unchanged.
 */
package com.zeus.sdk.ad.module;

/**
 * A native ad's texts and image addresses for the game.
 */
public class NativeAdData {

    private String adIconUrl;
    private String adImgUrl;
    private String adLogoUrl;
    private String adTitle;
    private String adDesc;
    private String adClickBtnText;

    public String getAdIconUrl() {
        return adIconUrl;
    }

    public void setAdIconUrl(String adIconUrl) {
        this.adIconUrl = adIconUrl;
    }

    public String getAdImgUrl() {
        return adImgUrl;
    }

    public void setAdImgUrl(String adImgUrl) {
        this.adImgUrl = adImgUrl;
    }

    public String getAdLogoUrl() {
        return adLogoUrl;
    }

    public void setAdLogoUrl(String adLogoUrl) {
        this.adLogoUrl = adLogoUrl;
    }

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

    public String getAdClickBtnText() {
        return adClickBtnText;
    }

    public void setAdClickBtnText(String adClickBtnText) {
        this.adClickBtnText = adClickBtnText;
    }

    @Override
    public String toString() {
        // adLogoUrl is left out of this text, and null fields print as "null".
        return "NativeAdData{title=" + adTitle + ", desc=" + adDesc + ", icon=" + adIconUrl + ", img=" + adImgUrl
                + ", button=" + adClickBtnText + "}";
    }
}
