package com.prirara.sdk.ad.view.banner;

import android.view.View;

import com.prirara.sdk.ad.view.AdLifecycle;

// A Banner ad view
public interface BannerView extends AdLifecycle {

    View getView();
}
