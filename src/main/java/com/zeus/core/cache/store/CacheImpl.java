/*
 * Implements ICache as a key-value store over CacheDatabase, where keys go in the name column and
 * values in the value column. Each operation has a plain and an encrypted variant that differ only
 * in which table they use. init must come first to open the store; after destroy, every call
 * returns null or does nothing until init runs again. Writes are upserts: they look up the newest
 * row for the key, then update it in place or insert a new one.
 */
package com.zeus.core.cache.store;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.core.cache.ICache;
import com.zeus.core.cache.model.CacheEntry;
import com.zeus.core.cache.model.CacheRecord;

public class CacheImpl implements ICache {

    private CacheDatabase store;

    @Override
    public void init(Context context) {
        // Builds the store only once; with a null context, open does nothing, and because store is
        // then non-null, a later init does not retry.
        if (null == store) {
            store = new CacheDatabase();
            store.open(context);
        }
    }

    @Override
    public String get(String key) {

        // Empty or null keys are rejected before touching the database, so no query ever binds a
        // null name.
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        if (store != null) {

            CacheRecord entry = store.queryConfig(key);

            if (null != entry) {
                return entry.getValue();
            }
        }

        return null;
    }

    @Override
    public String getEncrypted(String key) {

        if (TextUtils.isEmpty(key)) {
            return null;
        }

        if (store != null) {

            CacheEntry entry = store.queryEncryptedConfig(key);

            if (null != entry) {
                return entry.getValue();
            }
        }

        return null;
    }

    @Override
    public void put(String key, String value) {

        // Empty values are refused as well, so put cannot store an empty string; remove is the way
        // to clear a key.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (TextUtils.isEmpty(value)) {
            return;
        }

        if (store != null) {

            // Calling put("a","1") then put("a","2") finds the first row on the second call and
            // overwrites its value and timestamp rather than adding a row.
            CacheRecord entry = store.queryConfig(key);

            if (null != entry) {

                entry.setValue(value);
                entry.setTimestamp(System.currentTimeMillis());
                store.updateConfig(entry);

            } else {

                entry = new CacheRecord();
                entry.setName(key);
                entry.setValue(value);
                entry.setTimestamp(System.currentTimeMillis());
                store.insertConfig(entry);
            }
        }
    }

    @Override
    public void putEncrypted(String key, String value) {

        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (TextUtils.isEmpty(value)) {
            return;
        }

        if (store != null) {

            CacheEntry entry = store.queryEncryptedConfig(key);

            if (null != entry) {

                entry.setValue(value);
                entry.setTimestamp(System.currentTimeMillis());
                store.updateEncryptedConfig(entry);

            } else {

                entry = new CacheEntry();
                entry.setName(key);
                entry.setValue(value);
                entry.setTimestamp(System.currentTimeMillis());
                store.insertEncryptedConfig(entry);
            }
        }
    }

    @Override
    public void remove(String key) {

        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (store != null) {

            // Only the newest row with this name is deleted, since deletion goes through the _id
            // of the row the query returned.
            CacheRecord entry = store.queryConfig(key);

            if (null != entry) {
                store.deleteConfig(entry);
            }
        }
    }

    @Override
    public void removeEncrypted(String key) {

        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (store != null) {

            CacheEntry entry = store.queryEncryptedConfig(key);

            if (null != entry) {
                store.deleteEncryptedConfig(entry);
            }
        }
    }

    @Override
    public void destroy() {

        if (store != null) {
            store.close();
            store = null;
        }
    }
}
