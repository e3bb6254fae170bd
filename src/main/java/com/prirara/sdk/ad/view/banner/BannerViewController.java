/*
 * Banner controller that pages through one or more ads in a ViewPager, shows the banner once ads
 * are set and its view is attached, and auto-advances pages while visible. setAds builds a
 * BannerPagerAdapter, in loop mode when there is more than one ad, and calls showIfReady, which
 * ViewAttachListener also calls on attach. showIfReady sends message 101; handleMessage rechecks
 * it every second until the banner is on screen, then starts the refresh timer and shows the close
 * button a second later through ShowBannerRunnable. RefreshTimerTask sends 103 from the timer
 * thread to advance a page, and onPageSelected jumps off the loop copy pages without animation.
 */
package com.prirara.sdk.ad.view.banner;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prirara.sdk.core.AdHandler;
import com.prirara.sdk.core.SdkContext;
import com.prirara.sdk.ad.model.AdItem;
import com.prirara.sdk.report.AdEventCallback;
import com.prirara.sdk.core.util.ViewUtils;
import com.prirara.sdk.ad.view.AdCallback;
import com.prirara.sdk.util.DisplayUtils;
import com.prirara.sdk.util.Logger;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class BannerViewController
        implements BannerAdController,
        AdHandler.AdHandlerCallback, ViewPager.OnPageChangeListener {

    static final String TAG = "com.prirara.sdk.ad.view.banner.BannerViewController";
    /**
     * Set when the banner is first seen on screen and cleared only by setAds, so later 101
     * messages, e.g. after a re-attach, return without restarting the timer or reposting the close
     * button.
     */
    private boolean scheduled;
    /**
     * True for more than one ad: selects loop mode in the adapter, the start at item 1 and the
     * refresh timer.
     */
    private boolean multiple = false;
    /**
     * Static, so a positive refreshTime given to any controller sets it for all of them; it is
     * both the timer period and the adapter's page delay, e.g. 30000 ms advances a page every 30
     * s.
     */
    private static long refreshMillis = 30000L;
    private Timer refreshTimer;
    private TimerTask refreshTask;
    private BannerPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Read by ShowBannerRunnable to reveal it.
     */
    ImageView closeButton;
    private Context appContext;
    private WeakReference<Activity> activityRef;
    AdCallback adEventListener;
    private BannerListener listener;
    private boolean ready = false;
    private AdEventCallback eventCallback;
    View bannerView;
    /**
     * Read by RefreshTimerTask on the timer thread; nulled by destroy so late ticks send nothing.
     */
    protected Handler handler;
    boolean attached = false;

    public BannerViewController(Activity activity,AdEventCallback adCallback,
                                AdCallback adEventListener, long refreshTime) {
        if (activity == null) {
            throw new NullPointerException("activity is null.");
        }
        this.activityRef = new WeakReference<>(activity);
        this.appContext = activity.getApplicationContext();
        this.eventCallback = adCallback;
        this.adEventListener = adEventListener;
        this.listener = (BannerListener) adEventListener;
        if (refreshTime > 0) {
            refreshMillis = refreshTime;
        }
        handler = new AdHandler(Looper.getMainLooper(), this);
        // createView also sets viewPager and closeButton, which setAds, handleMessage and the
        // helper classes use.
        bannerView = createView(activityRef.get());
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
            bannerView.addOnAttachStateChangeListener(new ViewAttachListener(this));
        } else {
            Logger.logError(TAG, "ad view is null.");
        }
    }

    private View createView(Context context) {
        int viewId = context.getResources().getIdentifier("magic_banner",
                "layout", context.getPackageName());
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(viewId, null, false);
        viewPager = (ViewPager) view.findViewById(context.getResources().
                getIdentifier("magic_vp", "id", context.getPackageName()));
        closeButton = (ImageView) view.findViewById(context.getResources().
                getIdentifier("magic_iv_close", "id", context.getPackageName()));
        // Hidden until ShowBannerRunnable shows it a second after the banner is first on screen.
        closeButton.setVisibility(View.GONE);
        viewPager.addOnPageChangeListener(this);
        closeButton.setOnClickListener(new CloseClickListener(this));
        int orientation = DisplayUtils.getOrientation(context);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            // In landscape the banner width is set to DisplayUtils.getScreenHeight instead of
            // wrapping its content.
            layoutParams.width = DisplayUtils.getScreenHeight(context);
            view.setLayoutParams(layoutParams);
        }
        return view;
    }

    /**
     * Used by both close and destroy; refresh stops first so page advances end along with the
     * pages.
     */
    final void releaseAdapter() {
        stopRefresh();
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
        if (pagerAdapter != null) {
            pagerAdapter.destroy();
            pagerAdapter = null;
        }
    }

    private void startRefresh() {
        // A cancelled Timer or TimerTask cannot be scheduled again, so stopRefresh clears both and
        // fresh ones are made each time.
        stopRefresh();
        if (refreshTimer == null) {
            refreshTimer = new Timer();
        }
        if (refreshTask == null) {
            refreshTask = new RefreshTimerTask(this);
        }
        // First tick after refreshMillis, then every refreshMillis, on the Timer's own thread.
        refreshTimer.schedule(refreshTask, refreshMillis, refreshMillis);
    }

    final void stopRefresh() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    @Override
    public void destroy() {
        releaseAdapter();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
            bannerView = null;
        }
        listener = null;
        eventCallback = null;
        adEventListener = null;
    }

    /**
     * Banners receive their data through setAds, so this is left empty.
     */
    @Override
    public void onAdDataReady(AdItem ad, boolean show) {

    }

    @Override
    public void setAds(List<? extends AdItem> ads, boolean show) {
        // Null or empty lists are ignored: no ready callback and no adapter change.
        if (ads == null || ads.size() <= 0) {
            return;
        }
        if (ads.size() > 1) {
            multiple = true;
        } else {
            multiple = false;
        }
        // onAdReady fires before the adapter is built, once for every non-empty list.
        if (listener != null) {
            listener.onAdReady();
        }
        ready = true;
        // refreshMillis doubles as the page delay, giving each page's show check refreshMillis /
        // 1000 + 1 tries.
        pagerAdapter = new BannerPagerAdapter(ads,adEventListener,eventCallback,activityRef, multiple, refreshMillis);
        viewPager.setAdapter(pagerAdapter);
        if (multiple) {
            // In loop mode position 1 is the first real ad; position 0 is the copy of the last.
            viewPager.setCurrentItem(1);
        }
        // Reset so a new ad set goes through the visibility check again.
        scheduled = false;
        if (show) {
            showIfReady();
        }
    }

    protected void showIfReady() {
        // ready comes from setAds and attached from ViewAttachListener; whichever happens last
        // triggers the show.
        if (!ready || !attached) {
            return;
        }
        if (bannerView != null) {
            bannerView.setVisibility(View.VISIBLE);
        }
        if (handler != null) {
            // 101: check whether the banner is visible
            handler.sendEmptyMessage(101);
        }
    }

    @Override
    public View getView() {
        return bannerView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 103:
                // Moves one page forward; onPageSelected handles landing on the trailing copy.
                int current = viewPager.getCurrentItem();
                viewPager.setCurrentItem(current + 1);
                break;
            case 101:
                if (scheduled) {
                    return;
                }
                if (ViewUtils.isVisibleOnScreen(bannerView)) {
                    if (multiple) {
                        startRefresh();
                    }
                    scheduled = true;
                    // The close button appears 1000 ms after the banner is first seen on screen.
                    SdkContext.getInstance().postDelayed(new ShowBannerRunnable(this), 1000L);
                } else if (handler != null) {
                    // Off screen: retries every 1000 ms with no limit until visible or destroyed.
                    handler.sendEmptyMessageDelayed(101, 1000L);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (multiple) {
            // Example with 3 ads (5 pages): landing on page 4, the copy of the first ad, jumps to
            // page 1; landing on page 0, the copy of the last, jumps to page 3.
            if (position == pagerAdapter.getCount() - 1) {
                viewPager.setCurrentItem(1,false);
            } else if (position == 0) {
                viewPager.setCurrentItem(pagerAdapter.getCount() - 2,false);
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
