/*
 * Holds one shown notification for an app recommendation so it can be stored locally. create
 * combines the AppLaunchInfo and the notification id with data about the host app, which it reads
 * through SdkContext and AppUtils. toContentValues turns the result into a row. create returns
 * null when appInfo is null; the id field is set separately and is not written.
 */
package com.prirara.sdk.analytics.model;

import android.content.ContentValues;
import android.text.TextUtils;

import com.prirara.sdk.core.SdkContext;
import com.prirara.sdk.market.AppLaunchInfo;
import com.prirara.sdk.util.AppUtils;

public class NotificationModel {
    private int id;
    private String channel;
    private String fromAppName;
    private String fromPackageName;
    private String appName;
    private String packageName;
    private String downloadUrl;
    private int notificationId;
    private String iconUrl;
    private String extraData;
    private long timestamp;

    public static NotificationModel create(AppLaunchInfo appInfo, int notificationId) {
        NotificationModel nm = null;
        if (appInfo != null) {
            nm = new NotificationModel();
            // Channel comes from the SDK parameters rather than from appInfo; the host app's label
            // and package name come from the context that SdkContext holds.
            nm.setChannel(SdkContext.getInstance().getSdkParams().channelName);
            nm.setFromAppName(AppUtils.getAppLabel(SdkContext.getInstance().getContext()));
            nm.setFromPackageName(AppUtils.getPackageName(SdkContext.getInstance().getContext()));
            nm.setAppName(appInfo.title);
            nm.setPackageName(appInfo.packageName);
            nm.setDownloadUrl(appInfo.downloadUrl);
            nm.setNotificationId(notificationId);
            // iconUrl is taken from appInfo.channel, as mapped here.
            nm.setIconUrl(appInfo.channel);
            // extra keeps the text after the first colon of actionUrl: "abc:xyz" gives "xyz",
            // "a:b:c" gives "b:c", and "abc:" gives an empty string. A null or empty actionUrl, or
            // one with no colon, leaves extra null.
            String extra = null;
            if (!TextUtils.isEmpty(appInfo.actionUrl) && appInfo.actionUrl.contains(":")) {
                extra = appInfo.actionUrl.substring(appInfo.actionUrl.indexOf(":") + 1);
            }
            nm.setExtraData(extra);
            nm.setTimestamp(System.currentTimeMillis());
        }
        return nm;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getFromAppName() {
        return fromAppName;
    }

    public void setFromAppName(String fromAppName) {
        this.fromAppName = fromAppName;
    }

    public String getFromPackageName() {
        return fromPackageName;
    }

    public void setFromPackageName(String fromPackageName) {
        this.fromPackageName = fromPackageName;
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

    public int getNotificationId() {
        return notificationId;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Keys mix field names with snake_case keys (download_url, notification_id, icon_url,
     * extra_data); id is not included.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("channel", channel);
        values.put("fromAppName", fromAppName);
        values.put("fromPackageName", fromPackageName);
        values.put("appName", appName);
        values.put("packageName", packageName);
        values.put("download_url", downloadUrl);
        values.put("notification_id", notificationId);
        values.put("icon_url",iconUrl);
        values.put("extra_data", extraData);
        // 0 counts as unset: the current time is filled in and kept, so repeated calls all write
        // one value.
        if (timestamp == 0) {
            timestamp = System.currentTimeMillis();
        }
        values.put("timestamp", timestamp);

        return values;
    }
}
