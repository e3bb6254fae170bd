/*
 * Obtains ad data from the server or from a two-level cache, and posts event stats. loadAdData
 * takes the network path only while networkEnabled is true and the type is not SPLASH; otherwise,
 * or when the network yields nothing, loadCachedAdData serves the in-memory cachedData or
 * re-parses the JSON stored under magic_ad_data. A response carrying data updates cachedData and
 * stores the raw JSON. All HTTP goes through Tracker's client, so Tracker.init must have run
 * first.
 */
package com.prirara.sdk.network;

import android.content.Context;
import android.text.TextUtils;

import com.prirara.sdk.ad.AdType;
import com.prirara.sdk.ad.LoadParams;
import com.prirara.sdk.entity.MagicEntity;
import com.prirara.sdk.json.JsonSerializer;
import com.prirara.sdk.lib.http.HttpCall;
import com.prirara.sdk.lib.http.HttpRequest;
import com.prirara.sdk.lib.http.HttpResponse;
import com.prirara.sdk.lib.http.HttpResponseBody;
import com.prirara.sdk.lib.http.MediaType;
import com.prirara.sdk.lib.http.RequestBody;
import com.prirara.sdk.d.ad.AdRequests;
import com.prirara.sdk.d.config.ServerConfig;
import com.prirara.sdk.util.Logger;
import com.prirara.sdk.util.SpUtils;
import com.prirara.sdk.api.MagicConstants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Ad fetcher.
 */

public final class AdFetcher {
    static final String TAG = "com.prirara.sdk.network.AdFetcher";

    /**
     * Cleared before the first network request is sent and never set back here, so after one
     * attempt, successful or not, every later load uses the cache.
     */
    private static boolean networkEnabled = true;
    /**
     * Last parsed response from the network or storage; it may hold an unsuccessful or empty
     * parse, which loadCachedAdData treats as a miss.
     */
    private static MagicEntity cachedData;

    private static MagicEntity parseMagicEntity(String cachedValue) {
        return JsonSerializer.fromJson(cachedValue, MagicEntity.class);
    }

    private static List<MagicEntity.AdData> loadCachedAdData(Context context) {
        List<MagicEntity.AdData> cachedAdData = null;
        // Callers get a new list each time, so changing it leaves cachedData's list as is; the
        // entries themselves are shared.
        if (cachedData != null && cachedData.isSuccess() && cachedData.getData() != null && cachedData.getData().size() > 0) {
            cachedAdData = new ArrayList<MagicEntity.AdData>(cachedData.getData().size());
            cachedAdData.addAll(cachedData.getData());
        } else {
            // Reached when the memory copy is missing or unusable, e.g. right after process start;
            // a null or failed parse makes the method return null.
            final String cachedValue = SpUtils.getSpValue(context, "magic_ad_data");
            if (!TextUtils.isEmpty(cachedValue)) {
                cachedData = parseMagicEntity(cachedValue);
                if (cachedData != null && cachedData.isSuccess()
                        && cachedData.getData() != null
                        && cachedData.getData().size() > 0) {
                    cachedAdData = new ArrayList<MagicEntity.AdData>(cachedData.getData().size());
                    cachedAdData.addAll(cachedData.getData());
                }
            }
        }
        return cachedAdData;
    }

    public static List<MagicEntity.AdData> loadAdData(Context context, LoadParams loadParams) {
        Logger.debug(TAG, "load ad:" + loadParams.adType.getValue());
        List<MagicEntity.AdData> adData = null;
        if (loadParams.adType == AdType.SPLASH || !networkEnabled) {
            adData = loadCachedAdData(context);
        } else {
            adData = fetchAdDataFromNetwork(context);
            // A null or empty network result falls back to the cache, so the caller sees null only
            // when both are empty.
            if (adData == null || adData.size() <= 0) {
                adData = loadCachedAdData(context);
            }
        }
        return adData;
    }

