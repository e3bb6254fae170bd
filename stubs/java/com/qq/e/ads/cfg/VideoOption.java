// Stand-in for the Tencent (GDT) ad SDK (an ad service, not rebuilt here): a load answers its
// listener on the main thread, with a plain solid view as the ad, or with an error for an empty id.
package com.qq.e.ads.cfg;

/**
 * How a video ad plays; the stand-in's ads are not videos.
 */
public class VideoOption {

    public enum AutoPlayPolicy {
        WIFI, ALWAYS, NEVER
    }

    public static class Builder {

        public Builder setAutoPlayPolicy(AutoPlayPolicy policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
