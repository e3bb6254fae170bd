/*
 * Routes a click on a promoted app by its action type: APK download, app-store page or search,
 * deep link into an installed app, or Huawei app link. launch is the entry point; launchOrDownload
 * is shared by the installed-DownloadApk branch and the DeepLink branch. Any exception is caught
 * and printed, so a failed launch never reaches the caller.
 */
package com.prirara.sdk.market;

import android.app.Activity;
import android.text.TextUtils;

import com.prirara.sdk.core.SdkContext;
import com.prirara.sdk.download.ApkDownloader;
import com.prirara.sdk.report.AdRequest;
import com.prirara.sdk.util.AppUtils;

/**
 * 点击事件按动作类型分流
 */
public final class AppLauncher {

    /**
     * 判断应用是否存在，如果不存在则进行下载
     */
    private static void launchOrDownload(Activity activity, AppLaunchInfo info) {
        String actionUri = null;
        if (!TextUtils.isEmpty(info.actionUrl) && info.actionUrl.contains(":")) {
            actionUri = info.actionUrl.substring(info.actionUrl.indexOf(":") + 1);
        }
        if (!TextUtils.isEmpty(info.packageName)) {
            if (AppUtils.isPackageInstalled(activity, info.packageName)) {
                AppUtils.launchApp(activity, info.packageName, actionUri);
            } else if (!TextUtils.isEmpty(info.downloadUrl)) {
                ApkDownloader.download(info, activity);
            }
        }
    }

    public static void launch(Activity activity, AppLaunchInfo info, AdRequest adRequest) {
        try {
            if (null != activity && info != null) {

                if ("DownloadApk".equals(info.actionType)) {
                    // The APK is downloaded only when the package is absent; if it is installed,
                    // launchOrDownload opens it instead.
                    if (!AppUtils.isPackageInstalled(activity, info.packageName)) {
                        ApkDownloader.download(info, activity);
                    } else {
                        launchOrDownload(activity, info);
                    }
                } else if ("AppMarket".equals(info.actionType)) {
                    // 跳转到商店
                    String channel = SdkContext.getInstance().getSdkParams().channelName;
                    if (!TextUtils.isEmpty(info.actionUrl)) {
                        // 18 为 "market://search?q=" 的长度，20 为 "market://details?id=" 的长度
                        if (info.actionUrl.startsWith("market://search?q=") && info.actionUrl.length() > 18) {
                            String keyword = info.actionUrl.substring(18);
                            AppMarketLauncher.openSearch(activity, keyword, channel);
                        } else if (info.actionUrl.startsWith("market://details?id=") && info.actionUrl.length() > 20) {
                            // The store is opened for info.packageName, not for the id that
                            // follows in the URL.
                            AppMarketLauncher.openDetails(activity, info.packageName, channel);
                        } else {
                            // Any other or missing action URL falls back to a details-or-search
                            // call that uses the app title as keyword.
                            AppMarketLauncher.openDetailsOrSearch(activity, info.title, info.packageName, channel);
                        }
                    } else {
                        AppMarketLauncher.openDetailsOrSearch(activity, info.title, info.packageName, channel);
                    }
                } else if ("DeepLink".equals(info.actionType)) {
                    launchOrDownload(activity, info);
                } else if ("DeepLinkHuawei".equals(info.actionType)) {
                    // Any other action type, including null, does nothing.
                    AppUtils.openAppLink(activity, info);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
