/*
 * Builds and runs the exit ad popup. The constructor inflates a layout with a pager and yes/no
 * buttons, places it in a dialog and hides it. showAds fills the pager and sets dataLoaded, while
 * AdAttachListener sets attachedToWindow; whichever comes last makes showIfReady reveal the view
 * and post message 101. Message 101 polls once a second until the view is visible on screen, then
 * starts a Timer whose AdRotateTask posts 103 to turn the page on the main thread. closeAd,
 * dismissal and destroy stop the timer, and destroy also nulls the handler, activity and
 * callbacks.
 */
package com.prirara.sdk.exit.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.prirara.sdk.core.AdHandler;
import com.prirara.sdk.ad.model.AdItem;
import com.prirara.sdk.ad.model.ExitAd;
import com.prirara.sdk.dialog.ExitDialog;
import com.prirara.sdk.report.AdEventCallback;
import com.prirara.sdk.core.util.ViewUtils;
import com.prirara.sdk.ad.view.AdCallback;
import com.prirara.sdk.ad.view.AdController;
import com.prirara.sdk.util.DisplayUtils;
import com.prirara.sdk.util.Logger;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <h5>Description</h5>
 * 处理退出广告展示的视图,同时也负责视图加载与其相关的后台操作动作.
 * @see ExitAdController,AdController
 * <ul>
 *     <li>其中在展示图片后自动开始轮询.</li>
 * </ul>
 */
