// Stand-in for FileDownloader (copied into the ad SDK under these names; not served here): real
// downloads in-process over HttpURLConnection, callbacks on the main thread.
package com.prirara.sdk.downloader;

import android.content.Context;

import com.prirara.sdk.downloader.connection.FileDownloadUrlConnection;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Creates the download tasks and keeps the running ones.
 */
public class FileDownloader {

    private static final FileDownloader IMPL = new FileDownloader();
    private static Context context;
    static int connectTimeout = 15000;
    static int readTimeout = 15000;

    final Map<Integer, BaseDownloadTask> running = new ConcurrentHashMap<>();

    public static InitCustomMaker setupOnApplicationOnCreate(Context context) {
        FileDownloader.context = context.getApplicationContext();
        return new InitCustomMaker();
    }

    public static Context getContext() {
        return context;
    }

    public static FileDownloader getImpl() {
        return IMPL;
    }

    public BaseDownloadTask create(String url) {
        return new BaseDownloadTask(url);
    }

    public void pauseAll() {
        for (BaseDownloadTask task : running.values()) {
            task.pause();
        }
    }

    /**
     * Downloads run in this process, so there is no service to unbind.
     */
    public void unBindServiceIfIdle() {
    }

    public static class InitCustomMaker {

        /**
         * Only the two timeouts are read, while the library uses the creator to open each
         * connection.
         */
        public InitCustomMaker connectionCreator(FileDownloadUrlConnection.Creator creator) {
            connectTimeout = creator.getConnectTimeout();
            readTimeout = creator.getReadTimeout();
            return this;
        }

        public void commit() {
        }
    }
}
