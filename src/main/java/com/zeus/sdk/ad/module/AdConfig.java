/*
 * Holds the server's ad config as a plain bean. The root wraps a Config with one list per ad type,
 * and each list entry pairs a game event name with its show ratio. Every field is null (or 0 for
 * ratio) until its setter runs, and the lists are stored and returned as given, so readers must
 * allow for a missing list. There are no lists for native, icon or exit ads.
 */
package com.zeus.sdk.ad.module;

import java.util.List;

/**
 * The server's ad config: per ad type, the show ratio of each game event ("sence").
 */
public class AdConfig {

    /**
     * Null until setData is called; callers check it before reading a list.
     */
    private Config data;

    public Config getData() {
        return data;
    }

    public void setData(Config data) {
        this.data = data;
    }

    /**
     * Each getter returns null when the config had no entry for that ad type.
     */
    public static class Config {

        private List<EventType> banner;
        private List<EventType> stream;
        private List<EventType> splash;
        private List<EventType> interstitial;
        private List<EventType> interstitialVideo;
        private List<EventType> video;

        public List<EventType> getBanner() {
            return banner;
        }

        public void setBanner(List<EventType> banner) {
            this.banner = banner;
        }

        public List<EventType> getStream() {
            return stream;
        }

        public void setStream(List<EventType> stream) {
            this.stream = stream;
        }

        public List<EventType> getSplash() {
            return splash;
        }

        public void setSplash(List<EventType> splash) {
            this.splash = splash;
        }

        public List<EventType> getInterstitial() {
            return interstitial;
        }

        public void setInterstitial(List<EventType> interstitial) {
            this.interstitial = interstitial;
        }

        public List<EventType> getInterstitialVideo() {
            return interstitialVideo;
        }

        public void setInterstitialVideo(List<EventType> interstitialVideo) {
            this.interstitialVideo = interstitialVideo;
        }

        public List<EventType> getVideo() {
            return video;
        }

        public void setVideo(List<EventType> video) {
            this.video = video;
        }

        /**
         * One entry of a list: the event name under the key "sence" and an int ratio, with no
         * range check.
         */
        public static class EventType {

            private String sence;
            private int ratio;

            public String getSence() {
                return sence;
            }

            public void setSence(String sence) {
                this.sence = sence;
            }

            public int getRatio() {
                return ratio;
            }

            public void setRatio(int ratio) {
                this.ratio = ratio;
            }
        }
    }
}
