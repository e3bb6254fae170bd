/*
 * A lazily created singleton wrapping one CacheImpl. Every value is stored as text, and the typed
 * getters convert it on read, falling back to 0 or false when the text is missing or cannot be
 * read. init must run before any use, which ZeusSDK.init does.
 */
package com.zeus.core.cache;

import android.content.Context;

import com.zeus.core.cache.store.CacheImpl;

/**
 * The SDK's key-value cache (zeus_core_cache.db), with typed getters over the text store.
 */
public class ZeusCache {

    private static ZeusCache instance;

    private final ICache cache = new CacheImpl();

    /**
     * Package-private, so code in other packages has to go through getInstance.
     */
    ZeusCache() {
    }

    public static synchronized ZeusCache getInstance() {
        if (instance == null) {
            instance = new ZeusCache();
        }
        return instance;
    }

    public void init(Context context) {
        cache.init(context);
    }

    public String getString(String key) {
        return cache.get(key);
    }

    public void saveString(String key, String value) {
        cache.put(key, value);
    }

    public int getInt(String key) {
        try {
            // parseInt also throws NumberFormatException for null, so a missing key gives 0, and
            // so does text such as "12x".
            return Integer.parseInt(cache.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void saveInt(String key, int value) {
        cache.put(key, String.valueOf(value));
    }

    public boolean getBoolean(String key) {
        // Only "true", in any letter case, reads as true; a missing key reads as false.
        return Boolean.parseBoolean(cache.get(key));
    }

    public void saveBoolean(String key, boolean value) {
        cache.put(key, String.valueOf(value));
    }
}
