/*
 * Supplies pager pages for interstitial ads: AdPagerAdapter keeps the ads, callbacks and loop
 * settings, and this subclass only makes each page a plain ImageView that a holder fills with the
 * ad's square image.
 */
package com.prirara.sdk.interstitial.impl;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.prirara.sdk.ad.model.AdItem;
import com.prirara.sdk.ad.model.InterstitialAd;
import com.prirara.sdk.report.AdEventCallback;
import com.prirara.sdk.ad.view.AdCallback;
import com.prirara.sdk.ad.view.AdPagerAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

public class InterstitialAdapter extends AdPagerAdapter {

    public InterstitialAdapter(List<? extends AdItem> ads, AdCallback callback, AdEventCallback session, WeakReference<Activity> activityRef, boolean
            multiple, long loopInterval) {
        super(ads, callback, session, activityRef, multiple, loopInterval);
    }

    @Override
    public View createView(Context context) {
        return new ImageView(context);
    }

    @Override
    public AdItemHolder<InterstitialAd> createHolder(Context context, View rootView) {
        return new ImageHolder(context, rootView);
    }

    private class ImageHolder extends AdItemHolder<InterstitialAd> {

        private ImageView imageView;

        private ImageHolder(Context context, View rootView) {
            // Relies on rootView being the ImageView that createView returns.
            this.imageView = (ImageView) rootView;
            // FIT_XY stretches the bitmap to fill the page, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        @Override
        public void bind(InterstitialAd ad) {
            imageView.setImageBitmap(ad.getSquareImage());
        }
    }
}
