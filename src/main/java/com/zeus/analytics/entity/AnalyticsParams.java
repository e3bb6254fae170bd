package com.zeus.analytics.entity;

/**
 * What the analytics engine needs: the app key its events belong to and the URL key they go to.
 */
public class AnalyticsParams {

    private final String appKey;
    /**
     * The name HttpHelper.getApiUrl turns into the address events are posted to.
     */
    private final String urlKey;

    public AnalyticsParams(String appKey, String urlKey) {
        this.appKey = appKey;
        this.urlKey = urlKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getUrlKey() {
        return urlKey;
    }
}
