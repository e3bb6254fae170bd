package com.common.android.analyticscenter;

/**
 * Callback interface to notify listener that rating succeeded.
 */
public interface AnalyListener {

    /**
     * Called once a rate-us flow reports an award, so Unity can be told.
     */
    void OnRateusSucced();

}
