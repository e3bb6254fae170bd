/*
 * Dispatches ad requests: most public load and show calls first check the network through
 * PluginTools, then ask callbackHelper whether the ad type and placement are allowed, and only
 * then queue a small Runnable that forwards to plugin, either on the activity's UI thread or
 * through PluginTools.post. The has and get methods chain the same gates with the plugin's own
 * availability query. init loads config, starts a ten-minute repeating timer and registers a
 * connectivity receiver. destroy releases plugin, timer and receiver.
 */
package com.zeus.sdk.ad.dispatch;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.zeus.core.utils.CPDebugLogUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IExitAdListener;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.INativeIconAdListener;
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.ad.channel.config.AdConfigManager;
import com.zeus.sdk.ad.channel.config.AdParamManager;
import com.zeus.sdk.ad.channel.config.AdSelector;
import com.zeus.sdk.ad.channel.config.ChannelConfig;
import com.zeus.sdk.ad.plugin.AdPlugin;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.plugin.NativeAdStrategyHelper;
import com.zeus.sdk.ad.tool.PluginTools;

import java.util.Timer;
import java.util.TimerTask;

public class AdManager {

    private static final String TAG = "com.zeus.sdk.ad.dispatch.AdManager";
    private Context context;
    /**
     * Starts true, so a first broadcast that already finds a connection is not counted as a
     * restore.
     */
    private boolean lastNetworkAvailable = true; // 记录上一次的网络状态
    /**
     * Non-null only while registered.
     */
    private NetworkChangeReceiver networkReceiver;
    /**
     * timer and timerTask are replaced together by startTimer and cleared by cancelTimer. A
     * cancelled Timer or TimerTask cannot be scheduled again, so each start builds fresh objects.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Set by the first restore and not reset anywhere in this class, so only that first
     * offline-to-online change calls onNetworkRestored.
     */
    private boolean reloadPending = false;
    // 配置管理器
    private final AdSelector switchConfig = new AdSelector();
    /**
     * Initializers run in declaration order, so both configs exist before plugin and
     * callbackHelper below are built from them, and the two share switchConfig. plugin is
     * package-private so the tasks can read it; the tasks shown here check it for null, so they
     * skip their call once destroy has cleared it.
     */
    private AdParamManager eventConfig = new AdParamManager();
    // 广告插件
    AdPlugin plugin = new AdPlugin(switchConfig, eventConfig);
    // 广告回调助手
    AdConfigManager callbackHelper = new AdConfigManager(switchConfig, this);

    /**
     * Gate for the auto-show paths. It delegates to callbackHelper.canLoadInterstitialAd for
     * whatever type is passed, VIDEO included, and returns false without callbackHelper.
     */
    private boolean isAdReadyToShow(AdType adType, String placement) {
        if (callbackHelper != null) {
            return callbackHelper.canLoadInterstitialAd(adType, placement);
        } else {
            return false;
        }
    }

    /**
     * Config gate of hasInterstitialAd and hasVideoAd, delegating to
     * callbackHelper.canShowCachedAd.
     */
    private boolean isAdReadyToLoad(AdType adType, String placement) {
        if (callbackHelper != null) {
            return callbackHelper.canShowCachedAd(adType, placement);
        } else {
            return false;
        }
    }

    /**
     * The null checks make this a no-op before any start, so startTimer and destroy can call it
     * unconditionally.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Needs context, so it must run after init stores it. The action string equals
     * ConnectivityManager.CONNECTIVITY_ACTION, which the receiver checks for.
     */
    private void registerNetworkReceiver() {
        if (context != null) {
            networkReceiver = new NetworkChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(networkReceiver, filter);
        }
    }

    private void startTimer() {
        // Cancelling first means a repeated init replaces the schedule instead of adding a second
        // timer. Both fields are null afterwards, so the checks below always create new objects.
        cancelTimer();

        if (timer == null) {
            timer = new Timer();
        }

        if (timerTask == null) {
            timerTask = new HourlyAdCheckTask(this);
        }
        // 启动定时任务，10分钟后开始，每隔10分钟执行一次
        timer.schedule(timerTask, 600000, 600000);
    }

