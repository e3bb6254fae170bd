// Stand-in for FileDownloader (copied into the ad SDK under these names; not served here): real
// downloads in-process over HttpURLConnection, callbacks on the main thread.
package com.prirara.sdk.downloader;

/**
 * The global download monitor; none is installed in this replacement.
 */
public class FileDownloadMonitor {

    public static void releaseGlobalMonitor() {
    }
}
