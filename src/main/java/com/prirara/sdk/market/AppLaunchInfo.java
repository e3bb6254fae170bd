/*
 * Holds what is needed to act on a tapped app promotion (name, package, icon, download and action
 * URLs, a channel string and an action type) and carries it between components as a Parcelable.
 * Instances come from either a recommendation model or an ad item, and AppLauncher later branches
 * on actionType. The Parcel constructor and writeToParcel must read and write the same fields in
 * the same order.
 */
package com.prirara.sdk.market;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.prirara.sdk.ad.model.AdItem;
import com.prirara.sdk.analytics.model.AppRecommendModel;

public class AppLaunchInfo implements Parcelable {

    public String title;// 应用名称

    public String channel;// 广告渠道

    public String packageName;// 应用包名

    public Bitmap icon;// 应用图标

    /**
     * 动作类型：
     * "DownloadApk"（下载apk），"DeepLinkHuawei"（deeplink华为），"DeepLink"，"AppMarket"（应用市场）
     */
    public String actionType;

    public String downloadUrl;// 下载URL

    public String actionUrl;// 动作URL

    public AppLaunchInfo() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: title, packageName, downloadUrl, actionUrl,
     * actionType, icon, channel; changing one side alone shifts every later field.
     */
    protected AppLaunchInfo(Parcel in) {
        title = in.readString();
        packageName = in.readString();
        downloadUrl = in.readString();
        actionUrl = in.readString();
        actionType = in.readString();
        icon = in.readParcelable(Bitmap.class.getClassLoader());
        channel = in.readString();
    }

    /**
     * Parcel readers use this to rebuild instances written by writeToParcel.
     */
    public static final Creator<AppLaunchInfo> CREATOR = new AppLaunchInfoCreator();

    /**
     * Returns null unless both the model and the icon are non-null; the action type is copied from
     * the model unchanged rather than derived.
     */
    public static AppLaunchInfo fromAppInfo(AppRecommendModel appInfo, Bitmap icon) {
        AppLaunchInfo info = null;

        if (appInfo != null && icon != null) {
            info = new AppLaunchInfo();

            info.title = appInfo.getAppName();
            info.packageName = appInfo.getPackageName();
            info.downloadUrl = appInfo.getDownloadUrl();
            info.actionUrl = appInfo.getActiveUri();
            info.channel = appInfo.getIconUrl();
            info.icon = icon;
            info.actionType = appInfo.getType();
        }

        return info;
    }

    /**
     * Returns null for a null item; the action type is derived from the addresses and the first
     * matching rule wins, e.g. addr "a.apk" gives DownloadApk even if the active address starts
     * with "deeplink:". The icon is copied only in the DownloadApk case.
     */
    public static AppLaunchInfo fromDownloadAppInfo(AdItem downloadInfo) {
        AppLaunchInfo info = null;

        if (downloadInfo != null) {
            info = new AppLaunchInfo();
            info.title = downloadInfo.getTitle();
            info.packageName = downloadInfo.getPackageName();
            info.downloadUrl = downloadInfo.getAddr();
            info.actionUrl = downloadInfo.getActiveAddr();
            info.channel = downloadInfo.getIconUrl2();

            if (!TextUtils.isEmpty(downloadInfo.getAddr()) && downloadInfo.getAddr().endsWith(".apk")) {
                info.actionType = "DownloadApk";
                info.icon = downloadInfo.getIconBitmap();
            } else if (!TextUtils.isEmpty(downloadInfo.getActiveAddr()) && downloadInfo.getActiveAddr().startsWith("hiapplink:")) {
                info.actionType = "DeepLinkHuawei";
            } else if (!TextUtils.isEmpty(downloadInfo.getActiveAddr()) && downloadInfo.getActiveAddr().startsWith("deeplink:")) {
                info.actionType = "DeepLink";
            } else if (TextUtils.isEmpty(downloadInfo.getActiveAddr()) || downloadInfo.getActiveAddr().startsWith("market:")) {
                info.actionType = "AppMarket";
            }
        }

        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(packageName);
        dest.writeString(downloadUrl);
        dest.writeString(actionUrl);
        dest.writeString(actionType);
        // A null icon is written as a null marker, so the constructor reads it back as null.
        dest.writeParcelable(icon, flags);
        dest.writeString(channel);
    }
}
