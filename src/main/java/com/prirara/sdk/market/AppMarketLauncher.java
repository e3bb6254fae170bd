package com.prirara.sdk.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.prirara.sdk.util.AppUtils;
import com.prirara.sdk.util.Logger;
import com.zeus.sdk.AresAnalyticsAgent;

import java.util.HashMap;
import java.util.Map;

public class AppMarketLauncher {

    private static final String TAG = "com.prirara.sdk.market.AppMarketLauncher";

    /**
     * Keys are channel names and several keys share one store package; an unknown channel gets
     * null, so the intent is left unpinned and the system picks any handler for the market URI.
     */
    private static Map<String, String> marketPackages = new HashMap<>();

    static {
        marketPackages.put("oppo", "com.oppo.market");
        marketPackages.put("huawei", "com.huawei.appmarket");
        marketPackages.put("huaweiapp", "com.huawei.appmarket");
        marketPackages.put("jinli", "gn.com.android.gamehall");
        marketPackages.put("jinlionline", "gn.com.android.gamehall");
        marketPackages.put("meizu", "com.meizu.mstore");
        marketPackages.put("meizusingle", "com.meizu.mstore");
        marketPackages.put("uc", "cn.ninegame.gamemanager");
        marketPackages.put("ucsingle", "cn.ninegame.gamemanager");
        marketPackages.put("vivo", "com.bbk.appstore");
        marketPackages.put("vivoapp", "com.bbk.appstore");
        marketPackages.put("vivoonline", "com.bbk.appstore");
        marketPackages.put("xiaomi", "com.xiaomi.market");
        marketPackages.put("ysdk", "com.tencent.android.qqdownloader");
        marketPackages.put("lenovosingle", "com.lenovo.leos.appstore");
        marketPackages.put("baidu", "com.baidu.appsearch");
        marketPackages.put("baidusingle", "com.baidu.appsearch");
        marketPackages.put("qihoo", "com.qihoo.appstore");
        marketPackages.put("qihoosingle", "com.qihoo.appstore");
        marketPackages.put("samsung", "com.sec.android.app.samsungapps");
        marketPackages.put("samsungonline", "com.sec.android.app.samsungapps");
        marketPackages.put("nubia", "cn.nubia.neostore");
        marketPackages.put("nubiasingle", "cn.nubia.neostore");
        marketPackages.put("meitu", "com.android.meitu.appstore");
        marketPackages.put("letv", "com.letv.games");
    }

    public static void openDetails(Context context, String packageName, String channel) {
        Logger.debug(TAG, "[launchAppMarketOfDetails] appPackage=" + packageName + " ,channel=" + channel);
        try {
            // The context must be an Activity; otherwise the call does nothing.
            if (null == context || TextUtils.isEmpty(packageName) || !(context instanceof Activity)) {
                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);

            if (!TextUtils.isEmpty(channel)) {
                String pkg = marketPackages.get(channel);
                if ("iapppay".equals(channel) || "iapppayonline".equals(channel)) {
                }
                // The store is pinned only if installed, because an intent pinned to an absent
                // package resolves to no activity and startActivity would throw.
                if (!TextUtils.isEmpty(pkg) && AppUtils.isPackageInstalled(context.getApplicationContext(), pkg)) {
                    intent.setPackage(pkg);
                }
            }

            Uri uri = Uri.parse("market://details?id=" + packageName);

            // With the Samsung store installed, the intent is replaced outright (dropping
            // ACTION_VIEW and any pinned package) by an explicit component call carrying an http
            // detail URL; without it the plain market URI is used.
            if ("samsung".equals(channel) || "samsungonline".equals(channel)) {
                if (AppUtils.isPackageInstalled(context, "com.sec.android.app.samsungapps")) {
                    intent = new Intent();
                    uri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=" + packageName);
                    intent.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main");
                    intent.setData(uri);
                } else {
                    intent.setData(uri);
                }
            } else {
                intent.setData(uri);
            }

            // Added on every path, including the replaced Samsung intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch (Exception exc) {
            Logger.error(TAG, exc);
        }
    }

    public static void openDetailsOrSearch(Context context, String keyword, String packageName, String channel) {
        try {
            if (null == context || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(keyword) || !(context instanceof Activity)) {
                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = null;

            if (!TextUtils.isEmpty(channel)) {
                String pkg = marketPackages.get(channel);
                if ("iapppay".equals(channel) || "iapppayonline".equals(channel)) {
                }
                if (!TextUtils.isEmpty(pkg) && AppUtils.isPackageInstalled(context.getApplicationContext(), pkg)) {
                    uri = Uri.parse("market://details?id=" + packageName);
                    intent.setPackage(pkg);
                }
            }

            // A null uri here means the channel's store was unknown or not installed.
            if (uri == null) {
                uri = Uri.parse("market://search?q=" + keyword);
            }

            // For Samsung channels with that store installed, the details page for packageName is
            // opened even when a search would otherwise have been used.
            if ("samsung".equals(channel) || "samsungonline".equals(channel)) {
                if (AppUtils.isPackageInstalled(context, "com.sec.android.app.samsungapps")) {
                    intent = new Intent();
                    uri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=" + packageName);
                    intent.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main");
                    intent.setData(uri);
                } else {
                    intent.setData(uri);
                }
            } else {
                intent.setData(uri);
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch (Exception exc) {
            Logger.error(TAG, exc);
        }
    }

    /**
     * Sends one Keyword_Search_Analytics event with a single Keyword entry; an empty keyword sends
     * nothing.
     */
    private static void reportSearchKeyword(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            Map<String, String> map = new HashMap<>(1);
            map.put("Keyword", keyword);
            AresAnalyticsAgent.onEvent("Keyword_Search_Analytics", map);
        }
    }

    /**
     * Same pinning and Samsung handling as openDetails, but with a search URI built from the
     * keyword as given.
     */
    public static void openSearch(Context context, String keyword, String channel) {
        Logger.debug(TAG, "[launchAppMarketOfSearch] keyword=" + keyword + " ,channel=" + channel);
        try {
            if (null == context || TextUtils.isEmpty(keyword) || !(context instanceof Activity)) {
                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);

            if (!TextUtils.isEmpty(channel)) {
                String pkg = marketPackages.get(channel);
                if ("iapppay".equals(channel) || "iapppayonline".equals(channel)) {
                }
                if (!TextUtils.isEmpty(pkg) && AppUtils.isPackageInstalled(context.getApplicationContext(), pkg)) {
                    intent.setPackage(pkg);
                }
            }

            Uri uri = Uri.parse("market://search?q=" + keyword);

            if ("samsung".equals(channel) || "samsungonline".equals(channel)) {
                if (AppUtils.isPackageInstalled(context, "com.sec.android.app.samsungapps")) {
                    intent = new Intent();
                    // The Samsung store's main activity receives the keyword inside an http URI
                    // instead of a market search URI.
                    uri = Uri.parse("http://SearchResult/" + keyword);
                    intent.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main");
                    intent.setData(uri);
                } else {
                    intent.setData(uri);
                }
            } else {
                intent.setData(uri);
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            // Reported only once startActivity has returned; if it throws, the catch block skips
            // the report.
            reportSearchKeyword(keyword);

        } catch (Exception exc) {
            Logger.error(TAG, exc);
        }
    }

}
