// Stand-in for FileDownloader (copied into the ad SDK under these names; not served here): real
// downloads in-process over HttpURLConnection, callbacks on the main thread.
package com.prirara.sdk.downloader.notification;

import android.app.NotificationManager;
import android.content.Context;

import com.prirara.sdk.downloader.FileDownloader;

/**
 * One download's notification: its id, title, progress and status (3 progress, -2 paused,
 * -1 error, 5 retry, 1 pending).
 */
public abstract class BaseNotificationItem {

    private final int id;
    private final String title;
    private final String desc;
    private int sofar;
    private int total;
    private int status;
    private int lastStatus;

    public BaseNotificationItem(int id, String title, String desc) {
        this.id = id;
        this.title = title;
        this.desc = desc;
    }

    public abstract void show(boolean statusChanged, int status, boolean isShowProgress);

    void update(int sofar, int total, int status) {
        this.sofar = sofar;
        this.total = total;
        this.lastStatus = this.status;
        this.status = status;
        show(lastStatus != status, status, true);
    }

    public void cancel() {
        getManager().cancel(id);
    }

    protected NotificationManager getManager() {
        return (NotificationManager) FileDownloader.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getSofar() {
        return sofar;
    }

    public int getTotal() {
        return total;
    }
}
