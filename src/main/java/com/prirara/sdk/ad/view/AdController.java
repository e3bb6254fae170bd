/*
 * Contract for receiving one ad item's data, optionally showing it, and teardown.
 */
package com.prirara.sdk.ad.view;

import com.prirara.sdk.ad.model.AdItem;

public interface AdController {

    void onAdDataReady(final AdItem item, boolean show);

    void destroy();
}
