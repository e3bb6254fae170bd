/*
 * Holds one ad event record for local analytics storage. fromEvent builds an instance from an
 * AdRequest: it stamps the current time, asks AppUtils whether the package in event.source is
 * installed, and starts with upload false. The setters let callers fill or adjust fields, and
 * toContentValues turns the record into key/value pairs for a database write. The id field is set
 * separately and is not part of the written values.
 */
package com.prirara.sdk.analytics.model;

import android.content.ContentValues;

import com.prirara.sdk.core.SdkContext;
import com.prirara.sdk.report.AdRequest;
import com.prirara.sdk.util.AppUtils;

public class AdEventAnalyticsModel {
    /**
     * Row id, set through setId and read by getId; neither fromEvent nor toContentValues touches
     * it.
     */
    private int id;
    private String channel;
    private String fromAppName;
    private String fromPackageName;
    private String appName;
    private String packageName;
    private String adType;
    private String eventType;
    private String recommendType;
    private long timestamp;
    /**
     * Whether the package stored in packageName was installed at the moment fromEvent ran; written
     * as 1 or 0.
     */
    private boolean install;
    /**
     * fromEvent starts this flag at false, and toContentValues writes it as 1 or 0.
     */
    private boolean upload;

    /**
     * 由事件生成本事件分析对象，事件为空时返回null
     */
    public static AdEventAnalyticsModel fromEvent(AdRequest event) {
        AdEventAnalyticsModel em = null;
        if (event != null) {
            em = new AdEventAnalyticsModel();
            // Request fields are copied as written here: appId goes to channel, deviceId to
            // fromAppName, packageName to fromPackageName, slotId to appName, source to
            // packageName, scene to adType, extra to eventType and channel to recommendType.
            em.setChannel(event.appId);
            em.setFromAppName(event.deviceId);
            em.setFromPackageName(event.packageName);
            em.setAppName(event.slotId);
            em.setPackageName(event.source);
            em.setAdType(event.scene);
            em.setEventType(event.extra);
            em.setRecommendType(event.channel);
            em.setTimestamp(System.currentTimeMillis());
            // The install check uses event.source, the same value stored as packageName, with the
            // context held by SdkContext.
            em.setInstall(AppUtils.isPackageInstalled(SdkContext.getInstance().getContext(), event.source));
            em.setUpload(false);
        }
        return em;
    }

    public String getAdType() {
        return adType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setInstall(boolean install) {
        this.install = install;
    }

    public String getChannel() {
        return channel;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public String getEventType() {
        return eventType;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getId() {
        return id;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setFromAppName(String fromAppName) {
        this.fromAppName = fromAppName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setFromPackageName(String fromPackageName) {
        this.fromPackageName = fromPackageName;
    }

    /**
     * Builds one row's values using keys that match the field names; id is left out.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("channel", channel);
        values.put("fromAppName", fromAppName);
        values.put("fromPackageName", fromPackageName);
        values.put("appName", appName);
        values.put("packageName", packageName);
        values.put("adType", adType);
        values.put("eventType", eventType);
        values.put("recommendType", recommendType);
        // A timestamp of 0 means it was never set, so the current time is filled in and stored
        // back on the object; a second call then writes that same value instead of a new time.
        if (timestamp == 0) {
            timestamp = System.currentTimeMillis();
        }
        values.put("timestamp", timestamp);
        // ContentValues gets integers for the booleans: true becomes 1 and false becomes 0.
        values.put("install", install ? 1 : 0);
        values.put("upload", upload ? 1 : 0);

        return values;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    /**
     * Includes id and every other field, for logging.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AdEventAnalyticsModel{");
        sb.append("id=").append(id);
        sb.append(", channel='").append(channel).append('\'');
        sb.append(", fromAppName='").append(fromAppName).append('\'');
        sb.append(", fromPackageName='").append(fromPackageName).append('\'');
        sb.append(", appName='").append(appName).append('\'');
        sb.append(", packageName='").append(packageName).append('\'');
        sb.append(", adType='").append(adType).append('\'');
        sb.append(", eventType='").append(eventType).append('\'');
        sb.append(", recommendType='").append(recommendType).append('\'');
        sb.append(", timestamp=").append(timestamp);
        sb.append(", install=").append(install);
        sb.append(", upload=").append(upload);
        sb.append('}');
        return sb.toString();
    }
}
