/*
 * Handles two kinds of broadcast. When a package is installed, it looks up the stored download
 * record for that package name and loads the record's icon. It then posts a notification that
 * launches the app when tapped, and also launches the app right away. The analytics cache is reset
 * afterwards. Any other broadcast, including one with no action, counts as a tap on a download
 * notification. That notification is cancelled, and when launch info and a save directory are
 * present, the APK download restarts into a file named from the URL.
 */
package com.prirara.sdk.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.prirara.sdk.core.SdkContext;
import com.prirara.sdk.analytics.model.NotificationModel;
import com.prirara.sdk.download.ApkDownloader;
import com.prirara.sdk.market.AppLaunchInfo;
import com.prirara.sdk.report.AnalyticsManager;
import com.prirara.sdk.thread.HandlerManager;
import com.prirara.sdk.downloader.FileDownloader;
import com.prirara.sdk.downloader.util.FileDownloadUtils;
import com.prirara.sdk.image.cache.ImageLoader;
import com.prirara.sdk.util.AppUtils;
import com.prirara.sdk.util.Logger;

import java.io.File;

public class DownloadReceiver extends BroadcastReceiver {
    private static final String TAG = DownloadReceiver.class.getName();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        Logger.debug(TAG, "onReceive:" + action);
        // A null action does not match here, so it falls to the notification branch below.
        if (action != null && action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            Uri uri = intent.getData();
            if (uri != null) {
                // For a package-added broadcast the data is a package: URI, so
                // "package:com.example.app" gives "com.example.app".
                final String schemeSpecificPart = uri.getSchemeSpecificPart();
                if (!TextUtils.isEmpty(schemeSpecificPart)) {
                    HandlerManager.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            // If there is no record for the package, there is no notification or
                            // launch, but the cache is still reset below.
                            final NotificationModel model = AnalyticsManager.queryDownload(schemeSpecificPart);
                            if (model != null) {
                                final Bitmap logo = ImageLoader.getInstance().loadBitmap(model.getIconUrl());
                                SdkContext.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent launchIntent = AppUtils.buildLaunchIntent(context, schemeSpecificPart, model.getExtraData());
                                        // A null launch intent skips both the notification and the
                                        // direct launch.
                                        if (launchIntent != null) {
                                            try {
                                                // Request code 0 is shared by every notification
                                                // here. If two launch intents differ only in extras,
                                                // they map to the same PendingIntent, and
                                                // FLAG_UPDATE_CURRENT gives it the newest extras.
                                                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                                if (manager != null) {
                                                    // From Android O a notification needs a channel.
                                                    // Creating one with the same id again does not make
                                                    // a second channel.
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                        String channelId = "magic_downloader";
                                                        String channelName = "MagicDownloader";
                                                        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                                                        manager.createNotificationChannel(notificationChannel);
                                                    }
                                                    NotificationCompat.Builder notification = new NotificationCompat.Builder(context, "magic_downloader");
                                                    notification.setDefaults(Notification.DEFAULT_LIGHTS)
                                                            .setOngoing(false)
                                                            .setPriority(Notification.PRIORITY_DEFAULT)
                                                            .setContentTitle(model.getAppName())
                                                            .setContentText("点击启动")
                                                            .setContentIntent(pendingIntent)
                                                            .setSmallIcon(context.getResources().getIdentifier("magic_download", "drawable", context.getPackageName()))
                                                            .setLargeIcon(logo);
                                                    // Posting with an id already in use replaces the
                                                    // earlier notification instead of adding one.
                                                    manager.notify(model.getNotificationId(), notification.build());
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // This is in its own try block so that the app is
                                            // still launched when the notification step fails.
                                            try {
                                                AppUtils.launchApp(context, schemeSpecificPart, model.getExtraData());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                            }
                            // Runs after every lookup, whether or not a record was found.
                            AnalyticsManager.resetCache();
                        }
                    });
                }
            }
        } else {
            // A missing extra gives 0, and the check below then skips the cancel.
            int notificationId = intent.getIntExtra("download_notification_id", 0);
            AppLaunchInfo appLaunchInfo = intent.getParcelableExtra("download_notification_param");
            String savePath = intent.getStringExtra("download_save_dir");
            if (context != null && notificationId > 0) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.cancel(notificationId);
                }
            }
            // Both the launch info and a non-empty save directory are needed. For example, a save
            // directory of "/sdcard/dl" gives "/sdcard/dl/<md5 of the URL>.apk", so the same URL
            // always maps to the same file.
            if (appLaunchInfo != null && !TextUtils.isEmpty(savePath)) {
                FileDownloader.getImpl().create(appLaunchInfo.downloadUrl)
                        .setPath(savePath + File.separator + FileDownloadUtils.md5(appLaunchInfo.downloadUrl) + ".apk", false)
                        .setListener(new ApkDownloader.DownloadNotificationListener(appLaunchInfo))
                        .start();
            }
        }
    }
}
