/*
 * Declares the two hooks for reporting ad clicks and ad shows.
 */
package com.prirara.sdk.report;

public interface AdEventCallback {

    void reportClick(AdRequest requestModel);

    void reportShow(AdRequest requestModel);

}
