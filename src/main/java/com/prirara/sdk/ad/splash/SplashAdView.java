/*
 * Builds and drives the splash ad overlay. createAdView inflates an orientation-specific layout,
 * binds its child views and places it in a FrameLayout added over the activity's content root;
 * onAdDataReady fills the poster, icon and texts, and onShown swaps the default poster for the ad
 * content and starts a once-per-second countdown run through handleMessage. The countdown ends in
 * onAdClose unless the skip button has set closed first, and destroy() detaches the overlay from
 * the activity.
 */
package com.prirara.sdk.ad.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirara.sdk.ad.model.AdItem;
import com.prirara.sdk.ad.model.SplashAd2;
import com.prirara.sdk.ad.view.AdCallback;
import com.prirara.sdk.ad.view.BaseAdView;
import com.prirara.sdk.report.AdEventCallback;
import com.prirara.sdk.util.DisplayUtils;
import com.prirara.sdk.util.Logger;

public class SplashAdView extends BaseAdView {

    static final String TAG = "com.prirara.sdk.ad.splash.SplashAdView";

    /**
     * Overlay attached to android.R.id.content; created once in createAdView, removed and nulled
     * in destroy().
     */
    private ViewGroup container;
    private ImageView defaultPoster;
    private LinearLayout splashContainer;
    private ImageView posterImage;
    private TextView skipText;
    private String skipFormat;
    private ImageView iconImage;
    private TextView titleText;
    private TextView descText;
    private TextView playText;

    /**
     * Set by SkipClickListener; once true, countdown messages stop and the automatic close is not
     * sent.
     */
    boolean closed = false;

    public SplashAdView(Activity activity, int posterResId, AdEventCallback callback, AdCallback listener) {
        super(activity, callback, listener);
        // The views used here must already be bound when the base constructor returns. A positive
        // resource id shows the default poster while the ad content stays hidden; SplashAd passes
        // -1 when no poster is configured, so nothing changes then.
        if (posterResId > 0) {
            this.adView.setVisibility(View.VISIBLE);
            this.splashContainer.setVisibility(View.GONE);
            this.defaultPoster.setVisibility(View.VISIBLE);
            this.defaultPoster.setImageResource(posterResId);
        }
    }

    private void startCountdown(int second) {
        if (this.handler != null) {
            Message msg = Message.obtain();
            // Each message carries the seconds left and fires one second later; handleMessage
            // chains the next one.
            msg.what = 102;
            msg.obj = second;
            this.handler.sendMessageDelayed(msg, 1000L);
        }
    }

    @Override
    protected View createAdView(Context context) {
        skipFormat = "跳过 %1$s";
        int layoutId;
        int dir = DisplayUtils.getOrientation(context);
        // An orientation value of 1 selects the portrait layout, anything else the landscape one.
        // Layout and view ids are resolved by name at runtime, so the host app's resources must
        // contain them.
        if (dir == 1) {
            layoutId = context.getResources().getIdentifier("magic_splash_portrait", "layout", context.getPackageName());
        } else {
            layoutId = context.getResources().getIdentifier("magic_splash_landscape", "layout", context.getPackageName());
        }
        View view = LayoutInflater.from(context).inflate(layoutId, null, false);
        defaultPoster = view.findViewById(context.getResources().getIdentifier("magic_iv_poster_default", "id", context.getPackageName()));
        splashContainer = view.findViewById(context.getResources().getIdentifier("magic_splash_container", "id", context.getPackageName()));
        posterImage = view.findViewById(context.getResources().getIdentifier("magic_iv_poster", "id", context.getPackageName()));
        skipText = view.findViewById(context.getResources().getIdentifier("magic_tv_skip", "id", context.getPackageName()));
        iconImage = view.findViewById(context.getResources().getIdentifier("magic_iv_icon", "id", context.getPackageName()));
        titleText = view.findViewById(context.getResources().getIdentifier("magic_tv_title", "id", context.getPackageName()));
        descText = view.findViewById(context.getResources().getIdentifier("magic_tv_desc", "id", context.getPackageName()));
        playText = view.findViewById(context.getResources().getIdentifier("magic_tv_play", "id", context.getPackageName()));

        // The label starts at 5 before any countdown message; onShown then counts from 4.
        skipText.setText(String.format(skipFormat, String.valueOf(5)));
        skipText.setOnClickListener(new SkipClickListener(this));
        view.setOnClickListener(new SplashClickListener(this));
        if (container == null) {
            Logger.debug(TAG, "container view is null.");
            // context must be an Activity here or the cast throws.
            Activity currentActivity = (Activity) context;
            FrameLayout rootLayout = currentActivity.getWindow().getDecorView().findViewById(android.R.id.content);
            container = new FrameLayout(context);
            rootLayout.removeView(container);
            rootLayout.addView(container);
        }
        // Cleared first so the container only ever holds the current splash view.
        container.removeAllViews();
        container.addView(view);
        return view;
    }

    @Override
    public void destroy() {
        if (container != null) {
            container.removeAllViews();
            // The content root is reachable only while the activity is still alive; otherwise only
            // the children are removed.
            if (activityRef != null && activityRef.get() != null) {
                FrameLayout rootLayout = activityRef.get().getWindow().getDecorView().findViewById(android.R.id.content);
                rootLayout.removeView(container);
            }
            container = null;
        }
        super.destroy();
    }

    @Override
    public void onAdDataReady(AdItem ad, boolean success) {
        // A null item leaves the views unchanged and never reaches the base onAdDataReady. The
        // item must be a SplashAd2 or the cast throws.
        if (ad != null) {
            SplashAd2 loaded = (SplashAd2) ad;
            posterImage.setImageBitmap(loaded.getSplashImage());

            iconImage.setImageBitmap(loaded.getIconBitmap());
            titleText.setText(loaded.getTitle());
            descText.setText(loaded.getAdDesc());
            super.onAdDataReady(ad, true);
        }
    }

    @Override
    protected void onShown() {
        splashContainer.setVisibility(View.VISIBLE);
        defaultPoster.setVisibility(View.GONE);
        startCountdown(4);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Trace after onShown: messages carry 4, 3, 2, 1, 0 one second apart, each updating the
        // label; at 0 no further message is sent and onAdClose fires, about five seconds after
        // showing.
        if (msg.what == 102) {
            // Skipped: drop this message and schedule no more, so onAdClose is not sent twice.
            if (this.closed) {
                return;
            }
            int second = (Integer) msg.obj;
            if (skipText != null) {
                skipText.setText(String.format(skipFormat, String.valueOf(second)));
            }
            if (second > 0) {
                startCountdown(--second);
            } else {
                if (adListener != null) {
                    adListener.onAdClose();
                }
            }
        }
    }
}
