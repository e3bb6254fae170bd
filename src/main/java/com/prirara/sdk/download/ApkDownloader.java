/*
 * Downloads recommended APKs through the FileDownloader engine, shows per-task progress and status
 * notifications, and opens the system installer when a file completes. init must run first: it
 * configures the engine, stores the application context and FileProvider authority, and registers
 * the connectivity and package-added receivers that stopAll later removes. download routes by
 * network type, through the cache check, the mobile-network dialog and the notification-permission
 * dialog in the sibling runnables and listeners, to startDownload. All state is static, so
 * saveDir, the dialog flag and the receivers are shared process-wide.
 */
package com.prirara.sdk.download;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.prirara.sdk.core.SdkContext;
import com.prirara.sdk.analytics.model.NotificationModel;
import com.prirara.sdk.analytics.model.UrlFileRecord;
import com.prirara.sdk.market.AppLaunchInfo;
import com.prirara.sdk.thread.HandlerManager;
import com.prirara.sdk.dialog.DefaultDialog;
import com.prirara.sdk.downloader.BaseDownloadTask;
import com.prirara.sdk.downloader.FileDownloadListener;
import com.prirara.sdk.downloader.FileDownloadMonitor;
import com.prirara.sdk.downloader.FileDownloader;
import com.prirara.sdk.downloader.connection.FileDownloadUrlConnection;
import com.prirara.sdk.downloader.notification.BaseNotificationItem;
import com.prirara.sdk.downloader.notification.FileDownloadNotificationHelper;
import com.prirara.sdk.downloader.notification.FileDownloadNotificationListener;
import com.prirara.sdk.downloader.util.FileDownloadLog;
import com.prirara.sdk.downloader.util.FileDownloadUtils;
import com.prirara.sdk.receiver.DownloadReceiver;
import com.prirara.sdk.util.Logger;
import com.prirara.sdk.util.NetworkUtils;
import com.prirara.sdk.util.StorageUtils;
import com.prirara.sdk.util.ToastUtils;

import java.io.File;
import java.util.Locale;

public class ApkDownloader {
    private static final String TAG = "com.prirara.sdk.download.ApkDownloader";
    /**
     * Absolute folder for downloaded APKs; it is assigned only by prepareSaveDir and stays null
     * until that has run.
     */
    private static String saveDir;
    /**
     * Set by init; package-private so the sibling listeners and runnables in this package can
     * reach it.
     */
    static Context appContext;
    private static NoopDownloadListener defaultListener;
    private static NetworkChangeReceiver networkReceiver;
    private static BroadcastReceiver installReceiver;
    /**
     * Limits the notification-permission dialog to at most one showing between init calls; init
     * resets it to false.
     */
    private static boolean mobileWarningShown;
    /**
     * The host package name plus ".magicfileprovider", e.g. com.example.app.magicfileprovider;
     * FileProvider requires it to match a provider declared in the manifest.
     */
    private static String fileProviderAuthority;
    /**
     * Shared by every DownloadNotificationListener, which keeps its items here by task id; init
     * and stopAll clear it.
     */
    private static final FileDownloadNotificationHelper<DownloadNotificationItem>
            notificationHelper = new FileDownloadNotificationHelper<DownloadNotificationItem>();

    /**
     * Returns null when StorageUtils reports no SD card, so prepareSaveDir keeps the engine's
     * existing default root. With a card but no mounted external storage path, it falls back to
     * the app's external cache dir and then to its internal files dir.
     */
    private static String getSaveRootPath(Context context) {
        String root = null;
        if (StorageUtils.isSdcardAvailable(appContext)) {
            String sdCard = getSdcardPath();
            if (TextUtils.isEmpty(sdCard) && context != null) {
                File file = context.getExternalCacheDir();
                if (file != null) {
                    sdCard = file.getAbsolutePath();
                } else {
                    sdCard = context.getFilesDir().getAbsolutePath();
                }
            }
            root = sdCard;
        }
        return root;
    }

    /**
     * Names the file after the MD5 of the URL, so one URL always maps to one file: with saveDir
     * /sdcard/magic_download/apk the result is /sdcard/magic_download/apk/<md5 of url>.apk.
     */
    private static String getApkPath(String url) {
        return saveDir + File.separator + FileDownloadUtils.md5(url) + ".apk";
    }

