/*
 * Ad controller that also takes a list of ads to page through and exposes its view.
 */
package com.prirara.sdk.ad.view.banner;

import android.view.View;

import com.prirara.sdk.ad.model.AdItem;
import com.prirara.sdk.ad.view.AdController;

import java.util.List;

public interface BannerAdController extends AdController {

    void setAds(List<? extends AdItem> ads, boolean show);

    View getView();
}
