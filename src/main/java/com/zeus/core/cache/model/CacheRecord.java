/*
 * Mutable holder of kind, name, value and timestamp whose toContentValues builds the row to store
 * from name, value and timestamp, leaving kind out of it.
 */
package com.zeus.core.cache.model;

import android.content.ContentValues;

public class CacheRecord {
    private int kind;
    private String name;
    private String value;
    private long timestamp;

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", this.name);
        contentValues.put("value", this.value);
        // A zero timestamp is replaced by the current time and kept, so repeated conversions of
        // one record carry the same stamp; a caller-set value such as 1000 stays 1000.
        if (this.timestamp == 0L) {
            this.timestamp = System.currentTimeMillis();
        }

        contentValues.put("timestamp", this.timestamp);
        return contentValues;
    }
}
