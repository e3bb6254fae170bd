/*
 * Describes one ad event request. The builder gathers slot, source, scene and channel, and the
 * constructor fills appId, deviceId and packageName from the SDK when they are empty. The builder
 * has no setters for those three or for extra, so the three always come from the SDK and extra
 * stays null.
 */
package com.prirara.sdk.report;

import android.text.TextUtils;

import com.prirara.sdk.core.SdkContext;
import com.prirara.sdk.util.AppUtils;

public class AdRequest {

    public String appId;
    public String deviceId;
    public String packageName;
    public String slotId;
    public String source;
    public String scene;
    public String extra;
    public String channel;

    /**
     * Requires SdkContext to be initialized, because the fallbacks read its params and context.
     */
    public AdRequest(AdRequestBuilder builder) {
        this.appId = builder.appId;
        if (TextUtils.isEmpty(this.appId)) {
            this.appId = SdkContext.getInstance().getSdkParams().appId;
        }
        this.deviceId = builder.deviceId;
        if (TextUtils.isEmpty(deviceId)) {
            this.deviceId = AppUtils.getAppLabel(SdkContext
                    .getInstance().getContext());
        }
        this.packageName = builder.packageName;
        if (TextUtils.isEmpty(this.packageName)) {
            this.packageName = AppUtils.getPackageName(SdkContext
                    .getInstance().getContext());
        }
        this.slotId = builder.slotId;
        this.source = builder.source;
        this.scene = builder.scene;
        this.extra = builder.extra;
        this.channel = builder.channel;
    }

    /**
     * Setters return the builder for chaining and accept null without checks.
     */
    public static class AdRequestBuilder {
        private String appId;
        private String deviceId;
        private String packageName;
        private String slotId;
        private String source;
        private String scene;
        private String extra;
        private String channel;

        public AdRequestBuilder setScene(String scene) {
            this.scene = scene;
            return this;
        }

        /**
         * Each build reads SdkContext again to fill the fallbacks.
         */
        public AdRequest build() {
            return new AdRequest(this);
        }

        public AdRequestBuilder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public AdRequestBuilder setSource(String source) {
            this.source = source;
            return this;
        }

        public AdRequestBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }
    }
}
