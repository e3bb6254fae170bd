/*
 * Pager adapter that shows a list of ad items as pages, optionally in loop mode, and reports each
 * ad's show and click. instantiateItem maps a pager position to an item and binds it through a
 * holder from the subclass's createView and createHolder. It also attaches a click listener and,
 * for real pages, posts a ShowCheckTask on a main-thread handler keyed by the page view. The task
 * polls until the view is on screen; handleShow then reports the show once per item, while
 * handleClick reports only the first click but launches the ad on every tap. Views removed by
 * destroyItem are queued and reused with the holder kept in their tag.
 */
package com.prirara.sdk.ad.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.prirara.sdk.ad.model.AdItem;
import com.prirara.sdk.market.AppLaunchInfo;
import com.prirara.sdk.market.AppLauncher;
import com.prirara.sdk.report.AdEventCallback;
import com.prirara.sdk.report.AdRequest;
import com.prirara.sdk.core.util.ViewUtils;
import com.prirara.sdk.util.Logger;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class AdPagerAdapter<T extends AdItem>
        extends PagerAdapter {

    private static final String TAG = "com.prirara.sdk.ad.view.AdPagerAdapter";
    /**
     * Whole seconds taken from the constructor's page delay; it bounds how many once-a-second
     * visibility checks a page gets.
     */
    private int pageDelaySeconds;
    private List<? extends AdItem> ads;
    private Handler handler;
    private boolean loop;
    private AdCallback adListener;
    private AdEventCallback eventCallback;
    private WeakReference<Activity> activityRef;
    /**
     * Views detached by destroyItem, reused by instantiateItem together with the holder stored in
     * their tag; emptied by destroy.
     */
    private LinkedBlockingQueue<View> recycledViews = new LinkedBlockingQueue<>();

    public AdPagerAdapter(List<? extends AdItem> ads, AdCallback adListener,
                          AdEventCallback eventCallback,WeakReference<Activity> activityRef,boolean loop, long pageDelay) {
        this.ads = ads;
        this.adListener = adListener;
        this.eventCallback = eventCallback;
        this.activityRef = activityRef;
        this.loop = loop;
        // Integer division truncates, e.g. 30000 ms gives 30 and 1500 ms gives 1; a delay under
        // 1000 ms gives 0, which still allows one check.
        pageDelaySeconds = (int) (pageDelay / 1000L);
        // Main looper, so show checks run on the UI thread that owns the page views.
        handler = new Handler(Looper
                .getMainLooper());
    }

    private void handleClick(final AdItem ad) {
        AdRequest data = new AdRequest.AdRequestBuilder()
                .setSlotId(ad.getTitle())
                .setSource(ad.getPackageName())
                .setScene(ad.getAdType())
                .setChannel(ad.getAction())
                .build();
        // isShown acts here as the per-item click-reported flag, so only the first click on an
        // item is reported, even when the same item object is bound to a loop copy page as well.
        if (!ad.isShown()) {
            if (eventCallback != null) {
                data.extra = "ClickAd";
                eventCallback.reportClick(data);
            }
            ad.setShown(true);
        }
        AppLaunchInfo adInfo = AppLaunchInfo.fromDownloadAppInfo(ad);
        // The launch is skipped when there is no activity reference or it has been collected, but
        // the listener is still told of the click.
        if (activityRef != null && activityRef.get() != null) {
            AppLauncher.launch(activityRef.get(), adInfo,data);
        }
        Logger.debug(TAG, ad.getAdType() + " onAdClick");
        if (adListener != null) {
            adListener.onAdClick();
        }
    }

    private void handleShow(AdItem ad) {
        // isClicked acts here as the per-item show-reported flag; setting it below keeps copy
        // pages and later rebinds of the same item from reporting again, and instantiateItem also
        // skips scheduling a check for it.
        if (!ad.isClicked()) {
            Logger.debug(TAG, ad.getAdType() + " onAdShow");
            AdRequest data = new AdRequest.AdRequestBuilder()
                    .setSlotId(ad.getTitle())
                    .setSource(ad.getPackageName())
                    .setScene(ad.getAdType())
                    .setChannel(ad.getAction())
                    .build();
            if (eventCallback != null) {
                data.extra = "ShowAd";
                eventCallback.reportShow(data);
            }
            ad.setClicked(true);
            if (adListener != null) {
                adListener.onAdShow();
            }
        }
    }

    public abstract View createView(Context context);

    public abstract AdItemHolder<AdItem> createHolder(Context context, View view);

    /**
     * releaseAdapter detaches this adapter from the pager before calling this, since
     * instantiateItem posts to the handler that this method clears.
     */
    public void destroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (recycledViews != null) {
            recycledViews.clear();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        final View view = (View) object;
        container.removeView(view);
        // The page's pending show check goes with it, so a reused view reports only its new ad.
        if (handler != null) {
            handler.removeCallbacksAndMessages(view);
        }
        // Queued even after destroy has run; instantiateItem takes it back before creating a new
        // view.
        recycledViews.offer(view);
    }

    @Override
    public int getCount() {
        if (ads == null || ads.isEmpty()) {
            return 0;
        }
        if (!loop) {
            return ads.size();
        } else {
            // Loop mode adds a copy of the last ad before the first and a copy of the first after
            // the last, e.g. 3 ads give 5 pages.
            return ads.size() + 2;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View view;
        AdItemHolder<AdItem> holder;
        Context context = container.getContext();
        // poll returns null when no view is queued, so a new view and holder are made and the
        // holder is stored in the tag for later reuse.
        View poll = recycledViews.poll();
        if (poll == null) {
            view = createView(context);
            holder = createHolder(context,view);
            view.setTag(holder);
        } else {
            view = poll;
            holder = (AdItemHolder<AdItem>) view.getTag();
        }
        int index;
        // Maps looped positions to items, e.g. with 3 ads positions 0..4 map to 2,0,1,2,0; without
        // looping each position is its item.
        if (!loop) {
            index = position;
        } else if (position == 0) {
            index = ads.size() - 1;
        } else if (position == getCount() - 1) {
            index = 0;
        } else {
            index = position - 1;
        }
        final AdItem ad = ads.get(index);
        holder.bind(ad);
        view.setOnClickListener(new ItemClickListener(ad));
        // Loop copy pages never schedule a show check; the controller jumps off them to the
        // matching real page, which reports instead.
        if (!loop || !(position == 0 || position == getCount() - 1)) {
            if (!ad.isClicked()) {
                // Keyed by the view so destroyItem can cancel it; the first check runs 200 ms
                // after binding.
                handler.postAtTime(new ShowCheckTask(ad, view, pageDelaySeconds), view,
                        SystemClock.uptimeMillis() + 200);
            }
        }
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public static abstract class AdItemHolder<T extends AdItem> {

        public abstract void bind(T ad);
    }

    /**
     * Bound to one item; a reused view gets a new listener for its new item in instantiateItem.
     */
    public class ItemClickListener implements View.OnClickListener {

        private AdItem ad;

        public ItemClickListener(AdItem ad) {
            this.ad = ad;
        }

        @Override
        public void onClick(View v) {
            handleClick(ad);
        }
    }

    /**
     * Polls one page's visibility: it checks at most remainingSeconds + 1 times, e.g. 30 gives
     * checks at about 0.2 s and then each second up to about 30.2 s, and stops at the first check
     * that finds the view visible.
     */
    private class ShowCheckTask implements Runnable {

        private AdItem ad;
        private View view;
        private int remainingSeconds;

        public ShowCheckTask(AdItem ad, View view, int seconds) {
            this.ad = ad;
            this.view = view;
            this.remainingSeconds = seconds;
        }

        @Override
        public void run() {
            if (remainingSeconds >= 0) {
                --remainingSeconds;
                if (ViewUtils.isVisibleOnScreen(view)) {
                    handleShow(ad);
                } else {
                    // Reposted with the same view token so destroyItem can still cancel it.
                    handler.postAtTime(this, view, SystemClock.uptimeMillis() + 1000L);
                }
            }
        }
    }
}
