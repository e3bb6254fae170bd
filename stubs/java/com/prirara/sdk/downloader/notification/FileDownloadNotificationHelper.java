// Stand-in for FileDownloader (copied into the ad SDK under these names; not served here): real
// downloads in-process over HttpURLConnection, callbacks on the main thread.
package com.prirara.sdk.downloader.notification;

import android.util.SparseArray;

/**
 * The shown notifications by download id.
 */
public class FileDownloadNotificationHelper<T extends BaseNotificationItem> {

    private final SparseArray<T> items = new SparseArray<>();

    T get(int id) {
        return items.get(id);
    }

    void add(T item) {
        items.put(item.getId(), item);
    }

    T remove(int id) {
        T item = items.get(id);
        items.remove(id);
        return item;
    }

    /**
     * Cancels every shown notification and forgets them.
     */
    public void clear() {
        for (int i = 0; i < items.size(); i++) {
            items.valueAt(i).cancel();
        }
        items.clear();
    }
}
