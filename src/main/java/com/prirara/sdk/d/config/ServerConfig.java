/*
 * Derives request settings from the extra params held by SdkContext and keeps the last known
 * values in SpUtils storage, so later calls still find a URL or host when the params are absent or
 * empty. Header entries go onto request builders. URLs that do not start with "http" get a scheme
 * and a host added in front: https for ad and upload URLs, http for images. Each method reads the
 * params from SdkContext again on every call.
 */
package com.prirara.sdk.d.config;

import android.content.Context;
import android.text.TextUtils;

import com.prirara.sdk.api.MagicExtraParams;
import com.prirara.sdk.core.SdkContext;
import com.prirara.sdk.lib.http.HttpRequest;
import com.prirara.sdk.util.SpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ServerConfig {

    /**
     * A null builder is returned as null; otherwise every header entry is applied in the map's
     * iteration order, and the same builder is returned for chaining.
     */
    public static HttpRequest.Builder addExtraParams(HttpRequest.Builder builder) {
        if (builder != null) {
            MagicExtraParams extraParams = SdkContext.getInstance().getExtraParams();
            if (extraParams != null) {
                Map<String, String> header = extraParams.header;
                if (header != null && header.size() > 0) {
                    Set<Map.Entry<String, String>> entries = header.entrySet();
                    for (Map.Entry<String, String> entry : entries) {
                        builder.header(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        return builder;
    }

    /**
     * Order of choice is a non-empty "load_hermes_ad" entry, then the stored "load_ad_url", then
     * the fixed relative path. A null or empty URL map skips straight to the fixed path without
     * reading storage.
     */
    public static String resolveAdUrl(Context context) {
        String url = null;
        MagicExtraParams extraParams = SdkContext.getInstance().getExtraParams();
        if (extraParams != null) {
            Map<String, String> urlMap = extraParams.url;
            if (urlMap != null && urlMap.size() > 0) {
                url = urlMap.get("load_hermes_ad");

                if (TextUtils.isEmpty(url)) {
                    url = SpUtils.getSpValue(context, "load_ad_url");
                } else {
                    // Storing the configured URL lets a later call with the entry missing reuse
                    // it.
                    SpUtils.putSpValue(context, "load_ad_url", url);
                }

                if (TextUtils.isEmpty(url)) {
                    url = "/yunsdk/admgmt/client/recommend/channelRecommend";
                }
            } else {
                url = "/yunsdk/admgmt/client/recommend/channelRecommend";
            }
        } else {
            url = "/yunsdk/admgmt/client/recommend/channelRecommend";
        }
        if (!url.startsWith("http")) {
            String baseHost = getBaseHost();
            // A configured host is stored and used; an empty one is replaced by the host stored on
            // an earlier call.
            if (!TextUtils.isEmpty(baseHost)) {
                SpUtils.putSpValue(context, "base_host", baseHost);
            } else {
                baseHost = SpUtils.getSpValue(context, "base_host");
            }
            url = "https://" + baseHost + url;
        }
        return url;
    }

    public static String resolveImageUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (!url.startsWith("http")) {
            String imageHost = getImageHost();
            if (!TextUtils.isEmpty(imageHost)) {
                SpUtils.putSpValue(context, "image_host", imageHost);
            } else {
                imageHost = SpUtils.getSpValue(context, "image_host");
            }
            url = "http://" + imageHost + url;
        }
        return url;
    }

    /**
     * Only the header map decides the answer; URL entries and hosts are ignored.
     */
    public static boolean hasExtraParams() {
        MagicExtraParams extraParams = SdkContext.getInstance().getExtraParams();
        if (extraParams != null) {
            Map<String, String> header = extraParams.header;
            if (header != null && header.size() != 0) {
                return true;
            }
        }
        return false;
    }

    public static String getImageHost() {
        MagicExtraParams extraParams = SdkContext.getInstance().getExtraParams();
        if (extraParams != null) {
            return extraParams.imageHost;
        }
        return "";
    }

    private static String getBaseHost() {
        MagicExtraParams extraParams = SdkContext.getInstance().getExtraParams();
        if (extraParams != null) {
            return extraParams.baseHost;
        }
        return "";
    }


    /**
     * True once per calendar day: the first call of a day stores the day and answers true.
     */
    public static synchronized boolean isNewDay() {
        Context context = SdkContext.getInstance().getContext();
        // A new formatter on each call means none is shared across threads; the day follows the
        // default time zone.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
        // Any stored value other than today's string, including an absent one, leads to storing
        // today and answering true.
        if (today.equals(SpUtils.getSpValue(context, "stat_upload_day"))) {
            return false;
        }
        SpUtils.putSpValue(context, "stat_upload_day", today);
        return true;
    }

    /**
     * The event upload address: "upload_hermes_ad_event" of the configured URL map, which is also
     * stored, else the stored one; a relative one goes to the base host. Null when none is known.
     */
    public static String resolveUploadUrl(Context context) {
        MagicExtraParams extraParams = SdkContext.getInstance().getExtraParams();
        // Unlike resolveAdUrl, there is no fixed fallback path, so with no entry the result is
        // whatever storage holds for "upload_ad_url".
        String url = extraParams == null || extraParams.url == null ? null : extraParams.url.get("upload_hermes_ad_event");
        if (TextUtils.isEmpty(url)) {
            url = SpUtils.getSpValue(context, "upload_ad_url");
        } else {
            SpUtils.putSpValue(context, "upload_ad_url", url);
        }
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            String baseHost = getBaseHost();
            url = "https://" + (TextUtils.isEmpty(baseHost) ? SpUtils.getSpValue(context, "base_host") : baseHost) + url;
        }
        return url;
    }
}
