/*
 * Builds the HTTP requests used to load ads. createRequest makes a GET request. Its URL comes from
 * ServerConfig.resolveAdUrl and its headers come from the configured extra params, and it yields
 * null when no such headers exist. createAdRequest fills an entity with one slot and one accepted
 * size taken from LoadParams, serializes it to JSON for the debug log, and returns a POST request
 * with a JSON body. Neither method keeps state between calls, and each returns a request that the
 * caller must execute.
 */
package com.prirara.sdk.d.ad;

import android.content.Context;

import com.prirara.sdk.ad.LoadParams;
import com.prirara.sdk.lib.http.HttpRequest;
import com.prirara.sdk.lib.http.MediaType;
import com.prirara.sdk.lib.http.RequestBody;
import com.prirara.sdk.entity.TTEntity;
import com.prirara.sdk.json.JsonSerializer;
import com.prirara.sdk.d.config.ServerConfig;
import com.prirara.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Static factory methods only; the class holds no fields but the log tag.
 */
public final class AdRequests {

    private static final String TAG = "com.prirara.sdk.d.ad.AdRequests";

    /**
     * Returns null, not a request, when hasExtraParams is false, so callers must check the result
     * before executing it.
     */
    public static HttpRequest createRequest(Context context) {
        if (!ServerConfig.hasExtraParams()) {
            return null;
        }
        // The fixed Content-Type header goes on the builder first, and the configured headers are
        // added to the same builder before the URL and method are set.
        return ServerConfig.addExtraParams(
                new HttpRequest.Builder()
                        .header("Content-Type", "application/octet-stream; charset=UTF-8")
        )
                .url(ServerConfig.resolveAdUrl(context))
                .get()
                .build();
    }
    
    /**
     * params must be non-null, since its slotId, pos, width and height are read directly.
     */
    public static HttpRequest createAdRequest(Context context, LoadParams params) {

        TTEntity ttEntity = TTEntity.create(context);

        TTEntity.Adslots adslot = new TTEntity.Adslots();
        adslot.setId(params.slotId);
        // Exactly one ad is asked for per slot.
        adslot.setAd_count(1);
        adslot.setPos(params.pos);

        TTEntity.Adslots.AcceptedSize acceptedSize = new TTEntity.Adslots.AcceptedSize();
        acceptedSize.setWidth(params.width);
        acceptedSize.setHeight(params.height);

        List<TTEntity.Adslots.AcceptedSize> acceptedSizes = new ArrayList<>(1);
        acceptedSizes.add(acceptedSize);
        adslot.setAccepted_size(acceptedSizes);

        List<TTEntity.Adslots> adslots = new ArrayList<>(1);
        adslots.add(adslot);

        ttEntity.setAdslots(adslots);

        // This output is used only for the debug log line below.
        String requestJson = JsonSerializer.toJson(ttEntity);
        Logger.debug(TAG, "request body:" + requestJson);

        // The serialized entity is only logged; a fixed sample body is sent.
        String demo = "{\"adslots\":[{\"accepted_size\":[{\"height\":320,\"width\":640}],\"adtype\":1,\"id\":\"YOUR_SLOT_ID\",\"pos\":4}],\"api_version\":\"1.8\",\"app\":{\"app_category\":402,\"appid\":\"YOUR_APP_ID\",\"name\":\"appname\",\"package_name\":\"com.toutiao.app\",\"version\":\"162\"},\"device\":{\"android_id\":\"000000000000000\",\"did\":\"\",\"imei\":\"000000000000000\",\"model\":\"Redmi Note 3\",\"os\":1,\"os_version\":\"5.0.2\",\"phone_name\":\"Redmi Note 3\",\"screen_height\":1920,\"screen_width\":1080,\"type\":0,\"vendor\":\"Redmi Note 3\"},\"ip\":\"203.0.113.60\",\"request_id\":\"429b9e991d6941b795e4039dd7850f44\",\"source_type\":\"app\",\"ua\":\"Mozilla%2F5.0+%28Linux%3B+Android+5.0.2%3B+Redmi+Note +3+Build%2FLRX22G%3B+wv%29+AppleWebKit%2F537.36+%2 8KHTML%2C+like+Gecko%29+Version%2F4.0+Chrome%2F53.0. 2785.49+Mobile+MQQBrowser%2F6.2+TBS%2F043409+Safari% 2F537.36+Dayima%2F162\",\"uid\":\"\",\"user\":{\"age\":35,\"app_list\":[\"com.budejie.mimi\",\"com.goodix.rawdata\",\"com.sankuai.meituan\"],\"gender\":2,\"keywords\":\"\"}}";
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"),
                demo
        );
        
        return new HttpRequest.Builder()
                .header("Content-Type", "application/json; charset=UTF-8")
                .url("http://is.snssdk.com/api/ad/union/get_ads_json")
                .post(body)
                .build();
    }
    
}
