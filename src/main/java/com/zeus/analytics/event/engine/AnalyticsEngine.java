/*
 * Keeps a queue of event maps in memory and mirrors it to private preferences after each change,
 * so init reloads whatever was unsent. track appends and then flushes. flush posts the whole queue
 * unless a post is already in flight. All queue access holds the instance lock, and the callbacks
 * take it too.
 */
package com.zeus.analytics.event.engine;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zeus.analytics.entity.AnalyticsParams;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.net.HttpHelper;
import com.zeus.core.utils.LogUtils;

import java.util.Map;

/**
 * Sends events to the analytics URL of the Zeus entry, {"app_key","events":[...]}, one batch at a
 * time; events not yet accepted are kept on the device and go with the next try.
 */
public class AnalyticsEngine {
    private static final String TAG = "com.zeus.analytics.engine";
    private static AnalyticsEngine instance;

    private AnalyticsParams params;
    private SharedPreferences prefs;
    private JSONArray pending = new JSONArray();
    /**
     * Stays true while a post is in flight, which stops a second post from sending the same events
     * again.
     */
    private boolean sending;

    public static synchronized AnalyticsEngine getInstance() {
        if (instance == null) {
            instance = new AnalyticsEngine();
        }
        return instance;
    }

    public synchronized void init(Context context, AnalyticsParams params) {
        this.params = params;
        prefs = context.getSharedPreferences("zeus_analytics_pending", Context.MODE_PRIVATE);
        JSONArray kept = JSON.parseArray(prefs.getString("events", "[]"));
        pending = kept == null ? new JSONArray() : kept;
    }

    public synchronized boolean isReady() {
        return params != null;
    }

    public synchronized void destroy() {
        params = null;
    }

    public synchronized void track(Map<String, String> event) {
        // Before init, or after destroy, events are dropped, not queued.
        if (params == null) {
            return;
        }
        pending.add(new JSONObject(new java.util.HashMap<String, Object>(event)));
        save();
        flush();
    }

    private void save() {
        prefs.edit().putString("events", pending.toJSONString()).apply();
    }

    public synchronized void flush() {
        if (params == null) {
            return;
        }
        String url = HttpHelper.getApiUrl(params.getUrlKey());
        // A null URL, an empty queue or a post already in flight leaves the events queued for a
        // later flush.
        if (sending || pending.isEmpty() || url == null) {
            return;
        }
        sending = true;
        // New events are appended after the sent ones while the post is in flight. Dropping the
        // first count on success therefore removes exactly the sent ones: if 3 are sent and 2 are
        // added meanwhile, the 2 remain.
        final int count = pending.size();
        JSONObject body = new JSONObject();
        body.put("app_key", params.getAppKey());
        body.put("events", pending);
        HttpHelper.post(url, body.toJSONString(), new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                Boolean accepted = null;
                try {
                    accepted = JSON.parseObject(response).getBoolean("success");
                } catch (Exception e) {
                }
                // A reply without success set to true, or one that does not parse, counts as a
                // failure and keeps every event.
                if (!Boolean.TRUE.equals(accepted)) {
                    onFailed(200, response);
                    return;
                }
                synchronized (AnalyticsEngine.this) {
                    LogUtils.d(TAG, "sent " + count + " events");
                    pending = new JSONArray(pending.subList(count, pending.size()));
                    sending = false;
                    save();
                    flush();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                synchronized (AnalyticsEngine.this) {
                    LogUtils.w(TAG, "events kept for the next try: " + code);
                    // No retry is scheduled here; the kept events go with the next track or flush.
                    sending = false;
                }
            }
        });
    }
}
