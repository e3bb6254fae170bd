/*
 * Lifecycle of an ad: set its listener, load it, then destroy it.
 */
package com.prirara.sdk.ad.view;

import com.prirara.sdk.api.IBaseAdListener;

public interface AdLifecycle {

    void setListener(IBaseAdListener adListener);

    void load();

    void destroy();
}
