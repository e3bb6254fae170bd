/*
 * Routes ad analytics and download bookkeeping through a SqliteAnalyticsDao and the shared
 * HandlerManager. Writes and maintenance are posted to HandlerManager as tasks rather than run
 * inline. Queries call the store directly on the caller's thread and return null until init() has
 * created it. init() creates the store, clears the event cache, schedules one task for a minute
 * later and another right away, and sets a cache expiry three minutes ahead.
 */
package com.prirara.sdk.report;

import android.text.TextUtils;

import com.prirara.sdk.analytics.db.SqliteAnalyticsDao;
import com.prirara.sdk.analytics.model.AdEventAnalyticsModel;
import com.prirara.sdk.analytics.model.AdEventUploadModel;
import com.prirara.sdk.analytics.model.AppRecommendModel;
import com.prirara.sdk.analytics.model.NotificationModel;
import com.prirara.sdk.analytics.model.UrlFileRecord;
import com.prirara.sdk.thread.HandlerManager;
import com.prirara.sdk.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AnalyticsManager {

    /**
     * These static in-memory maps are cleared by resetCache and resetStatCache respectively.
     */
    static Map<String, AdEventAnalyticsModel> adEventCache = new HashMap<>();

    static Map<String, Map<String, Map<String, AdEventUploadModel>>> statCache = new HashMap<>();

    static final String TAG = "com.prirara.sdk.report.AnalyticsManager";

    /**
     * Wall-clock milliseconds, set by init() to three minutes after it runs.
     */
    static long cacheExpireTime;
    static SqliteAnalyticsDao store;

    /**
     * Call once before any query; each call creates a new store and posts the tasks again.
     */
    public static void init() {
        store = new SqliteAnalyticsDao();
        resetCache();
        scheduleTaskDelayed();
        // 3 * 60 * 1000 = 180000 ms.
        cacheExpireTime = System.currentTimeMillis() + 3 * 60 * 1000;
        scheduleCleanup();
    }

    static void scheduleTaskDelayed() {
        // The delay is 60000 ms (1 * 60 * 1000).
        HandlerManager.getInstance().postDelayed(
                new ReportRetryTask(),
                1 * 60 * 1000);
    }

    public static void scheduleCleanup() {
        HandlerManager.getInstance().post(new ReportFlushTask());
    }

    /**
     * An empty url or a missing store gives null without touching the database; queryDownload,
     * queryTask and getAllTasks follow the same rule.
     */
    public static UrlFileRecord queryApkCache(String url) {
        return (!TextUtils.isEmpty(url) && store != null)
                ? store.findApkCacheByUrl(url)
                : null;
    }

    public static NotificationModel queryDownload(String packageName) {
        return (!TextUtils.isEmpty(packageName) && store != null)
                ? store
                .findDownloadByPackage(packageName)
                : null;
    }

    static void scheduleFlush() {
        HandlerManager.getInstance().post(new UploadTask());
    }

    /**
     * Clears the map synchronously, then posts a task, so the map is already empty before that
     * task runs.
     */
    public static void resetStatCache() {
        statCache.clear();
        HandlerManager.getInstance().post(new PendingUploadTask());
    }

    /**
     * Null events are dropped before posting; otherwise the event is handed to the task as given.
     */
    public static void insertTaskRecord(AppRecommendModel event) {
        if (null != event) {
            HandlerManager.getInstance().post(new ReportSaveTask(event));
        }
    }

    public static void updateTaskRecord(AppRecommendModel event) {
        if (null != event) {
            HandlerManager.getInstance().post(new ReportUpdateTask(event));
        }
    }

    public static AppRecommendModel queryTask(String packageName) {
        return (TextUtils.isEmpty(packageName) || null == store)
                ? null
                : store.findPendingDownloadByPackage(packageName);
    }

    public static void resetCache() {
        adEventCache.clear();
        HandlerManager.getInstance().post(new InstallEventTask());
    }

    public static List<AppRecommendModel> getAllTasks() {
        return (null != store) ? store.listPendingDownloads() : null;
    }

    static void scheduleSync() {
        HandlerManager.getInstance().post(new ExpiredCleanTask());
    }

    /**
     * Called from BaseAd for each click and show; it logs, then posts a task carrying the event.
     */
    public static void reportAdEvent(final AdEventAnalyticsModel event) {
        Logger.debug(TAG, "magic analytics:" + event);
        HandlerManager
                .getInstance()
                .post(new ReportTimestampTask(event));
    }

    public static void insertApkCache(UrlFileRecord file) {
        Logger.debug(TAG, "insert apk cache analytics:" + file);
        HandlerManager
                .getInstance()
                .post(new ReportRemoveTask(file));
    }

    public static void insertDownload(NotificationModel notification) {
        Logger.debug(TAG, "insert download analytics:" + notification);
        HandlerManager
                .getInstance()
                .post(new ReportInsertTask(notification));
    }

    /**
     * Null files are logged but not posted; updateDownload does the same for null notifications.
     */
    public static void updateApkCache(final UrlFileRecord file) {
        Logger.debug(TAG, "update apk cache analytics:" + file);
        if (file != null) {
            HandlerManager
                    .getInstance()
                    .post(new ReportAddTask(file));
        }
    }

    public static void updateDownload(NotificationModel notification) {
        Logger.debug(TAG, "update download analytics:" + notification);
        if (notification != null) {
            HandlerManager
                    .getInstance()
                    .post(new ReportDeleteTask(notification));
        }
    }

}
