/*
 * Carries the options for one ad load, built through LoadParamsBuilder, which supplies defaults
 * and normalizes some inputs. build() copies the builder's current values into a new LoadParams.
 * Fields with no builder setter (gravity, sourceType, width, height) stay at zero, and pos is
 * never assigned by the constructor.
 */
package com.prirara.sdk.ad;

import android.content.res.Configuration;

public final class LoadParams {

    public long timeout;
    public AdChannel adChannel;
    public AdType adType;
    public String slotId;
    public int adCount;

    public int gravity;
    public int sourceType;
    public int width;
    public int height;
    public int orientation;
    public int pos;

    private LoadParams(LoadParamsBuilder builder) {
        this.timeout = builder.timeout;
        this.adChannel = builder.adChannel;
        this.adType = builder.adType;
        this.slotId = builder.slotId;
        this.adCount = builder.adCount;

        this.gravity = builder.gravity;
        this.sourceType = builder.sourceType;
        this.width = builder.width;
        this.height = builder.height;
        this.orientation = builder.orientation;
    }

    @Override
    public String toString() {
        return "LoadParams{" +
                "timeout=" + timeout +
                ", adChannel=" + adChannel +
                ", adType=" + adType +
                ", slotId='" + slotId + '\'' +
                ", gravity=" + gravity +
                ", sourceType=" + sourceType +
                ", width=" + width +
                ", height=" + height +
                ", orientation=" + orientation +
                '}';
    }

    public static class LoadParamsBuilder {
        /**
         * Defaults are a 3000 ms timeout, the MAGIC channel, type NONE, one ad and portrait
         * orientation.
         */
        private long timeout = 3000;
        private AdChannel adChannel = AdChannel.MAGIC;
        private AdType adType = AdType.NONE;
        private String slotId;
        private int adCount = 1;

        private int gravity;
        private int sourceType;
        private int width;
        private int height;
        private int orientation = Configuration.ORIENTATION_PORTRAIT;

        public LoadParamsBuilder setTimeout(long timeout) {
            if (timeout >= 3 * 1000L && timeout <= 5 * 1000L) {
                this.timeout = timeout;
            }
            this.timeout = timeout;
            return this;
        }

        /**
         * Null is ignored and the earlier value kept; setAdType below follows the same rule.
         */
        public LoadParamsBuilder setAdChannel(AdChannel adChannel) {
            if (adChannel != null) {
                this.adChannel = adChannel;
            }
            return this;
        }

        public LoadParamsBuilder setAdType(AdType adType) {
            if (adType != null) {
                this.adType = adType;
            }
            return this;
        }

        /**
         * No check is made, so a null or empty slot id passes through to the built params.
         */
        public LoadParamsBuilder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        /**
         * Clamps the count to 1..10: 0 or -3 become 1, and 25 becomes 10.
         */
        public LoadParamsBuilder setAdCount(int adCount) {
            if (adCount <= 0) {
                adCount = 1;
            } else if (adCount > 10) {
                adCount = 10;
            }
            this.adCount = adCount;
            return this;
        }

        /**
         * Accepts only ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE; any other value, such as
         * ORIENTATION_UNDEFINED, keeps the current one.
         */
        public LoadParamsBuilder setOrientation(int orientation) {
            if (Configuration.ORIENTATION_PORTRAIT == orientation
                    || Configuration.ORIENTATION_LANDSCAPE == orientation) {
                this.orientation = orientation;
            }
            return this;
        }

        /**
         * May be called repeatedly; each call returns a new object built from the builder's
         * current state.
         */
        public LoadParams build() {
            return new LoadParams(this);
        }

    }
}
