// Stand-in for FileDownloader (copied into the ad SDK under these names; not served here): real
// downloads in-process over HttpURLConnection, callbacks on the main thread.
package com.prirara.sdk.downloader;

/**
 * What a download reports, always on the main thread.
 */
public abstract class FileDownloadListener {

    protected abstract void pending(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void completed(BaseDownloadTask task);

    protected abstract void paused(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void error(BaseDownloadTask task, Throwable e);

    protected abstract void warn(BaseDownloadTask task);
}