public class ExitAdView implements AdController, AdHandler.AdHandlerCallback,
        ViewPager.OnPageChangeListener, DialogInterface.OnDismissListener {

    /**
     * Log tag, also used by the button listeners in this package.
     */
    static final String TAG = "com.prirara.sdk.exit.ui.ExitAdView";
    /**
     * Fixed at construction to 5/9 of the screen height in pixels; for example, a 1920 px screen
     * gives 9600 / 9 = 1066.
     */
    private final int pageHeight;
    private WeakReference<Activity> activityRef;
    // view
    private Context context;
    private Button yesButton;
    private Button noButton;
    private ViewPager viewPager;
    private View adView;
    // data
    private ExitAdPagerAdapter pagerAdapter;
    private AdEventCallback listenerAdapter;
    private AdCallback exitCallback;
    private Timer timer;
    private TimerTask timerTask;
    private ExitDialog dialog;
    /**
     * Set once the visibility check passes, so repeated 101 messages don't restart the timer; each
     * showAds clears it.
     */
    private boolean imageReady;
    /**
     * Main-looper handler shared with AdRotateTask. It is null after destroy, and every user
     * checks for that.
     */
    Handler handler;     // 消息处理器
    /**
     * The ad callback cast to ExitListener; AdYesListener calls onExit on it.
     */
    ExitListener listener; // 用于通知退出事件
    // bool
    boolean attachedToWindow = false;
    /**
     * Set by the first non-empty showAds and never cleared in this class.
     */
    private boolean dataLoaded = false;
    /**
     * True only with two or more ads. It gates the timer start and the wrap-around in
     * onPageSelected.
     */
    private boolean looping = false;
    /**
     * 轮询图片的时间
     */
    private static long autoScrollInterval = 4000L;

    public ExitAdView(Activity activity, AdEventCallback adEventListener,
                      AdCallback adCallback, long refreshTime) {
        if (activity == null) {
            throw new NullPointerException("activity is null.");
        }
        this.activityRef = new WeakReference<>(activity);
        this.context = activity.getApplicationContext();
        // The interval is static, so a positive refresh time changes it for every ExitAdView,
        // including ones already built. Zero or a negative value keeps the previous interval.
        if (refreshTime > 0) {
            ExitAdView.autoScrollInterval = refreshTime;
        }
        this.listenerAdapter = adEventListener;
        this.exitCallback = adCallback;
        // Bound to the main looper, so 101 polls and 103 ticks run on the UI thread even when
        // posted from the Timer thread.
        this.handler = new AdHandler(Looper.getMainLooper(), this);
        // 页面高度
        pageHeight = DisplayUtils.getScreenHeight(activity) * 5 / 9;
        // 初始化视图
        adView = createView(activityRef.get());
        if (adView != null) {
            // Stays hidden until showIfReady sees both loaded data and window attachment.
            adView.setVisibility(View.GONE);
            // 监听视图窗.
            adView.addOnAttachStateChangeListener(new AdAttachListener(this));
        } else {
            Logger.logError(TAG, "ad view is null.");
        }

        // 加入到弹窗中
        createDialog(activity);

        // adCallback must also implement ExitListener, or this cast throws ClassCastException once
        // the dialog has already been built.
        listener = (ExitListener) adCallback;
    }

    private View createView(Context context) {
        // The layout and view ids are resolved by name at runtime, so the host app must ship these
        // resources.
        int id = context.getResources().getIdentifier("magic_exit_portrait",
                "layout", context.getPackageName());
        View adView = LayoutInflater.from(context).inflate(id, null, false);

        viewPager = adView.findViewById(context.getResources().getIdentifier("magic_vp",
                "id", context.getPackageName()));
        yesButton = adView.findViewById(context.getResources().getIdentifier("magic_btn_exit_yes",
                "id", context.getPackageName()));
        noButton = adView.findViewById(context.getResources().getIdentifier("magic_btn_exit_no",
                "id", context.getPackageName()));
        // The page listener handles the loop wrap-around in onPageSelected.
        viewPager.addOnPageChangeListener(this);
        yesButton.setOnClickListener(new AdYesListener(this));
        noButton.setOnClickListener(new AdNoListener(this));
        return adView;
    }

    private void createDialog(Activity activity) {
        // With no view there is nothing to host, so the dialog stays null and the null checks
        // elsewhere skip it.
        if (adView == null) {
            return ;
        }
        dialog = new ExitDialog(activity, true);
        // view setup
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        dialog.addContentView(adView, params);
        // Any dismissal, including one not made through closeAd, stops rotation through onDismiss.
        dialog.setOnDismissListener(this);
    }

    /**
     * 判断Activity是否没结束.
     * @return true:没结束
     */
    private boolean isActivityAlive() {
        return activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing();
    }

    /**
     * 关闭广告视图及其窗
     */
    final void closeAd() {
        // The order is hide, report close, dismiss, then release the pager. Dismissing also fires
        // onDismiss, and the later stopAutoScroll does nothing because the fields are already
        // null.
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
        if (exitCallback != null) {
            exitCallback.onAdClose();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        // dataLoaded and the handler are kept, so showAds can fill the view again later.
        releaseResources();
    }

    private void releaseResources() {
        stopAutoScroll(); // 取消定时器.
        // 释放播放视图
        if (viewPager != null) {
            // The adapter is detached first, so the pager stops asking it for pages before it is
            // destroyed.
            viewPager.setAdapter(null);
        }
        if (pagerAdapter != null) {
            pagerAdapter.destroy();
            pagerAdapter = null;
        }
    }

    private void startAutoScroll() {
        // A cancelled Timer can't be reused and a TimerTask can't be scheduled twice.
        // stopAutoScroll nulls both, so the checks below always build new ones.
        stopAutoScroll();
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new AdRotateTask(this);
        }
        // The first tick comes after one interval, then one every interval; at the 4000 ms
        // default, pages turn at 4 s, 8 s, 12 s and so on.
        timer.schedule(timerTask, autoScrollInterval, autoScrollInterval);
    }

    private void stopAutoScroll() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    //-------------------Override-------------------------------------------------------

    @Override
    public void destroy() {
        if (dialog != null) {
            // Dismiss fires onDismiss, which stops the timer, before the dialog is cancelled and
            // dropped.
            dialog.dismiss();
            dialog.cancel();
            dialog = null;
        }
        releaseResources(); //一定要释放资源..

        if (handler != null) {
            // Drops pending 101 polls and 103 ticks, so none run against the cleared fields.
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
        listenerAdapter = null;
        exitCallback = null;
        listener = null;
    }

    @Override
    public void onAdDataReady(AdItem model, boolean rightNow) {
        /*Not Implements*/
    }

    public void showAds(List<? extends AdItem> models, boolean autoShow) {
        // A null or empty list is ignored and leaves the current state untouched.
        if (models == null || models.size() <= 0) {
            return;
        }
        // Rotation needs at least two ads: enable auto switch image.
        looping = models.size() > 1;
        dataLoaded = true; // set state.
        // looping is passed as the adapter's autoLoop flag and the rotation interval as its
        // duration.
        pagerAdapter = new ExitAdPagerAdapter(models, exitCallback,
                listenerAdapter, activityRef, looping, autoScrollInterval, pageHeight);
        // The pager is sized from the first ad alone: the height is pageHeight and the width keeps
        // that image's aspect ratio. For example, a 600x300 image with pageHeight 1066 gives a
        // scale of 3.553 and a width of 2132.
        Bitmap adImage = ((ExitAd) models.get(0)).getImage();
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        layoutParams.height = pageHeight;
        float scaleY = layoutParams.height / (float) adImage.getHeight();
        layoutParams.width = (int) (adImage.getWidth() * scaleY);
        viewPager.setLayoutParams(layoutParams);
        viewPager.setAdapter(pagerAdapter);
        if (looping) {
            // 必须从1开始下方可使得首次加载为loop
            viewPager.setCurrentItem(1);
        }
        // Cleared so that the next 101 check starts rotation again for the new data.
        imageReady = false;
        if (autoShow) {
            // Showing the dialog attaches the view, and AdAttachListener then calls showIfReady.
            // The direct call below covers a view that is already attached.
            if (dialog != null && !dialog.isShowing() && isActivityAlive()) {
                dialog.show();
            }
            showIfReady();
        }
    }

    /**
     * 判断数据是否已加载且视图已附加到窗口,若是, 则显示界面.
     */
    protected void showIfReady() {
        // Both flags are needed: data to display and a window to display it in.
        if (dataLoaded && attachedToWindow) {
            if (adView != null) {
                adView.setVisibility(View.VISIBLE);
            }
            if (handler != null) {
                // Starts the visibility poll that leads to rotation.
                handler.sendEmptyMessage(101);
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // If activity is shown, and set show is the first page of images.
            case 101:
                // Once ready, further 101 messages do nothing until showAds clears the flag.
                if (!imageReady) {
                    // While the view is not yet visible on screen, the check is posted again 1000
                    // ms later.
                    if (ViewUtils.isVisibleOnScreen(adView)) {
                        if (looping) {
                            // start auto scroll images.
                            startAutoScroll();
                        }
                        imageReady = true;
                    } else {
                        // 1s later check again
                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(101, 1000);
                        }
                    }
                }
                break;
            // Switch to the next page.
            case 103:
                // Moves forward one page; the jump back to the start happens in onPageSelected.
                int nextIndex = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(nextIndex);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stops rotation however the dialog was closed.
        stopAutoScroll();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // do nothing.
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }

    @Override
    public void onPageSelected(int position) {
        // Landing on the last position snaps to 1 without animation, and landing on 0 snaps to
        // count - 2. For example, with count 5, landing on 4 jumps to 1 and landing on 0 jumps to
        // 3, so rotation never runs off either end.
        if (looping) {
            if (position == pagerAdapter.getCount() - 1) {
                // position of last page is count -1. and count page what we want is count - 2;
                viewPager.setCurrentItem(1, false);
            } else if (position == 0) {
                // position of first page is 0. and count page what we want is count -2;
                viewPager.setCurrentItem(pagerAdapter.getCount() - 2, false);
            }
        }
    }
}
