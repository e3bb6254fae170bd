/*
 * Sends every stored hourly count row in one upload. Each row's non-empty JSON goes into a body of
 * the form {"data": [...]}, and the same list is handed to CleanupCallback, so exactly these rows
 * are deleted after a successful upload.
 */
package com.prirara.sdk.report;

import com.prirara.sdk.core.SdkContext;
import com.prirara.sdk.analytics.model.AdEventUploadModel;
import com.prirara.sdk.network.AdFetcher;
import com.prirara.sdk.util.Logger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class UploadTask implements Runnable {

    @Override
    public void run() {
        if (AnalyticsManager.store != null) {
            List<AdEventUploadModel> uploadModelList;
            uploadModelList = AnalyticsManager.store.listUploads();
            if (uploadModelList != null && uploadModelList.size() > 0) {
                try {
                    JSONArray array = new JSONArray();
                    for (AdEventUploadModel model : uploadModelList) {
                        JSONObject modelJson = model.toJson();
                        if (modelJson != null && modelJson.length() > 0) {
                            array.put(modelJson);
                        }
                    }
                    // With no serializable rows nothing is sent and the rows stay stored.
                    if (array.length() > 0) {
                        JSONObject body = new JSONObject();
                        body.put("data", array);
                        String bodyStr = body.toString();
                        Logger.debug(AnalyticsManager.TAG, "upload info:" + bodyStr);
                        // Rows whose JSON was skipped are still in the list, so they are deleted
                        // on success as well.
                        AdFetcher.upload(SdkContext.getInstance().getContext(), bodyStr, new CleanupCallback(this, uploadModelList));
                    }
                } catch (Exception e) {
                    // A failure while building the body sends nothing and deletes nothing, leaving
                    // the rows for the next run.
                    e.printStackTrace();
                }
            }
        }
    }
}
