/*
 * Routes each ad request from the game to one of two adapters. On the first call with an activity
 * it builds the Hermes and channel adapters by reflection and asks AdParamManager for the GDT
 * params. After that, every request goes through select: AdSelector draws a source, the other
 * adapter may stand in, and the chosen platform is recorded. Banner, native and icon ads sit in
 * FrameLayouts that are added once to the activity's content view and then reused. The adapter
 * that served the last native ad is kept, so hide, show and click reports reach the same adapter.
 */
package com.zeus.sdk.ad.plugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IExitAdListener;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.INativeIconAdListener;
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.ad.channel.config.AdParamManager;
import com.zeus.sdk.ad.channel.config.AdSelector;
import com.zeus.sdk.ad.dispatch.ProfitType;

/**
 * Between AdManager and the ad platforms: creates the adapters (Hermes and the channel's GDT) by
 * class name on the first activity, picks per request which one serves (AdSelector), builds the
 * containers the banner and native ads go in, and calls the adapter.
 */
public class AdPlugin {
    private static final String TAG = "com.zeus.sdk.ad.plugin.AdPlugin";

    private final AdSelector selector;
    private final AdParamManager paramManager;
    /**
     * Both stay null until createAdapters runs with an activity. Either can stay null for good if
     * its class is absent or its constructor or init throws.
     */
    private IAdAdapter hermesAdapter;
    private IAdAdapter channelAdapter;
    /**
     * The adapter of the last loadNative or showNativeAd call. hideNativeAd, onNativeAdShow and
     * onNativeAdClick go to it rather than to a new draw.
     */
    private IAdAdapter nativeAdapter;
    private FrameLayout bannerContainer;
    private FrameLayout nativeContainer;
    private FrameLayout iconContainer;
    /**
     * The size showNativeAd falls back on when its width or height is 0 or less. MATCH_PARENT and
     * WRAP_CONTENT are negative too, so passing either one also selects this fallback.
     */
    private int nativeWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int nativeHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public AdPlugin(AdSelector selector, AdParamManager paramManager) {
        this.selector = selector;
        this.paramManager = paramManager;
    }

    private static IAdAdapter create(String className, Activity activity) {
        try {
            // The class needs a public constructor taking an Activity. A missing class, a failed
            // cast or an Exception from init all end in the catch and yield null.
            IAdAdapter adapter = (IAdAdapter) Class.forName(className).getConstructor(Activity.class).newInstance(activity);
            adapter.init();
            return adapter;
        } catch (Exception e) {
            LogUtils.e(TAG, "[create ad adapter failed] " + className, e);
            return null;
        }
    }

    private synchronized void createAdapters(Activity activity) {
        // Once either adapter exists, later calls skip this block. If both creations fail, each
        // later request tries again and asks for the params again. A null activity never creates
        // anything.
        if (activity != null && hermesAdapter == null && channelAdapter == null) {
            hermesAdapter = create("com.zeus.sdk.HermesAd", activity);
            channelAdapter = create("com.zeus.sdk.YSDKAd", activity);
            paramManager.requestAdParams(AdChannel.GDT_AD);
        }
    }

    /**
     * The adapter that serves this request: Hermes or the channel's, as AdSelector draws; when the
     * drawn one is missing, the other one if the channel's ads may be replaced.
     */
    private IAdAdapter select(Activity activity) {
        createAdapters(activity);
        // NON_PROFITABILITY draws Hermes; any other ProfitType draws the channel adapter.
        boolean hermes = selector.selectAdSource() == ProfitType.NON_PROFITABILITY;
        IAdAdapter adapter = hermes ? hermesAdapter : channelAdapter;
        // Example: the draw picks the channel adapter, but it failed to load. If isReplaceable is
        // true, Hermes serves instead; otherwise null is returned and the caller drops the request
        // (splash then reports a failure).
        if (adapter == null && AdSelector.isReplaceable()) {
            adapter = hermes ? channelAdapter : hermesAdapter;
        }
        if (adapter != null) {
            AdSelector.applyAdPlatform(adapter.getAdChannel());
        }
        return adapter;
    }

