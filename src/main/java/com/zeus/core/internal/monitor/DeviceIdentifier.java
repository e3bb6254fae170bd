package com.zeus.core.internal.monitor;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.core.cache.ZeusCache;

import java.util.UUID;

/**
 * An id for this installation, made once and kept in ZeusCache.
 */
public class DeviceIdentifier {

    /**
     * Synchronized so that two first callers cannot store two different ids. Clearing ZeusCache
     * makes a new id.
     */
    public static synchronized String getDeviceId(Context context) {
        String id = ZeusCache.getInstance().getString("zeus_device_id");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            ZeusCache.getInstance().saveString("zeus_device_id", id);
        }
        return id;
    }
}
