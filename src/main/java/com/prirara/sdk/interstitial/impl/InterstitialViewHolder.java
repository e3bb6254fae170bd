/*
 * Builds and drives the interstitial display: an inflated pager and close button sit in an
 * ExitDialog, loadAds installs an InterstitialAdapter and marks ads ready, and show() opens the
 * dialog. Once ads are loaded and the view is attached, message 101 polls each second until the
 * view is on screen. Then, for more than one ad, a Timer's SlideTask posts 103 to turn pages. An
 * AdHandler on the main looper runs this view work, and close, dismiss, detach and destroy all
 * stop the timer.
 */
package com.prirara.sdk.interstitial.impl;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prirara.sdk.core.AdHandler;
import com.prirara.sdk.ad.model.AdItem;
import com.prirara.sdk.dialog.ExitDialog;
import com.prirara.sdk.report.AdEventCallback;
import com.prirara.sdk.core.util.ViewUtils;
import com.prirara.sdk.ad.view.AdCallback;
import com.prirara.sdk.util.Logger;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class InterstitialViewHolder implements InterstitialView, AdHandler.AdHandlerCallback, ViewPager.OnPageChangeListener, DialogInterface.OnDismissListener {

    static final String TAG = "com.prirara.sdk.interstitial.impl.InterstitialViewHolder";

    View adView;
    protected Context context;
    private TimerTask scrollTask;
    ExitDialog dialog;
    protected Handler handler;
    AdCallback callback;
    boolean attached = false;
    /**
     * Static, so a positive moveTime given to any instance sets the period for all instances; it
     * starts at 4000 ms.
     */
    private static long slideIntervalMillis = 4000L;
    private AdEventCallback session;
    private Timer timer;
    private WeakReference<Activity> activityRef;
    private InterstitialAdapter adapter;
    /**
     * adsLoaded stays true once ads arrive, whereas show() consumes ready; showView checks the
     * first and show checks the second.
     */
    private boolean adsLoaded = false;
    boolean ready = false;
    private boolean multiple = false;
    private ViewPager viewPager;
    private ImageView closeButton;
    private boolean viewReady;
    private InterstitialAdListenerBase listener;

    public InterstitialViewHolder(Activity activity, AdEventCallback session, AdCallback callback, long moveTime) {
        if (activity == null) {
            throw new NullPointerException("activity is null.");
        }
        this.activityRef = new WeakReference<>(activity);
        this.context = activity.getApplicationContext();
        // Zero or negative keeps the current interval, e.g. moveTime 0 leaves 4000 ms if no
        // instance has changed it.
        if (moveTime > 0) {
            slideIntervalMillis = moveTime;
        }
        this.session = session;
        this.callback = callback;
        this.handler = new AdHandler(Looper.getMainLooper(), this);
        this.adView = createView(activityRef.get());
        if (adView != null) {
            this.adView.setVisibility(View.GONE);
            this.adView.addOnAttachStateChangeListener(new AttachListener(this));
        } else {
            Logger.logError(TAG, "ad view is null.");
        }
        // Must follow createView, since the dialog is only built around a non-null adView.
        setupDialog(activity);
        // The cast requires the callback to also implement InterstitialAdListenerBase, as
        // InterstitialAdImpl does.
        this.listener = (InterstitialAdListenerBase) callback;
    }

    private View createView(Context context) {
        // Layout and ids are resolved by name at run time, so magic_interstitial, magic_vp and
        // magic_iv_close must exist in the app's resources.
        int pageLayout = context.getResources().getIdentifier("magic_interstitial", "layout", context.getPackageName());
        View ret = LayoutInflater.from(context).inflate(pageLayout, null, false);
        viewPager = ret.findViewById(context.getResources().getIdentifier("magic_vp", "id", context.getPackageName()));
        closeButton = ret.findViewById(context.getResources().getIdentifier("magic_iv_close", "id", context.getPackageName()));
        viewPager.addOnPageChangeListener(this);
        closeButton.setOnClickListener(new CloseClickListener(this));
        return ret;
    }

    private void setupDialog(Activity ac) {
        if (adView != null) {
            dialog = new ExitDialog(ac);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewUtils.dpToPx(ac, 320.0F), ViewUtils.dpToPx(ac, 280.0F));
            lp.gravity = Gravity.CENTER;
            dialog.addContentView(adView, lp);
            dialog.setOnDismissListener(this);
        }
    }

    private boolean isActivityAlive() {
        // False once the activity is collected, cleared by destroy or finishing; show() then skips
        // opening the dialog.
        return activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing();
    }

    final void destroyAdapter() {
        stopAutoScroll();
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
        if (adapter != null) {
            adapter.destroy();
            adapter = null;
        }
    }

    final void showView() {
        // Called from loadAds and from AttachListener, since ads can arrive before or after the
        // view is attached; whichever comes second passes this check.
        if (adsLoaded && attached) {
            if (adView != null) {
                adView.setVisibility(View.VISIBLE);
            }
            if (handler != null) {
                handler.sendEmptyMessage(101);
            }
        }
    }

    private void startAutoScroll() {
        // Stopping first nulls the cancelled timer and task, which cannot be rescheduled, so the
        // checks below always create fresh ones and schedules never stack.
        stopAutoScroll();
        if (timer == null) {
            timer = new Timer();
        }
        if (scrollTask == null) {
            scrollTask = new SlideTask(this);
        }
        // The first tick comes after one interval and then one per interval, e.g. every 4000 ms by
        // default.
        timer.schedule(scrollTask, slideIntervalMillis, slideIntervalMillis);
    }

    final void stopAutoScroll() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
    }

    @Override
    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog.cancel();
            dialog = null;
        }
        destroyAdapter();
        if (handler != null) {
            // Drops queued 101 polls and 103 page moves so none run after teardown.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        if (adView != null) {
            adView.setVisibility(View.GONE);
            adView = null;
        }
        session = null;
        callback = null;
        ready = false;
        listener = null;
    }

    @Override
    public void onAdDataReady(AdItem data, boolean show) {
    }

    @Override
    public void loadAds(List<? extends AdItem> ads, boolean show) {
        // A null or empty list changes nothing, leaving ready and adsLoaded as they were.
        if (ads != null && ads.size() > 0) {
            // E.g. three ads make multiple true and enable looping and auto-scroll; one ad does
            // neither.
            multiple = ads.size() > 1;
            ready = true;
            if (listener != null) {
                listener.onAdReady();
            }
            adsLoaded = true;
            adapter = new InterstitialAdapter(ads, callback, session, activityRef, multiple, slideIntervalMillis);
            viewPager.setAdapter(adapter);
            if (multiple) {
                // Starting on page 1 keeps page 0 free as the wrap-around edge that onPageSelected
                // redirects from.
                viewPager.setCurrentItem(1);
            }
            viewReady = false;
            if (show) {
                showView();
            }
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void show() {
        if (ready) {
            // Showing the dialog attaches adView, so AttachListener also calls showView; the call
            // below covers a view that was already attached.
            if (dialog != null && !dialog.isShowing() && isActivityAlive()) {
                dialog.show();
            }
            showView();
            // Consumed here, so a second show() does nothing until the next loadAds.
            ready = false;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                // Once viewReady is set, later 101 messages for this load do nothing.
                if (!viewReady) {
                    if (ViewUtils.isVisibleOnScreen(adView)) {
                        if (multiple) {
                            startAutoScroll();
                        }
                        viewReady = true;
                    } else {
                        // Check again until the view is on screen.
                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(101, 1000);
                        }
                    }
                }
                break;
            case 103:
                // SlideTask posts 103 from the timer thread, so the pager is only moved here on
                // the main thread.
                int cur = viewPager.getCurrentItem();
                viewPager.setCurrentItem(cur + 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        stopAutoScroll();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Jump between the edge pages so the pager loops endlessly.
        if (multiple) {
            // E.g. with a count of 5, landing on page 4 jumps to page 1 and landing on page 0
            // jumps to page 3, without animation.
            if (position == adapter.getCount() - 1) {
                viewPager.setCurrentItem(1, false);
            } else if (position == 0) {
                viewPager.setCurrentItem(adapter.getCount() - 2, false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
