/*
 * Carries one ad platform's settings as a bean. The root wraps a Param holding the app id, the
 * splash texts, the platform name and one placement id per ad type. The same Param type is the
 * element of ExtraAdParam's list, so remote-config params and server params have one shape.
 * toString serializes the whole object with fastjson, so a log line shows data and its fields as
 * JSON.
 */
package com.zeus.sdk.ad.module;

import com.alibaba.fastjson.JSON;

/**
 * An ad platform's app id and placement ids for this app and channel.
 */
public class AdParam {

    /**
     * Null until setData is called, and then toString prints no data object.
     */
    private Param data;

    public Param getData() {
        return data;
    }

    public void setData(Param data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // fastjson reads the bean getters; with default settings it leaves out fields that are
        // null.
        return JSON.toJSONString(this);
    }

    /**
     * All fields are strings and stay null until set; a null id means no placement for that ad
     * type.
     */
    public static class Param {

        private String platVersion;
        private String cpAppId;
        private String splashId;
        private String splashTitle;
        private String splashDesc;
        private String bannerId;
        private String interstitialId;
        private String interstitialVideoId;
        private String videoId;
        /**
         * This one id serves native ads; Param has no separate id for native icon ads.
         */
        private String nativeId;
        /**
         * A platform name as text; AdChannel.getAdChannel turns it into the enum, giving NONE for
         * a name it does not know.
         */
        private String adChannel;

        public String getPlatVersion() {
            return platVersion;
        }

        public void setPlatVersion(String platVersion) {
            this.platVersion = platVersion;
        }

        public String getCpAppId() {
            return cpAppId;
        }

        public void setCpAppId(String cpAppId) {
            this.cpAppId = cpAppId;
        }

        public String getSplashId() {
            return splashId;
        }

        public void setSplashId(String splashId) {
            this.splashId = splashId;
        }

        public String getSplashTitle() {
            return splashTitle;
        }

        public void setSplashTitle(String splashTitle) {
            this.splashTitle = splashTitle;
        }

        public String getSplashDesc() {
            return splashDesc;
        }

        public void setSplashDesc(String splashDesc) {
            this.splashDesc = splashDesc;
        }

        public String getBannerId() {
            return bannerId;
        }

        public void setBannerId(String bannerId) {
            this.bannerId = bannerId;
        }

        public String getInterstitialId() {
            return interstitialId;
        }

        public void setInterstitialId(String interstitialId) {
            this.interstitialId = interstitialId;
        }

        public String getInterstitialVideoId() {
            return interstitialVideoId;
        }

        public void setInterstitialVideoId(String interstitialVideoId) {
            this.interstitialVideoId = interstitialVideoId;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getNativeId() {
            return nativeId;
        }

        public void setNativeId(String nativeId) {
            this.nativeId = nativeId;
        }

        public String getAdChannel() {
            return adChannel;
        }

        public void setAdChannel(String adChannel) {
            this.adChannel = adChannel;
        }
    }
}
