/*
 * Pager adapter that shows each exit ad as one image page. createView makes a plain ImageView for
 * every page, and createHolder wraps it in a holder that binds an ExitAd's bitmap. Paging, looping
 * and event reporting come from the AdPagerAdapter base; this subclass only adds the target image
 * height.
 */
package com.prirara.sdk.exit.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.prirara.sdk.ad.model.AdItem;
import com.prirara.sdk.ad.model.ExitAd;
import com.prirara.sdk.report.AdEventCallback;
import com.prirara.sdk.core.util.ViewUtils;
import com.prirara.sdk.ad.view.AdCallback;
import com.prirara.sdk.ad.view.AdPagerAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * <h5>Description</h5>
 * 用于ViewPager对应的Adapter.
 */

public class ExitAdPagerAdapter extends AdPagerAdapter {

    /**
     * Target page height in pixels; ExitAdView passes 5/9 of the screen height.
     */
    private int imageHeight;

    public ExitAdPagerAdapter(List<? extends AdItem> models, AdCallback controller,
                              AdEventCallback listener, WeakReference<Activity> activityRef,
                              boolean autoLoop, long duration, int imageHeight) {
        super(models, controller, listener, activityRef, autoLoop, duration);
        this.imageHeight = imageHeight;
    }

    @Override
    public View createView(Context context) {
        return new ImageView(context);
    }

    @Override
    public AdItemHolder<ExitAd> createHolder(Context context, View view) {
        return new ImagePageHolder(context, view);
    }

    private class ImagePageHolder extends AdItemHolder<ExitAd> {

        private ImageView imageView;

        private ImagePageHolder(Context context, View view) {
            imageView = (ImageView) view;
            // FIT_XY stretches each bitmap to fill the page, which ExitAdView sized to the first
            // ad's aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        @Override
        public void bind(ExitAd model) {
            int height = imageHeight;
            // ViewUtils.scaleBitmap runs with the page height on every bind, so a page that is
            // rebound is scaled again. Items must be ExitAd for this holder to bind them.
            Bitmap bitmap = ViewUtils.scaleBitmap(model.getImage(), height);
            imageView.setImageBitmap(bitmap);
        }
    }
}