    /**
     * A container in the activity's content, kept between requests so an ad view is not moved to
     * a second parent.
     */
    private static FrameLayout container(Activity activity, FrameLayout old, FrameLayout.LayoutParams params) {
        FrameLayout container = old;
        // A new container is made and added to this activity's content when none exists yet or the
        // old one was built for another activity.
        if (container == null || container.getContext() != activity) {
            container = new FrameLayout(activity);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container, params);
        } else {
            // Reusing the container keeps the ad view under the same parent; only its layout
            // changes.
            container.setLayoutParams(params);
        }
        // Shown again on every request, because hideNativeAd sets the native container to GONE.
        container.setVisibility(View.VISIBLE);
        return container;
    }

    /**
     * No gravity is set, so FrameLayout puts the view at the content's top-left and the margins
     * move it by offsetX and offsetY.
     */
    private static FrameLayout.LayoutParams at(int offsetX, int offsetY, int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = offsetX;
        params.topMargin = offsetY;
        return params;
    }

    public void setNativeAdSize(int width, int height) {
        nativeWidth = width;
        nativeHeight = height;
    }

    public void showBanner(Activity activity, int gravity, String event) {
        IAdAdapter adapter = select(activity);
        if (adapter != null) {
            // Full width and the banner's own height, placed by the game's gravity; for example,
            // Gravity.BOTTOM puts the banner at the foot of the screen.
            bannerContainer = container(activity, bannerContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
            adapter.showBannerAd(activity, bannerContainer, event, false);
        }
    }

    public void showSplashAd(Activity activity, Class<Activity> nextActivity, ViewGroup container, int logoResId,
                             String event, ISplashAdListener listener) {
        IAdAdapter adapter = select(activity);
        if (adapter != null) {
            adapter.showSplashAd(activity, nextActivity, container, logoResId, event, listener);
        } else if (listener != null) {
            listener.onAdFailed("no ad adapter.");
        }
    }

    public void loadExitAd(Activity activity, String event, IExitAdListener listener) {
        IAdAdapter adapter = select(activity);
        if (adapter != null) {
            // Unlike splash, when there is no adapter the exit listener gets no callback at all.
            adapter.showExitAd(activity, event, listener);
        }
    }

    public void loadInterstitial(Activity activity, String event) {
        // Only calls hasInterstitialAd and ignores the answer; any loading happens inside the
        // adapter's check.
        hasInterstitialAd(activity, event);
    }

    public boolean hasInterstitialAd(Activity activity, String event) {
        // Each call draws again, so a has-check and the later show may go to different adapters.
        IAdAdapter adapter = select(activity);
        return adapter != null && adapter.hasInterstitialAd(activity, event);
    }

    public void showInterstitial(Activity activity, String event, boolean isForce) {
        IAdAdapter adapter = select(activity);
        if (adapter != null) {
            adapter.showInterstitialAd(activity, event, isForce);
        }
    }

    public void showInterstitialVideo(Activity activity, String event, boolean isForce) {
        IAdAdapter adapter = select(activity);
        if (adapter != null) {
            adapter.showInterstitialVideoAd(activity, event, isForce);
        }
    }

    public boolean hasVideoAd(Activity activity, String event) {
        IAdAdapter adapter = select(activity);
        return adapter != null && adapter.hasVideoAd(activity, event);
    }

    public void loadVideo(Activity activity, String event) {
        // Only calls hasVideoAd and ignores the answer, as loadInterstitial does.
        hasVideoAd(activity, event);
    }

    public void showVideo(Activity activity, String event, boolean isForce) {
        IAdAdapter adapter = select(activity);
        if (adapter != null) {
            adapter.showVideoAd(activity, event, isForce);
        }
    }

    public boolean hasNativeAd(Activity activity, String event) {
        IAdAdapter adapter = select(activity);
        return adapter != null && adapter.hasNativeAd(activity, event);
    }

    /**
     * A native ad the game renders from the data its listener gets (no container), or in the
     * given container.
     */
    public void loadNative(Activity activity, ViewGroup container, String event, INativeAdListener listener) {
        // Replaces nativeAdapter even with null, in which case later hide, show and click reports
        // reach no adapter.
        nativeAdapter = select(activity);
        if (nativeAdapter != null) {
            nativeAdapter.showNativeAd(activity, container, event, false, listener);
        }
    }

    /**
     * A native ad in a container at the offset, of the given size (else the size set before).
     */
    public void showNativeAd(Activity activity, String event, boolean showClose, int offsetX, int offsetY,
                             int width, int height, INativeAdListener listener) {
        nativeAdapter = select(activity);
        if (nativeAdapter != null) {
            nativeContainer = container(activity, nativeContainer, at(offsetX, offsetY,
                    width > 0 ? width : nativeWidth, height > 0 ? height : nativeHeight));
            nativeAdapter.showNativeAd(activity, nativeContainer, event, showClose, listener);
        }
    }

    public void hideNativeAd() {
        if (nativeAdapter != null) {
            nativeAdapter.hideNativeAd();
        }
        // The container is hidden even when no adapter was kept.
        if (nativeContainer != null) {
            nativeContainer.setVisibility(View.GONE);
        }
    }

    public void onNativeAdShow(View view) {
        if (nativeAdapter != null) {
            nativeAdapter.onNativeAdShow(view);
        }
    }

    public void onNativeAdClick(View view) {
        if (nativeAdapter != null) {
            nativeAdapter.onNativeAdClick(view);
        }
    }

    /**
     * A native icon ad: the game renders it from its listener's data, or it shows in a container at
     * the offset, of the given size.
     */
    public void loadNativeIconWithSize(Activity activity, String event, boolean renderByGame, int offsetX, int offsetY,
                                       int width, int height, INativeIconAdListener listener) {
        IAdAdapter adapter = select(activity);
        if (adapter != null) {
            ViewGroup container = null;
            // When the game renders the icon, no container is made and the adapter receives null.
            if (!renderByGame) {
                iconContainer = container(activity, iconContainer, at(offsetX, offsetY, width, height));
                container = iconContainer;
            }
            adapter.showNativeIconAd(activity, container, event, false, listener);
        }
    }

    public void loadNativeIcon(Activity activity, String event, boolean renderByGame, INativeIconAdListener listener) {
        // Placed at the top-left, sized to its content.
        loadNativeIconWithSize(activity, event, renderByGame, 0, 0, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, listener);
    }

    public void hideNativeIconAd() {
        // Both adapters are told, since the adapter that served the icon is not kept.
        for (IAdAdapter adapter : new IAdAdapter[]{hermesAdapter, channelAdapter}) {
            if (adapter != null) {
                adapter.hideNativeIconAd();
            }
        }
    }

    /**
     * Closes the ad type (null: every type) on both adapters.
     */
    public void closeAd(AdType adType) {
        for (IAdAdapter adapter : new IAdAdapter[]{hermesAdapter, channelAdapter}) {
            if (adapter != null) {
                adapter.closeAd(adType);
            }
        }
    }

    /**
     * The channel's ad params may have changed: they are asked for again.
     */
    public void onNetworkRestored() {
        paramManager.requestAdParams(AdChannel.GDT_AD);
    }

    /**
     * Does the same param request as onNetworkRestored.
     */
    public void checkHourlyAd() {
        paramManager.requestAdParams(AdChannel.GDT_AD);
    }

    public boolean isReady() {
        // True once at least one adapter was created successfully.
        return hermesAdapter != null || channelAdapter != null;
    }

    public void destroy() {
        // closeAd(null) closes every ad type before each adapter's exit is called.
        closeAd(null);
        for (IAdAdapter adapter : new IAdAdapter[]{hermesAdapter, channelAdapter}) {
            if (adapter != null) {
                adapter.exit();
            }
        }
    }
}