    /**
     * Must be called before the other methods, since the receivers, notifications and installer
     * all use appContext.
     */
    public static void init(Context context, boolean needLog) {
        FileDownloadLog.NEED_LOG = needLog;
        // Both timeouts are 120 * 1000 = 120000 ms, i.e. two minutes.
        FileDownloader.setupOnApplicationOnCreate(context)
                .connectionCreator(new FileDownloadUrlConnection
                        .Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(120 * 1000)
                        .readTimeout(120 * 1000))).commit();
        notificationHelper.clear();
        // Set before registerNetworkReceiver, which does nothing while appContext is null.
        appContext = context.getApplicationContext();
        fileProviderAuthority = appContext.getPackageName() + ".magicfileprovider";
        mobileWarningShown = false;
        defaultListener = new NoopDownloadListener();
        registerNetworkReceiver();
    }

    /**
     * Opens the system package installer for file; returns quietly if either argument is null, the
     * file is missing, or it is a directory.
     */
    private static void installApk(Context context, File file) {
        if (context == null || file == null) {
            return;
        }
        if (!file.exists() || file.isDirectory()) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Needed because the context here is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT > 23) {
            Uri uri = FileProvider.getUriForFile(context.getApplicationContext(),
                    fileProviderAuthority, file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Starts a download with up to 3 automatic retries, saved to the URL-derived path; the new
     * DownloadNotificationListener drives the notification and, on completion, the installer. It
     * is reached from the notification step, the delayed runnable, the skip button and the WiFi
     * resume.
     */
    static void startDownload(AppLaunchInfo appInfo) {
        ToastUtils.show(appContext, "正在下载：" + appInfo.title);
        FileDownloader.getImpl().create(appInfo.downloadUrl)
                .setAutoRetryTimes(3)
                .setPath(getApkPath(appInfo.downloadUrl), false)
                .setListener(new DownloadNotificationListener(appInfo)).start();
    }

    /**
     * Prepares the save directory, then routes by network type: 0 only shows a toast, 1 goes
     * straight to the notification-permission step, 2 to 5 first check for a cached APK on the
     * handler, and any other value does nothing.
     */
    public static void download(AppLaunchInfo appLaunchInfo, Activity activity) {
        prepareSaveDir();
        int networkType = NetworkUtils.getNetworkType(activity);
        Logger.debug(TAG, "networkType:" + networkType);
        switch (networkType) {
            // 未连接网络
            case 0:
                ToastUtils.show(activity, "未连接网络.");
                break;
            // WiFi
            case 1:
                showMobileWarning(appLaunchInfo, activity);
                break;
            // 移动网络
            case 2:
            case 3:
            case 4:
            case 5:
                HandlerManager.getInstance().post(new CachedApkCheckRunnable
                        (appLaunchInfo, activity));
                break;
            default:
                break;
        }
    }

    /**
     * Shows the mobile-network confirmation dialog by running MobileNetworkDialogRunnable on the
     * SDK executor.
     */
    static void showDownloadInBackground(final AppLaunchInfo appInfo, final Activity activity) {
        SdkContext.getExecutor().execute(new MobileNetworkDialogRunnable(activity,
                appInfo));
    }

    /**
     * When system notifications are off and this dialog has not been shown since init, asks the
     * user to enable them; either button then leads to startDownload, the confirm button after a
     * delay. In every other case the download starts at once.
     */
    static void showMobileWarning(final AppLaunchInfo appInfo, final Activity activity) {
        if (!StorageUtils.isNotificationEnabled(appContext) && !mobileWarningShown) {
            // Set before showing, so a second download requested while the dialog is open starts
            // directly.
            mobileWarningShown = true;
            new DefaultDialog.Builder(activity).setTitle("推送没打开").setTitleColor(0xFFDB4D6D)
                    .setMessage("我们会不定期推送超多福利给您，请打开系统通知权限，不要让福利溜走哦。").setCancelable(false)
                    .setConfirmButton("前往开启",
                    new EnableNotifyClickListener(appInfo))
                    .setCancelButton("不要福利", new SkipBenefitClickListener
                            (appInfo)).build().show();
        } else {
            startDownload(appInfo);
        }
    }

    /**
     * Pauses every task, forgets the notification items, removes both receivers and cancels all
     * notifications this app has posted before releasing the downloader service and monitor; init
     * must run again before further use.
     */
    public static void stopAll() {
        FileDownloader.getImpl().pauseAll();
        notificationHelper.clear();
        unregisterNetworkReceiver();
        if (appContext != null) {
            NotificationManager manager = (NotificationManager) appContext.getSystemService
                    (Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancelAll();
            }
        }
        FileDownloader.getImpl().unBindServiceIfIdle();
        FileDownloadMonitor.releaseGlobalMonitor();
    }

    /**
     * Returns the primary external storage root only when its state is MEDIA_MOUNTED, otherwise
     * null.
     */
    private static String getSdcardPath() {
        String sdCard;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            sdCard = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            sdCard = null;
        }
        return sdCard;
    }

    /**
     * Resolves the storage root, points the engine's default root at it when one is found, and
     * ensures <root>/magic_download/apk exists; with no root found the engine's previous default
     * root is used.
     */
    private static void prepareSaveDir() {
        String rootPath = getSaveRootPath(appContext);
        if (!TextUtils.isEmpty(rootPath)) {
            FileDownloadUtils.setDefaultSaveRootPath(rootPath);
        }
        saveDir = FileDownloadUtils.getDefaultSaveRootPath() + File.separator + "magic_download"
                + File.separator + "apk";
        File apkDir = new File(saveDir);
        if (!apkDir.exists()) {
            apkDir.mkdirs();
        }
    }

    /**
     * Registers the connectivity receiver and, on API 26+, a package-added receiver that forwards
     * to DownloadReceiver; networkReceiver being non-null marks both as registered.
     */
    private static void registerNetworkReceiver() {
        if (appContext != null && networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            appContext.registerReceiver(networkReceiver, filter);
            // The system sends the install broadcast to registered receivers only (API 26+).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                installReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        new DownloadReceiver().onReceive(context, intent);
                    }
                };
                IntentFilter added = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
                // ACTION_PACKAGE_ADDED carries a package: data URI, so the filter needs this
                // scheme or it never matches.
                added.addDataScheme("package");
                appContext.registerReceiver(installReceiver, added);
            }
            Logger.debug(TAG, "NetworkState register");
        }
    }

    /**
     * Undoes registerNetworkReceiver only when it ran; nulling the fields lets a later init
     * register again.
     */
    private static void unregisterNetworkReceiver() {
        if (appContext != null && networkReceiver != null) {
            appContext.unregisterReceiver(networkReceiver);
            if (installReceiver != null) {
                appContext.unregisterReceiver(installReceiver);
                installReceiver = null;
            }
            networkReceiver = null;
            Logger.debug(TAG, "NetworkState unregister");
        }
    }

    private static class NoopDownloadListener extends FileDownloadListener {

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void completed(BaseDownloadTask task) {

        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {

        }

        @Override
        protected void warn(BaseDownloadTask task) {

        }


    }

    /**
     * Notification item for one task id. Progress updates reuse one ongoing builder, while pause
     * and error replace it with a tappable, non-ongoing notification under the same id.
     */
    private static class DownloadNotificationItem extends BaseNotificationItem {
        /**
         * Once set, show ignores every further update, so late engine callbacks cannot overwrite
         * the completion notification.
         */
        private boolean cancelled = false;
        private AppLaunchInfo downloadTask;
        private String sizeText;
        private final NotificationManager notificationManager;
        private final NotificationCompat.Builder notificationBuilder;

        private DownloadNotificationItem(int id, String title, String desc, AppLaunchInfo
                downloadTask) {
            super(id, title, desc);
            this.downloadTask = downloadTask;
            notificationManager = getManager();
            // Creating a channel that already exists is a no-op, so doing it per item only ensures
            // the channel is there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("magic_downloader",
                        "MagicDownloader",
                        NotificationManager.IMPORTANCE_MIN);
                notificationManager.createNotificationChannel(channel);
            }
            notificationBuilder = new NotificationCompat.Builder(appContext, "magic_downloader");
            // Minimum priority; the small icon is looked up by name as the drawable magic_download
            // in the host package, and getIdentifier gives 0 if it is absent.
            notificationBuilder.setDefaults(Notification.DEFAULT_LIGHTS)
                    .setOngoing(true)//是否是无意图的操作，比如正在下载，不希望通知消失时去掉它
                    .setPriority(Notification.PRIORITY_MIN)
                    .setContentTitle(title)
                    .setContentText(desc)
                    .setSmallIcon(appContext.getResources().getIdentifier("magic_download",
                            "drawable", appContext.getPackageName()))
                    .setLargeIcon(this.downloadTask.icon);
        }

        /**
         * Posts a status notification under the same id, replacing the progress one; tapping it
         * broadcasts to DownloadReceiver with the notification id, the AppLaunchInfo and saveDir
         * as extras.
         */
        private void showStatusNotification(final boolean isFirstShow, String statusText,
                                            final boolean autoCancel) {
            NotificationManager manager = (NotificationManager) appContext.getSystemService
                    (Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel("magic_downloader",
                            "MagicDownloader",
                            NotificationManager.IMPORTANCE_MIN);
                    manager.createNotificationChannel(channel);
                }
                Intent intent = new Intent(appContext, DownloadReceiver.class);
                intent.putExtra("download_notification_id", getId());
                intent.putExtra("download_notification_param", downloadTask);
                intent.putExtra("download_save_dir", saveDir);
                // 每个通知使用各自的请求码，避免多个下载共用同一个PendingIntent而覆盖参数
                PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, getId(),
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                // A fresh builder rather than the ongoing one, so this notification is not ongoing
                // and can be swiped away.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext,
                        "magic_downloader");
                builder.setDefaults(Notification.DEFAULT_LIGHTS)
                        .setOngoing(false)
                        .setPriority(Notification.PRIORITY_MIN)
                        .setContentTitle(getTitle())
                        .setContentText(statusText)
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(appContext.getResources().getIdentifier("magic_download",
                                "drawable", appContext.getPackageName()))
                        .setLargeIcon(downloadTask.icon)
                        .setProgress(getTotal(), getSofar(), false);
                manager.notify(getId(), builder.build());
            }
        }

        /**
         * Reuses the ongoing builder so only title, text and progress change between updates; the
         * ticker is set only on the first show.
         */
        private void updateProgressNotification(boolean isFirstShow, String
                statusText, boolean autoCancel) {
            notificationBuilder.setContentTitle(getTitle()).setContentText(statusText);
            if (isFirstShow) {
                notificationBuilder.setTicker(statusText);
            }
            notificationBuilder.setProgress(getTotal(), getSofar(), false);
            notificationManager.notify(getId(), notificationBuilder.build());
        }

        public void setCancelled() {
            cancelled = true;
        }

        /**
         * Maps the engine's status type to a notification: 3 updates the progress text, -2 and -1
         * post a tappable status, 5 only logs, anything else is ignored.
         */
        @Override
        public void show(boolean isFirstShow, int type, boolean isSilent) {
            if (cancelled) return;
            String status;
            switch (type) {
                // 下载中
                case 3:
                    // The total size text is computed once and cached. Example: 5,242,880 total
                    // bytes gives 5.00 and 1,572,864 done gives 1.50, so the text reads
                    // 已完成：1.50M，总大小：5.00M; locales with a decimal comma print 1,50.
                    if (TextUtils.isEmpty(sizeText)) {
                        double totalSize = getTotal() / 1024.0 / 1024.0;
                        sizeText = String.format(Locale.getDefault(), "%.2f", totalSize);
                    }
                    double soFarSize = getSofar() / 1024.0 / 1024.0;
                    String soFarText = String.format(Locale.getDefault(), "%.2f", soFarSize);
                    status = String.format(Locale.getDefault(), "已完成：%sM，总大小：%sM",
                            soFarText, sizeText);
                    updateProgressNotification(isFirstShow, status, isSilent);
                    break;
                // 暂停
                case -2:
                    showStatusNotification(isFirstShow, "下载暂停，点击继续", isSilent);
                    break;
                // 异常
                case -1:
                    status = "下载异常，点击继续";
                    showStatusNotification(isFirstShow, status, isSilent);
                    break;
                // 重试
                case 5:
                    status = "retry";
                    Logger.warn(TAG, status);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * On a connectivity change that leaves a network available of type 1, posts
     * PendingDownloadResumeRunnable to start every queued download.
     */
    static class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                //网络状态改变
                if (NetworkUtils.isNetworkAvailable(context)) {
                    //网络连接
                    int networkType = NetworkUtils.getNetworkType(context);
                    if (networkType == 1) {
                        //resume
                        HandlerManager.getInstance().post(new PendingDownloadResumeRunnable(this));
                    }
                }
            }
        }
    }

    /**
     * One listener per download, holding that download's AppLaunchInfo and title; passing the
     * shared notificationHelper to the base class lets it create and update items by task id.
     */
    public static class DownloadNotificationListener extends
            FileDownloadNotificationListener {
        /**
         * Package-private so AppRecordSaveRunnable can read its package name.
         */
        AppLaunchInfo downloadTask;
        private String notificationTitle;
        /**
         * The item made in create, kept so completed can silence it.
         */
        private DownloadNotificationItem itemRef;

        public DownloadNotificationListener(final AppLaunchInfo downloadTask) {
            super(notificationHelper);
            this.downloadTask = downloadTask;
            this.notificationTitle = "正在下载：" + downloadTask.title;
        }

        @Override
        public void addNotificationItem(BaseDownloadTask task) {
            super.addNotificationItem(task);
        }

        @Override
        public void destroyNotification(BaseDownloadTask task) {
            super.destroyNotification(task);
        }

        /**
         * Called by the base class to make the item for task; the text reads 0M of 0M until the
         * first progress callback.
         */
        @Override
        protected BaseNotificationItem create(BaseDownloadTask task) {
            itemRef = new
                    DownloadNotificationItem(task.getId(), notificationTitle, "已完成：0M，总大小：0M",
                    downloadTask);
            return itemRef;
        }


        /**
         * Posts a "download complete, tap to install" notification under the task id with full
         * progress, then opens the installer at once; nothing happens if the target file is
         * missing.
         */
        private void onDownloadComplete(BaseDownloadTask task) {
            Logger.debug(TAG, "downloadComplete:" + task.getTargetFilePath());
            File target = new File(task.getTargetFilePath());
            if (target.exists()) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT > 23) {
                    Uri uri = FileProvider.getUriForFile(appContext, fileProviderAuthority,
                            target);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    intent.setDataAndType(Uri.fromFile(target),
                            "application/vnd.android.package-archive");
                }
                // Request code 0 is shared by all downloads, but the differing data URI keeps each
                // file's PendingIntent distinct, since intent matching compares data.
                PendingIntent pendingIntent = PendingIntent.getActivity
                        (appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationManager manager = (NotificationManager) appContext.getSystemService
                        (Context
                                .NOTIFICATION_SERVICE);
                if (manager != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel channel = new NotificationChannel("magic_downloader",
                                "MagicDownloader",
                                NotificationManager.IMPORTANCE_MIN);
                        manager.createNotificationChannel(channel);
                    }
                    NotificationCompat.Builder builder = new NotificationCompat.Builder
                            (appContext, "magic_downloader");
                    builder.setDefaults(Notification.DEFAULT_LIGHTS)
                            .setOngoing(false)
                            .setPriority(Notification.PRIORITY_MIN)
                            .setContentTitle(notificationTitle)
                            .setContentText("下载完成，点击安装")
                            .setContentIntent(pendingIntent)
                            .setSmallIcon(appContext.getResources().getIdentifier("magic_download",
                                    "drawable", appContext.getPackageName()))
                            .setLargeIcon(downloadTask.icon)
                            .setProgress(task.getSmallFileTotalBytes(),
                                    task.getSmallFileTotalBytes(), false);
                    manager.notify(task.getId(), builder.build());
                }
                // Opens the installer right away as well, besides the tappable notification.
                installApk(appContext, target);
            }
        }

        @Override
        protected boolean disableNotification(BaseDownloadTask task) {
            return false;
        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.pending(task, soFarBytes, totalBytes);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
        }

        /**
         * Marks the item cancelled after the base completion handling, so later show calls cannot
         * replace the install notification. It then saves the app record and the URL-to-file
         * record on the handler; the latter lets CachedApkCheckRunnable find this file next time.
         * The completion notification and installer follow.
         */
        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            if (itemRef != null) {
                itemRef.setCancelled();
            }
            // Any exception from the records or the notification is printed and swallowed, so it
            // does not reach the engine's callback.
            try {
                NotificationModel notificationModel = NotificationModel.create(downloadTask,
                        task.getId());
                if (notificationModel != null) {
                    HandlerManager.getInstance().post(new AppRecordSaveRunnable(this,
                            notificationModel));
                }
                UrlFileRecord fileRecord = UrlFileRecord.create(task.getUrl(), task
                        .getTargetFilePath());
                if (fileRecord != null) {
                    HandlerManager.getInstance().post(new ResourceRecordSaveRunnable(this, task,
                            fileRecord));
                }
                onDownloadComplete(task);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected boolean interceptCancel(BaseDownloadTask task, BaseNotificationItem n) {
            return true;
        }
    }
}
