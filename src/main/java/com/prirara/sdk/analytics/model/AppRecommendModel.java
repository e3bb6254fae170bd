/*
 * Holds one recommended app for local storage. create copies an AppLaunchInfo into a new instance
 * stamped with the current time, or returns null when given null, and toContentValues produces the
 * row values.
 */
package com.prirara.sdk.analytics.model;

import android.content.ContentValues;

import com.prirara.sdk.market.AppLaunchInfo;

public class AppRecommendModel {
    private int id;
    private String appName;
    private String packageName;
    private String downloadUrl;
    private String activeUri;
    private String type;
    private String iconUrl;
    private long timestamp;

    public static AppRecommendModel create(AppLaunchInfo appInfo) {
        AppRecommendModel arm = null;
        if (appInfo != null) {
            arm = new AppRecommendModel();
            arm.setAppName(appInfo.title);
            arm.setPackageName(appInfo.packageName);
            arm.setDownloadUrl(appInfo.downloadUrl);
            arm.setActiveUri(appInfo.actionUrl);
            arm.setType(appInfo.actionType);
            // iconUrl takes appInfo.channel, and type takes actionType, as mapped here.
            arm.setIconUrl(appInfo.channel);
            arm.setTimestamp(System.currentTimeMillis());
        }
        return arm;
    }

    public String getActiveUri() {
        return activeUri;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setActiveUri(String activeUri) {
        this.activeUri = activeUri;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getId() {
        return id;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    /**
     * downloadUrl, activeUri and iconUrl are written under the snake_case keys download_url,
     * active_uri and icon_url, while the other keys keep their field names; id is not written.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("appName", appName);
        values.put("packageName", packageName);
        values.put("download_url", downloadUrl);
        values.put("active_uri", activeUri);
        values.put("type", type);
        values.put("icon_url",iconUrl);
        // An unset timestamp of 0 is replaced by the current time and stored back, so later calls
        // reuse that value.
        if (timestamp == 0) {
            timestamp = System.currentTimeMillis();
        }
        values.put("timestamp", timestamp);

        return values;
    }
}
