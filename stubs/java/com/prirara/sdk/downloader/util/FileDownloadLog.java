// Stand-in for FileDownloader (copied into the ad SDK under these names; not served here): real
// downloads in-process over HttpURLConnection, callbacks on the main thread.
package com.prirara.sdk.downloader.util;

public class FileDownloadLog {
    public static boolean NEED_LOG = false;
}
