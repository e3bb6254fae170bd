/*
 * Drives the exit ad. load() requests exit-type ads, and handleMessage either hands the returned
 * items to the ExitAdView for display or reports a failure. On failure, notifyAdFailed falls back
 * to a plain ExitDialog. The view calls back into this object for ad events and for onExit, which
 * is forwarded to the IExitAdListener given to setListener. The view is built in the constructor,
 * before any load; destroy clears the listener, cancels the fallback dialog and drops the view
 * reference.
 */
package com.prirara.sdk.exit.ui;

import android.app.Activity;
import android.os.Message;

import com.prirara.sdk.ad.AdChannel;
import com.prirara.sdk.ad.AdType;
import com.prirara.sdk.ad.BaseAd;
import com.prirara.sdk.ad.LoadParams.LoadParamsBuilder;
import com.prirara.sdk.ad.model.AdItem;
import com.prirara.sdk.api.IBaseAdListener;
import com.prirara.sdk.api.exit.ExitAdParams;
import com.prirara.sdk.api.exit.IExitAdListener;
import com.prirara.sdk.api.MagicConstants;

import java.util.List;

/**
 * <h5>Description</h5>
 * 负责广告展示,以及广告的事件回调.
 */
public class ExitAdController extends BaseAd implements ExitAdCallback, ExitListener {

    private long delayMillis;
    private IExitAdListener exitListener;
    private ExitAdView exitView;
    private ExitDialog exitDialog;

    public ExitAdController(Activity activity, String slotId, ExitAdParams params) {
        super(activity, slotId);
        // The fetch timeout becomes the load timeout used in load(). The refresh time sets both
        // the view's rotation interval and the number of ads requested.
        loadIntervalMs = params.fetchTimeout;
        delayMillis = params.refreshTime;
        // This object is passed as both the event callback and the ad callback. The view casts the
        // latter to ExitListener, which this class implements, so close and exit events come back
        // here.
        loader = new ExitAdView(activity, this, this, delayMillis);
        this.exitView = (ExitAdView) loader;
    }

    @Override
    public void deliverLoadResult(AdItem model) {

    }

    @Override
    public void setListener(IBaseAdListener listener) {
        super.setListener(listener);
        // The cast requires an IExitAdListener; any other IBaseAdListener throws
        // ClassCastException here, after super.setListener has already run.
        exitListener = (IExitAdListener) listener;
    }

    @Override
    public void destroy() {
        super.destroy();
        this.exitListener = null;

        if (exitDialog != null) {
            exitDialog.cancel();
            exitDialog = null;
        }
        exitView = null;
    }

    @Override
    public void onExit() {
        if (exitListener != null) {
            exitListener.onExit();
        }
    }

    /**
     * What 0 carries a list of ad items. Every other code, listed or not, reaches onLoadFailed,
     * with obj read as the message.
     */
    @Override
    public void handleMessage(Message msg) {
        Object obj = msg.obj;
        switch (msg.what) {
            case 0:
                // Unchecked cast: obj must be a List of AdItem for what 0.
                List<AdItem> list = (List<AdItem>) obj;
                loadPages(list);
                break;
            case MagicConstants.TIMEOUT:
            case MagicConstants.NO_AD:
            case MagicConstants.LOAD_AD_ERROR:
            case MagicConstants.FREQUENT:
            case MagicConstants.AD_DESTROY:
            case MagicConstants.AD_DATA_ERROR:
            default:
                // obj must be a String or null here, or the cast throws.
                onLoadFailed(msg.what, (String) obj);
                break;
        }
    }

    /**
     * Always asks the view to show at once. After destroy, exitView is null and the results are
     * dropped.
     */
    private void loadPages(List<? extends AdItem> models) {
        if (exitView != null) {
            exitView.showAds(models, true);
        }
    }

    @Override
    public void notifyAdFailed(int errorCode, String failMsg) {
        super.notifyAdFailed(errorCode, failMsg);
        // The fallback dialog is built lazily, only while the activity is still reachable, and is
        // reused on later failures.
        if (exitDialog == null && activityRef != null && activityRef.get() != null) {
            exitDialog = new ExitDialog(activityRef.get(), exitListener);
        }

        // An already-showing dialog is left as is. Showing is skipped while the activity is
        // finishing or gone.
        if (exitDialog != null && !exitDialog.isShowing()) {
            if (isActivityAlive()) {
                exitDialog.show();
            }
        }
    }

    @Override
    public void load() {
        // Requests 1 ad when the refresh time is 0 and 3 otherwise. A negative refresh time also
        // requests 3 ads, while the view keeps its 4000 ms default interval.
        loadAd(new LoadParamsBuilder()
                .setSlotId(slotId)
                .setAdType(AdType.EXIT)
                .setTimeout(loadIntervalMs)
                .setAdChannel(AdChannel.MAGIC)
                .setOrientation(displayMode)
                .setAdCount(delayMillis == 0 ? 1 : 3)  // 刷新时间为0,则只用广告方案中的第一位.
                .build());
    }

}