    /**
     * The networkReceiver check keeps a repeated call away from Context.unregisterReceiver, which
     * throws for a receiver that is not registered. init calls this before replacing context.
     */
    private void unregisterNetworkReceiver() {
        if (context != null && networkReceiver != null) {
            context.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    /**
     * After destroy this only logs.
     */
    public void setNativeAdSize(int adWidth, int adHeight) {
        LogUtils.d(TAG, "[setNativeAdSize] width=" + adWidth + ",height=" + adHeight);
        CPDebugLogUtils.d("[setNativeAdSize] width=" + adWidth + ",height=" + adHeight);
        if (plugin != null) {
            plugin.setNativeAdSize(adWidth, adHeight);
        }
    }

    /**
     * With no network this ends silently, with no callback. gravity becomes BannerLoadTask's
     * slotIndex.
     */
    public void loadBanner(Activity activity, int gravity, String placement) {
        if (!PluginTools.isNetworkAvailable()) {
            String message = "[load banner ad failed] network is unavailable.";
            LogUtils.e(TAG, message);
            CPDebugLogUtils.e(message);
            return;
        }
        if (isAdAllowed(AdType.BANNER, placement)) {
            activity.runOnUiThread(new BannerLoadTask(this, activity, gravity, placement));
        }
    }

    /**
     * A missing network is reported to listener through NativeAdErrorTask. When isAdAllowed
     * refuses, the listener hears nothing.
     */
    public void loadNative(Activity activity, ViewGroup viewGroup, String placement, INativeAdListener listener) {
        if (!PluginTools.isNetworkAvailable()) {
            String message = "[load native ad failed] network is unavailable.";
            LogUtils.e(TAG, message);
            CPDebugLogUtils.e(message);
            activity.runOnUiThread(new NativeAdErrorTask(this, listener));
            return;
        }
        if (isAdAllowed(AdType.NATIVE, placement)) {
            activity.runOnUiThread(new ShowNativeAdTask(this, activity, viewGroup, placement, listener));
        }
    }

    /**
     * With no network the listener is failed through SplashFailedTask. Otherwise a splash is tried
     * when config is present, or when SPLASH or NATIVE is allowed. For example, with config
     * missing, SPLASH refused and NATIVE allowed, SplashShowTask still runs. Only when all three
     * tests fail does SplashFailTask run. timeout becomes the task's slotIndex.
     */
    public void loadSplash(Activity activity, Class<Activity> clazz, ViewGroup viewGroup, int timeout, String placement, ISplashAdListener listener) {
        if (!PluginTools.isNetworkAvailable()) {
            activity.runOnUiThread(new SplashFailedTask(this, listener));
            String message = "[load splash ad failed] network is unavailable.";
            LogUtils.e(TAG, message);
            CPDebugLogUtils.e(message);
            return;
        }
        if (!ChannelConfig.isConfigMissing() ||
                isAdAllowed(AdType.SPLASH, placement) ||
                isAdAllowed(AdType.NATIVE, placement)) {
            activity.runOnUiThread(new SplashShowTask(this, activity, clazz, viewGroup, timeout, placement, listener));
        } else {
            activity.runOnUiThread(new SplashFailTask(this, listener));
        }
    }

    /**
     * This path has no network or permission check.
     */
    public void loadExitAd(Activity activity, String placement, IExitAdListener listener) {
        activity.runOnUiThread(new ShowExitAdTask(this, activity, placement, listener));
    }

    /**
     * While ChannelCallbackHelper reports SHOW_AD for interstitials, a new request is refused.
     * autoShow picks the gate and the task: isAdReadyToShow leads to InterstitialShowTask, and
     * isAdAllowed leads to InterstitialLoadTask. A refused gate ends silently.
     */
    public void loadInterstitial(Activity activity, String placement, boolean autoShow) {
        if (!PluginTools.isNetworkAvailable()) {
            String message = "[load interstitial ad failed] network is unavailable.";
            LogUtils.e(TAG, message);
            CPDebugLogUtils.e(message);
            return;
        }
        AdCallbackType currentCallbackType = ChannelCallbackHelper.getInstance().getCurrentCallbackType(AdType.INTERSTITIAL);
        if (AdCallbackType.SHOW_AD.equals(currentCallbackType)) {
            String message = "the interstitial is showing!,can't show interstitial ad again.";
            LogUtils.w(TAG, message);
            CPDebugLogUtils.e(message);
            return;
        }
        if (autoShow) {
            if (isAdReadyToShow(AdType.INTERSTITIAL, placement)) {
                activity.runOnUiThread(new InterstitialShowTask(this, activity, placement, autoShow));
            }
        } else {
            if (isAdAllowed(AdType.INTERSTITIAL, placement)) {
                activity.runOnUiThread(new InterstitialLoadTask(this, activity, placement));
            }
        }
    }

    /**
     * layoutAll becomes NativeAdTask's showClose. mediaHeight and mediaWidth arrive in that order
     * but are passed width first.
     */
    public void showNativeAd(Activity activity, String placement, boolean layoutAll, int offsetX, int offsetY, int mediaHeight, int mediaWidth) {
        if (!PluginTools.isNetworkAvailable()) {
            String message = "[load native ad failed] network is unavailable.";
            LogUtils.e(TAG, message);
            CPDebugLogUtils.e(message);
            return;
        }

        if (isAdAllowed(AdType.NATIVE, placement)) {
            activity.runOnUiThread(new NativeAdTask(this, activity, placement, layoutAll, offsetX, offsetY, mediaWidth, mediaHeight));
        }
    }

    /**
     * Errors are posted through PluginTools rather than runOnUiThread: IconNetworkErrorTask when
     * there is no network, and IconUndefinedErrorTask when NATIVE_ICON is refused. The boolean
     * named listener is forwarded unchanged.
     */
    public void loadNativeIconWithSize(Activity activity, String placement, boolean listener, int width, int height, int iconWidth,
                                      int iconHeight, INativeIconAdListener iNativeIconAdListener) {
        if (!PluginTools.isNetworkAvailable()) {
            String message = "[load native icon ad failed] network is unavailable.";
            LogUtils.e(TAG, message);
            CPDebugLogUtils.e(message);
            PluginTools.post(new IconNetworkErrorTask(this, iNativeIconAdListener));
            return;
        }

        if (isAdAllowed(AdType.NATIVE_ICON, placement)) {
            activity.runOnUiThread(new ShowNativeIconAdTask(this, activity, placement, listener, width, height, iconWidth, iconHeight, iNativeIconAdListener));
        } else {
            PluginTools.post(new IconUndefinedErrorTask(this, iNativeIconAdListener));
        }
    }

    /**
     * Same gates as loadNativeIconWithSize but without sizes, using the fallback error tasks.
     */
    public void loadNativeIcon(Activity activity, String placement, boolean listener, INativeIconAdListener iNativeIconAdListener) {
        if (!PluginTools.isNetworkAvailable()) {
            String message = "[load native icon ad failed] network is unavailable.";
            LogUtils.e(TAG, message);
            CPDebugLogUtils.e(message);
            PluginTools.post(new IconNetworkErrorFallbackTask(this, iNativeIconAdListener));
            return;
        }

        if (isAdAllowed(AdType.NATIVE_ICON, placement)) {
            activity.runOnUiThread(new ShowIconAdByEventTask(this, activity, placement, listener, iNativeIconAdListener));
        } else {
            PluginTools.post(new IconUndefinedErrorFallbackTask(this, iNativeIconAdListener));
        }
    }

    /**
     * The old receiver is unregistered against the previous context before context is replaced.
     * Registration comes last because it needs the new context. Calling init again reloads config
     * and restarts a single timer.
     */
    public void init(Context context) {
        unregisterNetworkReceiver();
        this.context = context;
        // 原生广告策略辅助
        NativeAdStrategyHelper.init();
        callbackHelper.loadAdConfig();
        startTimer();
        registerNetworkReceiver();
    }

    public void loadAdConfig() {
        callbackHelper.loadAdConfig();
    }

    /**
     * Posted through PluginTools to ClickNativeViewTask.
     */
    public void onNativeAdClick(View adView) {
        String message = "[onNativeAdClick] ";
        LogUtils.d(TAG, message);
        CPDebugLogUtils.d(message);
        PluginTools.post(new ClickNativeViewTask(this, adView));
    }

    /**
     * Dispatches only when AresAdSdk has a current activity; the log is written either way.
     */
    public void closeAd(AdType adType) {
        if (AresAdSdk.getInstance().getActivity() != null) {
            AresAdSdk.getInstance().getActivity().runOnUiThread(new ShowAdTypeTask(this, adType));
        }
        String message = "[call close ad] " + adType;
        LogUtils.d(TAG, message);
        CPDebugLogUtils.d(message);
    }

    /**
     * Reads the AdSelector switch alone, with no network or placement check.
     */
    public boolean isExitAdEnabled() {
        return AdSelector.shouldShowAd();
    }

    /**
     * Short-circuits left to right, so without network neither isAdAllowed nor the switch is
     * consulted.
     */
    public boolean hasExitAd(Activity activity, String placement) {
        boolean flag = PluginTools.isNetworkAvailable() && isAdAllowed(AdType.NATIVE, placement) && AdSelector.shouldShowHermesAd();
        String message = "[hasExitAd] eventType=" + placement + ",result=" + flag;
        LogUtils.d(TAG, message);
        CPDebugLogUtils.d(message);

        return flag;
    }

    /**
     * Main permission gate; returns false without callbackHelper.
     */
    public boolean isAdAllowed(AdType adType, String placement) {
        if (callbackHelper != null) {
            return callbackHelper.canLoadAd(adType, placement);
        } else {
            return false;
        }
    }

    /**
     * plugin is set to null so tasks already queued skip their call. Exceptions are printed and
     * swallowed; if plugin.destroy throws, cancelTimer and unregisterNetworkReceiver are skipped.
     */
    public void destroy() {
        try {
            if (plugin != null) {
                plugin.destroy();
            }
            plugin = null;
            cancelTimer();
            unregisterNetworkReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks network, then isAdReadyToLoad, then the plugin's cache. The plugin is asked only if
     * the first two pass and plugin exists; otherwise the result is false.
     */
    public boolean hasInterstitialAd(Activity activity, String placement) {
        boolean flag = PluginTools.isNetworkAvailable() && isAdReadyToLoad(AdType.INTERSTITIAL, placement);
        if (flag && plugin != null) {
            flag = plugin.hasInterstitialAd(activity, placement);
        } else {
            flag = false;
        }
        String message = "[hasInterstitialAd] eventType=" + placement + ",result=" + flag;
        LogUtils.d(TAG, message);
        CPDebugLogUtils.d(message);
        return flag;
    }

    /**
     * Mirrors loadInterstitial for INTERSTITIAL_VIDEO. Both branches end in
     * plugin.showInterstitialVideo with autoShow passed on, and differ only in the gate.
     */
    public void loadInterstitialVideo(Activity activity, String eventType, boolean autoShow) {
        if (!PluginTools.isNetworkAvailable()) {
            String message = "[load interstitial video ad failed] network is unavailable.";
            LogUtils.e(TAG, message);
            CPDebugLogUtils.e(message);
            return;
        }

        AdCallbackType currentCallbackType = ChannelCallbackHelper.getInstance().getCurrentCallbackType(AdType.INTERSTITIAL_VIDEO);
        if (AdCallbackType.SHOW_AD.equals(currentCallbackType)) {
            String message = "the interstitial is showing!,can't show interstitial video ad again.";
            LogUtils.w(TAG, message);
            CPDebugLogUtils.e(message);
            return;
        }

        if (autoShow) {
            if (isAdReadyToShow(AdType.INTERSTITIAL_VIDEO, eventType)) {
                activity.runOnUiThread(new InterstitialVideoShowTask(this, activity, eventType, autoShow));
            }
        } else {
            if (isAdAllowed(AdType.INTERSTITIAL_VIDEO, eventType)) {
                activity.runOnUiThread(new InterstitialVideoLoadTask(this, activity, eventType, autoShow));
            }
        }
    }

    /**
     * Posted through PluginTools to ShowNativeViewTask.
     */
    public void onNativeAdShow(View adView) {
        LogUtils.d(TAG, "[onNativeAdShow] ");
        CPDebugLogUtils.d("[onNativeAdShow] ");
        PluginTools.post(new ShowNativeViewTask(this, adView));
    }

    /**
     * Like hasInterstitialAd, but the config gate is isAdAllowed for NATIVE.
     */
    public boolean hasNativeAd(Activity activity, String placement) {
        boolean flag = PluginTools.isNetworkAvailable() && isAdAllowed(AdType.NATIVE, placement);
        if (flag && plugin != null) {
            flag = plugin.hasNativeAd(activity, placement);
        } else {
            flag = false;
        }
        String message = "[hasNativeAd] eventType=" + placement + ",result=" + flag;
        LogUtils.d(TAG, message);
        CPDebugLogUtils.d(message);

        return flag;
    }

    public void hideNativeAd() {
        LogUtils.d(TAG, "[hideNativeAd] ");
        CPDebugLogUtils.d("[hideNativeAd] ");
        PluginTools.post(new ReleaseAdTask(this));
    }

    /**
     * With autoShow true, isAdReadyToShow admits VideoLoadTask, which calls plugin.showVideo. With
     * autoShow false, isAdAllowed admits VideoShowTask, which calls plugin.loadVideo.
     */
    public void loadVideo(Activity activity, String placement, boolean autoShow) {
        if (!PluginTools.isNetworkAvailable()) {
            String message = "[load video ad failed] network is unavailable.";
            LogUtils.e(TAG, message);
            CPDebugLogUtils.e(message);
            return;
        }
        if (autoShow) {
            // 自动显示
            if (isAdReadyToShow(AdType.VIDEO, placement)) {
                activity.runOnUiThread(new VideoLoadTask(this, activity, placement, autoShow));
            }
        } else {
            if (isAdAllowed(AdType.VIDEO, placement)) {
                activity.runOnUiThread(new VideoShowTask(this, activity, placement));
            }
        }

    }

    /**
     * Video wins when available. Interstitial counts only if the AdSelector switch allows it; the
     * switch is tested first, so hasInterstitialAd is skipped when it is off. Example: no video,
     * switch on and interstitial cached gives INTERSTITIAL; both cached gives VIDEO, logged as
     * both.
     */
    public AdType getRewardAdType(Activity activity, String placement) {
        AdType rewardAdType = AdType.NONE;
        boolean hasVideo = hasVideoAd(activity, placement);
        if (hasVideo) {
            rewardAdType = AdType.VIDEO;
        }
        boolean hasInterstitial = AdSelector.shouldShowInterstitialWithoutVideo() &&
                hasInterstitialAd(activity, placement);
        if (hasInterstitial && rewardAdType == AdType.NONE) {
            rewardAdType = AdType.INTERSTITIAL;
        }
        if (hasVideo && hasInterstitial) {
            String message = "[hasRewardAd] eventType=" + placement + ",result=" + AdType.VIDEO + " + " + AdType.INTERSTITIAL;
            LogUtils.d(TAG, message);
            CPDebugLogUtils.d("[hasRewardAd] eventType=" + placement + ",result=" + AdType.VIDEO + " + " + AdType.INTERSTITIAL);
        } else if (hasVideo) {
            String message = "[hasRewardAd] eventType=" + placement + ",result=" + AdType.VIDEO;
            LogUtils.d(TAG, message);
            CPDebugLogUtils.d("[hasRewardAd] eventType=" + placement + ",result=" + AdType.VIDEO);
        } else if (!hasInterstitial) {
            String message = "[hasRewardAd] eventType=" + placement + ",result=" + AdType.NONE;
            LogUtils.d(TAG, message);
            CPDebugLogUtils.d("[hasRewardAd] eventType=" + placement + ",result=" + AdType.NONE);
        } else {
            String message = "[hasRewardAd] eventType=" + placement + ",result=" + AdType.INTERSTITIAL;
            LogUtils.d(TAG, message);
            CPDebugLogUtils.d("[hasRewardAd] eventType=" + placement + ",result=" + AdType.INTERSTITIAL);
        }
        return rewardAdType;
    }

    /**
     * Posts PreloadVideoTask through PluginTools without any check.
     */
    public void hideNativeIconAd() {
        LogUtils.d(TAG, "[hideNativeIconAd] ");
        CPDebugLogUtils.d("[hideNativeIconAd] ");
        PluginTools.post(new PreloadVideoTask(this));
    }

    /**
     * Called from NetworkChangeReceiver; DismissAdTask is posted with a delay argument of 2000.
     */
    public void onNetworkRestored() {
        PluginTools.post(new DismissAdTask(this), 2000);
    }

    /**
     * Same gates as hasInterstitialAd, applied to VIDEO.
     */
    public boolean hasVideoAd(Activity activity, String placement) {
        boolean flag = PluginTools.isNetworkAvailable() && isAdReadyToLoad(AdType.VIDEO, placement);
        if (flag && plugin != null) {
            flag = plugin.hasVideoAd(activity, placement);
        } else {
            flag = false;
        }
        String message = "[hasVideoAd] eventType=" + placement + ",result=" + flag;
        LogUtils.d(TAG, message);
        CPDebugLogUtils.d(message);

        return flag;
    }

    /**
     * With both kinds available, video is tried first through isAdReadyToShow, then interstitial;
     * if neither passes, nothing runs. With only one kind available, it is shown without that
     * gate.
     */
    public void loadRewardAd(Activity activity, String placement) {
        if (!PluginTools.isNetworkAvailable()) {
            String message = "[load reward ad failed] network is unavailable.";
            LogUtils.e(TAG, message);
            CPDebugLogUtils.e(message);
            return;
        }
        boolean hasVideo = hasVideoAd(activity, placement);
        boolean hasInterstitial = AdSelector.shouldShowInterstitialWithoutVideo() &&
                hasInterstitialAd(activity, placement);

        if (hasVideo && hasInterstitial) {
            if (isAdReadyToShow(AdType.VIDEO, placement)) {
                activity.runOnUiThread(new RewardVideoLoadTask(this, activity, placement));
            } else if (isAdReadyToShow(AdType.INTERSTITIAL, placement)) {
                activity.runOnUiThread(new RewardInterstitialShowTask(this, activity, placement));
            }
        } else if (hasVideo) {
            activity.runOnUiThread(new RewardVideoFallbackTask(this, activity, placement));
        } else if (hasInterstitial) {
            activity.runOnUiThread(new RewardInterstitialFallbackTask(this, activity, placement));
        }
    }

    /**
     * False after destroy, since plugin is then null.
     */
    public boolean isPluginReady() {
        if (plugin != null) {
            return plugin.isReady();
        } else {
            return false;
        }
    }

    /**
     * Inner class, so it updates the manager's lastNetworkAvailable and reloadPending. Example:
     * broadcasts seeing online, offline, online leave the flag true, then false, then call
     * onNetworkRestored on the third. Status is re-read through PluginTools, not from the intent.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                boolean currentNetworkStatus = PluginTools.isNetworkAvailable();
                // 只有在网络从不可用变为可用时才触发
                if (!lastNetworkAvailable && currentNetworkStatus
                        && !reloadPending) {
                    onNetworkRestored();
                    // 防止多次触发，只触发一次
                    reloadPending = true;
                }
                // 更新上一次的网络状态
                lastNetworkAvailable = currentNetworkStatus;
            }
        }
    }
}
