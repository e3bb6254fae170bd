/*
 * Sends GET and POST requests as Volley StringRequests through HttpRequestManager's queue and
 * keeps the Zeus entry, a JSON object whose "urls" table getApiUrl reads. The entry is loaded
 * lazily from ZeusCache and replaced by setEntry, which writes it back; both methods lock on the
 * class. Once sendAuthHeaders has been called, each request sends the login's auth headers with
 * the caller's headers on top, declares a UTF-8 JSON body and skips Volley's cache. Any response
 * ETag is saved under the URL's hash code, and a 304 reaches the caller as a failure.
 */
package com.zeus.core.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.zeus.core.ZeusSDK;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.login.LoginManager;
import com.zeus.core.utils.LogUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the SDK's requests through HttpRequestManager's queue and holds the Zeus entry, whose URL
 * table maps each API key to its address.
 */
public class HttpHelper {
    private static final String TAG = "com.zeus.core.net.HttpHelper";
    /**
     * Key in ZeusCache under which the entry's JSON text is saved and read back.
     */
    private static final String ENTRY_KEY = "zeus_entry";

    /**
     * Null until getEntry or setEntry first runs, and non-null after either one.
     */
    private static JSONObject entry;
    /**
     * Volatile because Volley reads it while building headers, which can be on a different thread
     * from the one that calls sendAuthHeaders; nothing in this class sets it back to false.
     */
    private static volatile boolean sendAuthHeaders;

    /**
     * From now on requests carry the login's auth headers (LoginManager.buildAuthHeaders).
     */
    public static void sendAuthHeaders() {
        sendAuthHeaders = true;
    }

    /**
     * The data of the last Zeus entry, kept in ZeusCache; an empty object before the first one.
     */
    public static synchronized JSONObject getEntry() {
        // On the first call an empty or missing cache value gives an empty object, so callers
        // never get null; otherwise the saved text is parsed once and the object is reused.
        if (entry == null) {
            String json = ZeusCache.getInstance().getString(ENTRY_KEY);
            entry = TextUtils.isEmpty(json) ? new JSONObject() : JSON.parseObject(json);
        }
        return entry;
    }

    static synchronized void setEntry(JSONObject data) {
        // A null argument is stored as an empty object, keeping getEntry non-null, and the cache
        // then holds "{}".
        entry = data == null ? new JSONObject() : data;
        ZeusCache.getInstance().saveString(ENTRY_KEY, entry.toJSONString());
    }

    /**
     * Gives null when the entry has no "urls" object or no such key; before any entry is stored,
     * getEntry() is {} and so every key gives null.
     */
    public static String getApiUrl(String key) {
        JSONObject urls = getEntry().getJSONObject("urls");
        return urls == null ? null : urls.getString(key);
    }

    /**
     * No separator is added, so the path must supply its own leading slash when the base URL has
     * no trailing one.
     */
    public static String buildUrl(String path) {
        return ZeusSDK.getInstance().getBaseUrl() + path;
    }

    public static void get(String url, RequestCallback callback) {
        send(Request.Method.GET, url, null, null, callback);
    }

    public static void post(String url, String body, RequestCallback callback) {
        send(Request.Method.POST, url, body, null, callback);
    }

    public static void getWithHeaders(String url, Map<String, String> headers, RequestCallback callback) {
        send(Request.Method.GET, url, null, headers, callback);
    }

    /**
     * Every public request method goes through here; callback may be null, in which case the
     * outcome is only logged on failure.
     */
    private static void send(int method, final String url, final String body, final Map<String, String> headers,
                             final RequestCallback callback) {
        LogUtils.d(TAG, "request " + url);
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors that carry no HTTP response, such as a timeout or no connection, report
                // code -1; the message passed on is the error's toString.
                int code = error.networkResponse != null ? error.networkResponse.statusCode : -1;
                LogUtils.w(TAG, "request failed " + code + " " + url);
                if (callback != null) {
                    callback.onFailed(code, String.valueOf(error));
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Auth headers are added first and the caller's headers after, so a caller header
                // with the same name replaces the auth value; auth entries with null values are
                // skipped.
                Map<String, String> all = new HashMap<>();
                // Looked up each time Volley asks for headers, so a login that happens after the
                // request was built is still reflected.
                Map<String, String> auth = sendAuthHeaders ? LoginManager.buildAuthHeaders() : null;
                if (auth != null) {
                    for (Map.Entry<String, String> header : auth.entrySet()) {
                        if (header.getValue() != null) {
                            all.put(header.getKey(), header.getValue());
                        }
                    }
                }
                if (headers != null) {
                    all.putAll(headers);
                }
                return all;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                // A null body keeps GET requests without one; POST bodies are encoded as UTF-8 to
                // match the declared content type.
                return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // The ETag is kept under the key loadZeusEntry reads; a 304 leaves the stored data.
                String etag = response.headers == null ? null : response.headers.get("ETag");
                // The key is the decimal hash code of the request URL, so each URL keeps only its
                // latest ETag, overwritten by the next response that carries one.
                if (!TextUtils.isEmpty(etag)) {
                    ZeusCache.getInstance().saveString(String.valueOf(url.hashCode()), etag);
                }
                // A 304 has no body to parse; it becomes a VolleyError carrying the response, so
                // the error listener reports code 304 and onSuccess is not called.
                if (response.statusCode == 304) {
                    return Response.error(new VolleyError(response));
                }
                return Response.success(new String(response.data, StandardCharsets.UTF_8),
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        // Volley's own response cache is turned off, so each call goes to the network.
        request.setShouldCache(false);
        HttpRequestManager.getInstance().addToQueue(request);
    }
}
