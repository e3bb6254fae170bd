package com.zeus.core.proxy;

import com.zeus.core.net.HttpHelper;

/**
 * API addresses for the ad modules, from the Zeus entry's URL table.
 */
public class RequestProxy {

    /**
     * The key goes to HttpHelper unchanged.
     */
    public static String getUrlByKey(String key) {
        return HttpHelper.getApiUrl(key);
    }
}
