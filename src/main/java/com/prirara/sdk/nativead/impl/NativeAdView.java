/*
 * Contract for a native ad loader: set a listener, load, and release.
 */
package com.prirara.sdk.nativead.impl;

import com.prirara.sdk.api.nativead.INativeAdListener;

public interface NativeAdView {

    void release();
    void setListener(INativeAdListener l);
    void load();

}
