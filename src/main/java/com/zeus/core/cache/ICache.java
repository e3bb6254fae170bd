package com.zeus.core.cache;

import android.content.Context;

/**
 * Key-value store with a plain and an "encrypted" namespace.
 */
public interface ICache {

    void init(Context context);

    String get(String key);

    /**
     * Encrypted keys are kept apart from plain ones of the same name.
     */
    String getEncrypted(String key);

    void put(String key, String value);

    void putEncrypted(String key, String value);

    void remove(String key);

    void removeEncrypted(String key);

    void destroy();
}