    /**
     * Load TT ad data asynchronously.
     *
     * @param context Context
     */
    public static void loadTtAdData(Context context, LoadParams loadParams, ResultCallback<String> callback) {
        Logger.debug(TAG, "loadTT" +
                "AdData:" + loadParams.toString());
        // Unlike loadAdData this neither touches networkEnabled nor caches; the raw body or
        // failure reaches callback asynchronously through HttpCallback.
        final HttpRequest request = AdRequests.createAdRequest(context, loadParams);
        final HttpCall call = Tracker.getInstance().getClient().newCall(request);
        call.enqueue(new HttpCallback(callback));
    }

    public static void loadAdDataCallback(Context context, String data, ResultCallback<String> callback) {
        // A null callback makes this do nothing.
        if (callback != null) {
            callback.onSuccess("");
        }
    }

    /**
     * POSTs the event stats (JSON) with the configured headers to the upload address; without one,
     * or on any failure, the callback's onFailed keeps the stats for a later try.
     */
    public static void upload(Context context, String body, ResultCallback<String> callback) {
        String url = ServerConfig.resolveUploadUrl(context);
        // callback is used without a null check here and below, so it must be non-null.
        if (TextUtils.isEmpty(url)) {
            callback.onFailed(MagicConstants.UPLOAD_AD_EVENT_PARAMS_ERROR, "no upload url");
            return;
        }
        final HttpRequest request = ServerConfig.addExtraParams(new HttpRequest.Builder())
                .url(url).post(RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), body)).build();
        try {
            // Blocks the calling thread until the response arrives or an IOException is thrown.
            HttpResponse response = Tracker.getInstance().getClient().newCall(request).execute();
            if (response.isSuccessful()) {
                callback.onSuccess(response.body().string());
            } else {
                callback.onFailed(MagicConstants.UPLOAD_AD_EVENT_REQUEST_FAILED, "code=" + response.code() + ",msg=" + response.message());
            }
        } catch (IOException e) {
            Logger.error(TAG, e);
            callback.onFailed(MagicConstants.UPLOAD_AD_EVENT_REQUEST_ERROR, String.valueOf(e));
        }
    }

    private static List<MagicEntity.AdData> fetchAdDataFromNetwork(Context context) {
        final HttpRequest request = AdRequests.createRequest(context);
        // A null request from AdRequests means no network attempt and leaves networkEnabled true.
        if (null != request) {
            networkEnabled = false;
            final HttpCall call = Tracker.getInstance().getClient().newCall(request);
            try {
                HttpResponse response = call.execute();
                String data = null;
                if (response != null) {
                    if (response.isSuccessful()) {
                        Logger.debug(TAG, call.request().url().toString() + " is success.");
                        final HttpResponseBody body = response.body();
                        if (body != null) {
                            data = body.string();
                            Logger.debug(TAG, call.request().url().toString() + " result is :" + data);

                            response.close();

                            if (!TextUtils.isEmpty(data)) {
                                // The parse replaces cachedData even when it fails or holds no
                                // data, but the stored JSON is overwritten only by a reply with
                                // data, so a bad reply leaves the last good one in storage.
                                cachedData = parseMagicEntity(data);
                                if (cachedData != null && cachedData.isSuccess()
                                        && cachedData.getData() != null
                                        && cachedData.getData().size() > 0) {
                                    SpUtils.putSpValue(context, "magic_ad_data", data);
                                    List<MagicEntity.AdData> cachedAdData = new ArrayList<MagicEntity.AdData>(cachedData.getData().size());
                                    cachedAdData.addAll(cachedData.getData());
                                    return cachedAdData;
                                }
                            }
                        }
                    } else {
                        Logger.logError(TAG, call.request().url().toString() + " result is failed.code="
                                + response.code() + ",msg=" + response.message());
                    }
                } else {
                    Logger.logError(TAG, call.request().url().toString() + " response is null.");
                }
            } catch (IOException e) {
                e.printStackTrace();
                Logger.error(TAG, e);
            }
        }
        // Null covers a missing request, HTTP errors, IOExceptions and replies without usable
        // data.
        return null;
    }
}
