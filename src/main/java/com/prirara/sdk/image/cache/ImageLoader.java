/*
 * Serves bitmaps by address through one shared instance. A memory hit returns at once; a missing
 * or empty cache file triggers a download, and the file is then decoded and kept in memory.
 * Downloads write to a ".temp" sibling and are renamed only after the whole body is read.
 * SdkContext must already hold a context before any load, since getFile reads its cache folder.
 */
package com.prirara.sdk.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.prirara.sdk.core.SdkContext;
import com.prirara.sdk.downloader.util.FileDownloadUtils;
import com.prirara.sdk.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The ad images: loaded synchronously on the caller's thread from memory, then from the disk
 * cache (one file per address under the cache folder of this process), then from the network.
 */
public class ImageLoader {
    public static final String TAG = "com.prirara.sdk.image";
    private static final ImageLoader INSTANCE = new ImageLoader();

    /**
     * sizeOf is not overridden, so the cache counts entries, not bytes: at most 32 bitmaps stay in
     * memory, however large.
     */
    private final LruCache<String, Bitmap> memory = new LruCache<>(32);
    /**
     * Keeps each process's files in its own folder; "main" until setProcessName gets a non-empty
     * name.
     */
    private String processName = "main";

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void setProcessName(String processName) {
        if (!TextUtils.isEmpty(processName)) {
            this.processName = processName;
        }
    }

    public void clear() {
        memory.evictAll();
    }

    /**
     * The disk cache file of the address, whether or not it was loaded yet.
     */
    public File getFile(String url) {
        Context context = SdkContext.getInstance().getContext();
        File dir = new File(context.getCacheDir(), "magic_images" + File.separator + processName);
        // Named by the md5 of the address, so one address always maps to one file, e.g.
        // cache/magic_images/main/ plus the hash.
        return new File(dir, FileDownloadUtils.md5(url));
    }

    public Bitmap loadBitmap(String url) {
        return getBitmap(url);
    }

    public Bitmap getBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bitmap bitmap = memory.get(url);
        if (bitmap != null) {
            return bitmap;
        }
        File file = getFile(url);
        // An empty file counts as missing and is fetched again.
        if (!file.isFile() || file.length() == 0) {
            download(url, file);
        }
        // If the download failed, no file exists, decoding yields null, and null is returned
        // without caching.
        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap != null) {
            memory.put(url, bitmap);
        }
        return bitmap;
    }

    private void download(String url, File file) {
        File temp = new File(file.getPath() + ".temp");
        try {
            file.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                connection.disconnect();
            }
            // Renaming only after the copy finishes means a reader never decodes a half-written
            // file under the final name.
            temp.renameTo(file);
        } catch (Exception e) {
            Logger.logError(TAG, "load failed: " + url + " " + e);
            // Removes whatever part of the body was written before the failure.
            temp.delete();
        }
    }
}
