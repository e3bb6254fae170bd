/*
 * Links a URL to a local file path along with a creation time, and produces row values for storage
 * through toContentValues.
 */
package com.prirara.sdk.analytics.model;

import android.content.ContentValues;
import android.text.TextUtils;

public class UrlFileRecord {
    private int id;
    private String url;
    private String filePath;
    private long timestamp;

    /**
     * Returns null unless both uri and filePath are non-null and non-empty; the uri argument is
     * stored in the url field.
     */
    public static UrlFileRecord create(String uri, String filePath) {
        UrlFileRecord record = null;
        if (!TextUtils.isEmpty(uri) && !TextUtils.isEmpty(filePath)) {
            record = new UrlFileRecord();
            record.setUrl(uri);
            record.setFilePath(filePath);
            record.setTimestamp(System.currentTimeMillis());
        }
        return record;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getId() {
        return id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUrl() {
        return url;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("file_path", filePath);
        // A record built by hand without a timestamp gets the current time on the first call and
        // keeps it, so later calls write the same value.
        if (timestamp == 0) {
            timestamp = System.currentTimeMillis();
        }
        values.put("timestamp", timestamp);

        return values;
    }
}
