/*
 * Banner adapter over AdPagerAdapter: inflates each page from the host app's magic_banner_item
 * layout and binds a BannerAd's icon, title and description into it. Layout and view ids are
 * looked up by name at run time through getIdentifier, so the host app must ship resources with
 * these names.
 */
package com.prirara.sdk.ad.view.banner;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirara.sdk.ad.model.AdItem;
import com.prirara.sdk.ad.model.BannerAd;
import com.prirara.sdk.report.AdEventCallback;
import com.prirara.sdk.ad.view.AdCallback;
import com.prirara.sdk.ad.view.AdPagerAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

public class BannerPagerAdapter extends AdPagerAdapter {

    public BannerPagerAdapter(List<? extends AdItem> ads,AdCallback adListener,
                              AdEventCallback eventCallback,WeakReference<Activity> activityRef,
                              boolean loop, long duration) {
        super(ads,adListener,eventCallback,activityRef,loop, duration);
    }

    @Override
    public View createView(Context context) {
        // getIdentifier returns 0 when no layout by this name exists in the package.
        int viewId = context.getResources().getIdentifier("magic_banner_item",
                "layout", context.getPackageName());
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; instantiateItem adds it to the pager with wrap-content
        // params.
        return inflater.inflate(viewId, null, false);
    }

    @Override
    public AdItemHolder<BannerAd> createHolder(Context context, View view) {
        // Made once per new view and kept in its tag, so these id lookups are not repeated for
        // reused views.
        return new BannerItemHolder(context, view);
    }

    private class BannerItemHolder extends AdItemHolder<BannerAd> {

        private ImageView icon;
        private TextView title;
        private TextView description;
        private TextView playButton;

        /**
         * Any id not found leaves its field null; bind skips null fields.
         */
        private BannerItemHolder(Context context, View view) {
            icon = (ImageView) view.findViewById(context.getResources().
                    getIdentifier("magic_iv_icon", "id", context.getPackageName()));
            title = (TextView) view.findViewById(context.getResources().
                    getIdentifier("magic_tv_title", "id", context.getPackageName()));
            description = (TextView) view.findViewById(context.getResources().
                    getIdentifier("magic_tv_desc", "id", context.getPackageName()));
            playButton = (TextView) view.findViewById(context.getResources().
                    getIdentifier("magic_tv_play", "id", context.getPackageName()));
        }

        @Override
        public void bind(BannerAd ad) {
            if (icon != null) {
                icon.setImageBitmap(ad.getIconBitmap());
            }
            if (title != null) {
                String value = ad.getTitle();
                title.setText(TextUtils.isEmpty(value) ? "" : value);
            }
            if (description != null) {
                String value = ad.getAdDesc();
                description.setText(TextUtils.isEmpty(value) ? "" : value);
            }
        }
    }

}
