// Stand-in for FileDownloader (copied into the ad SDK under these names; not served here): real
// downloads in-process over HttpURLConnection, callbacks on the main thread.
package com.prirara.sdk.downloader.util;

import com.prirara.sdk.downloader.FileDownloader;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class FileDownloadUtils {

    private static String defaultSaveRootPath;

    public static String md5(String string) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(string.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setDefaultSaveRootPath(String path) {
        defaultSaveRootPath = path;
    }

    /**
     * The root set, else the app's cache folder.
     */
    public static String getDefaultSaveRootPath() {
        return defaultSaveRootPath != null ? defaultSaveRootPath
                : FileDownloader.getContext().getCacheDir().getAbsolutePath();
    }
}
