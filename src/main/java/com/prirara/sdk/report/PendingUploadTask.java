/*
 * Aggregates stored events not yet uploaded into hourly counts and uploads them. Events are read
 * in batches of 100, marked uploaded and counted in AnalyticsManager.statCache, keyed by package,
 * then ad type, then a 10-character hour key; the batch flags are written back so the next query
 * returns the following rows. The non-empty buckets are then sent as one JSON body, and
 * PendingUploadCallback either clears the cache or hands it to PendingFlushTask for storage.
 */
package com.prirara.sdk.report;

import android.text.TextUtils;

import com.prirara.sdk.core.SdkContext;
import com.prirara.sdk.analytics.model.AdEventAnalyticsModel;
import com.prirara.sdk.analytics.model.AdEventUploadModel;
import com.prirara.sdk.network.AdFetcher;
import com.prirara.sdk.util.AppUtils;
import com.prirara.sdk.util.Logger;
import com.prirara.sdk.util.TimeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class PendingUploadTask implements Runnable {

    @Override
    public void run() {
        if (AnalyticsManager.store != null) {
            List<AdEventAnalyticsModel> modelList;
            do {
                modelList = AnalyticsManager.store.queryNotUploadedEvents(100);
                if (modelList != null && modelList.size() > 0) {
                    for (AdEventAnalyticsModel model : modelList) {

                        // Marked before the upload result is known; on failure the counts are kept
                        // by PendingFlushTask rather than by re-reading these rows.
                        model.setUpload(true);
                        String hours = TimeUtils.formatTime(model.getTimestamp());
                        // Any key that is empty or not exactly 10 characters falls back to a fixed
                        // 10-character key, so the substring split below cannot fail.
                        if (TextUtils.isEmpty(hours) || hours.length() != 10) {
                            hours = "1970010108";
                        }

                        Map<String, Map<String, AdEventUploadModel>> cacheMap = AnalyticsManager.statCache.get(model.getPackageName());
                        if (cacheMap == null) {
                            cacheMap = new HashMap<>();
                            AnalyticsManager.statCache.put(model.getPackageName(), cacheMap);
                        }
                        Map<String, AdEventUploadModel> dateMap = cacheMap.get(model.getAdType());
                        if (dateMap == null) {
                            dateMap = new HashMap<>();
                            cacheMap.put(model.getAdType(), dateMap);
                        }
                        AdEventUploadModel uploadModel = dateMap.get(hours);
                        if (uploadModel == null) {
                            uploadModel = new AdEventUploadModel();
                            uploadModel.setChannel(model.getChannel());
                            uploadModel.setFromApp(AppUtils.getAppLabel(SdkContext.getInstance().getContext()));
                            uploadModel.setRecommendApp(model.getPackageName());
                            uploadModel.setAdType(model.getAdType());
                            // The key splits into an eight-digit date integer and the last two
                            // characters as the hour; an hour part of 08 parses to 8.
                            uploadModel.setOccurDate(Integer.valueOf(hours.substring(0, 8)));
                            uploadModel.setHour(Integer.valueOf(hours.substring(8)));
                            dateMap.put(hours, uploadModel);
                        }
                        // Only ShowAd, ClickAd and Install change a counter; other event types are
                        // still marked uploaded without being counted.
                        switch (model.getEventType()) {
                            case "ShowAd":
                                uploadModel.setShowNewTimes(uploadModel.getShowNewTimes() + 1);
                                break;
                            case "ClickAd":
                                uploadModel.setClickNewTimes(uploadModel.getClickNewTimes() + 1);
                                break;
                            case "Install":
                                uploadModel.setSuccessNewTimes(uploadModel.getSuccessNewTimes() + 1);
                                break;
                            default:
                                break;
                        }
                    }
                    // Persisting the upload flags is what moves the query on to new rows; a full
                    // batch of 100 repeats the loop, a shorter one ends it.
                    AnalyticsManager.store.updateEvents(modelList);
                }

            } while (modelList != null && modelList.size() == 100);

            // Counts already in statCache when this run starts are sent too, since the cache is
            // not cleared here.
            if (AnalyticsManager.statCache.size() > 0) {
                try {
                    JSONArray array = new JSONArray();
                    for (Map.Entry<String, Map<String, Map<String, AdEventUploadModel>>> pkgEntry : AnalyticsManager.statCache.entrySet()) {
                        Map<String, Map<String, AdEventUploadModel>> map = pkgEntry.getValue();
                        if (map.size() > 0) {
                            for (Map.Entry<String, Map<String, AdEventUploadModel>> typeEntry : map.entrySet()) {
                                Map<String, AdEventUploadModel> dateTimeMap = typeEntry.getValue();
                                if (dateTimeMap.size() > 0) {
                                    for (Map.Entry<String, AdEventUploadModel> item : dateTimeMap.entrySet()) {
                                        AdEventUploadModel model = item.getValue();
                                        JSONObject modelJson = model.toJson();
                                        // Buckets whose toJson is null or empty are left out of
                                        // the body.
                                        if (modelJson != null && modelJson.length() > 0) {
                                            array.put(modelJson);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (array.length() > 0) {
                        JSONObject body = new JSONObject();
                        body.put("data", array);
                        String bodyStr = body.toString();
                        Logger.debug(AnalyticsManager.TAG, "body:" + bodyStr);
                        AdFetcher.upload(SdkContext.getInstance().getContext(), bodyStr, new PendingUploadCallback(this));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Called whenever the cache held counts, even if the body was empty or building it
                // threw.
                AnalyticsManager.scheduleSync();
            }
        }
    }
}
