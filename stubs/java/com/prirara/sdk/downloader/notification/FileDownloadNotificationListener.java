// Stand-in for FileDownloader (copied into the ad SDK under these names; not served here): real
// downloads in-process over HttpURLConnection, callbacks on the main thread.
package com.prirara.sdk.downloader.notification;

import com.prirara.sdk.downloader.BaseDownloadTask;
import com.prirara.sdk.downloader.FileDownloadListener;

/**
 * A download listener that keeps a notification per download: created when it is pending,
 * updated with its progress, shown paused or failed, and cancelled at its end unless
 * interceptCancel keeps it.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class FileDownloadNotificationListener extends FileDownloadListener {

    private final FileDownloadNotificationHelper helper;

    public FileDownloadNotificationListener(FileDownloadNotificationHelper helper) {
        this.helper = helper;
    }

    protected abstract BaseNotificationItem create(BaseDownloadTask task);

    protected boolean disableNotification(BaseDownloadTask task) {
        return false;
    }

    protected boolean interceptCancel(BaseDownloadTask task, BaseNotificationItem item) {
        return false;
    }

    public void addNotificationItem(BaseDownloadTask task) {
        if (!disableNotification(task)) {
            BaseNotificationItem item = create(task);
            if (item != null) {
                helper.add(item);
            }
        }
    }

    public void destroyNotification(BaseDownloadTask task) {
        if (!disableNotification(task)) {
            BaseNotificationItem item = helper.remove(task.getId());
            if (item != null && !interceptCancel(task, item)) {
                item.cancel();
            }
        }
    }

    private void update(BaseDownloadTask task, int soFar, int total, int status) {
        BaseNotificationItem item = disableNotification(task) ? null : helper.get(task.getId());
        if (item != null) {
            item.update(soFar, total, status);
        }
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        addNotificationItem(task);
        update(task, soFarBytes, totalBytes, 1);
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        update(task, soFarBytes, totalBytes, 3);
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        destroyNotification(task);
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        update(task, soFarBytes, totalBytes, -2);
        destroyNotification(task);
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        BaseNotificationItem item = disableNotification(task) ? null : helper.get(task.getId());
        if (item != null) {
            item.update(item.getSofar(), item.getTotal(), -1);
        }
        destroyNotification(task);
    }

    @Override
    protected void warn(BaseDownloadTask task) {
        destroyNotification(task);
    }
}
