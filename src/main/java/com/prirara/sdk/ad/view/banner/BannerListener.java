/*
 * Ad callback that also reports when banner ads are ready.
 */
package com.prirara.sdk.ad.view.banner;

import com.prirara.sdk.ad.view.AdCallback;

public interface BannerListener extends AdCallback {

    void onAdReady();
}
