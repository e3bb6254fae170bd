/*
 * Holds one cache row's kind, name, value and timestamp and turns it into ContentValues for a
 * database write. Only name, value and timestamp are written; kind stays on the object.
 */
package com.zeus.core.cache.model;

import android.content.ContentValues;

public class CacheEntry {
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
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", this.name);
        contentValues.put("value", this.value);
        // A zero timestamp counts as unset, so the current time is stored back into the field, and
        // later calls reuse that same stamp instead of taking a new one.
        if (this.timestamp == 0L) {
            this.timestamp = System.currentTimeMillis();
        }
        contentValues.put("timestamp", Long.valueOf(this.timestamp));
        return contentValues;
    }
}
