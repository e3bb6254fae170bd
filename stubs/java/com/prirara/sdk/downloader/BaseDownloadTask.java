// Stand-in for FileDownloader (copied into the ad SDK under these names; not served here): real
// downloads in-process over HttpURLConnection, callbacks on the main thread.
package com.prirara.sdk.downloader;

import android.os.Handler;
import android.os.Looper;

import com.prirara.sdk.downloader.util.FileDownloadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One download: to path + ".temp", resumed by Range from what is there, renamed when whole. A
 * complete file already at the path counts as completed. The id is positive and the same for the
 * same address and path.
 */
public class BaseDownloadTask {

    public interface IRunningTask {
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private String path;
    private int autoRetryTimes;
    private FileDownloadListener listener;
    private volatile boolean paused;
    private volatile int soFar;
    private volatile int total;

    BaseDownloadTask(String url) {
        this.url = url;
    }

    public BaseDownloadTask setAutoRetryTimes(int times) {
        autoRetryTimes = times;
        return this;
    }

    /**
     * A folder path takes the last part of the address as the file name.
     */
    public BaseDownloadTask setPath(String path, boolean asDir) {
        this.path = asDir ? path + File.separator + url.substring(url.lastIndexOf('/') + 1) : path;
        return this;
    }

    public BaseDownloadTask setListener(FileDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public int getId() {
        return (FileDownloadUtils.md5(url + path).hashCode() & 0x7fffffff) | 1;
    }

    public String getUrl() {
        return url;
    }

    public String getTargetFilePath() {
        return path;
    }

    public int getSmallFileTotalBytes() {
        return total;
    }

    void pause() {
        paused = true;
    }

    /**
     * Starting a task whose id is already in the running map starts one more thread and never
     * calls warn, which the FileDownloader library calls when the same task is started again.
     */
    public int start() {
        FileDownloader.getImpl().running.put(getId(), this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "file-download-" + getId()).start();
        return getId();
    }

    private void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    private void download() {
        final File target = new File(path);
        if (target.isFile() && target.length() > 0) {
            soFar = total = (int) target.length();
            finish(new Runnable() {
                @Override
                public void run() {
                    listener.completed(BaseDownloadTask.this);
                }
            });
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.pending(BaseDownloadTask.this, soFar, total);
            }
        });
        IOException failure = null;
        for (int attempt = 0; attempt <= autoRetryTimes && !paused; attempt++) {
            try {
                fetch(target);
                failure = null;
                break;
            } catch (IOException e) {
                failure = e;
            }
        }
        final IOException error = failure;
        finish(new Runnable() {
            @Override
            public void run() {
                if (paused) {
                    listener.paused(BaseDownloadTask.this, soFar, total);
                } else if (error != null) {
                    listener.error(BaseDownloadTask.this, error);
                } else {
                    listener.completed(BaseDownloadTask.this);
                }
            }
        });
    }

    private void finish(Runnable report) {
        FileDownloader.getImpl().running.remove(getId());
        post(report);
    }

    private void fetch(File target) throws IOException {
        File temp = new File(path + ".temp");
        target.getParentFile().mkdirs();
        long have = temp.length();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(FileDownloader.connectTimeout);
        connection.setReadTimeout(FileDownloader.readTimeout);
        if (have > 0) {
            connection.setRequestProperty("Range", "bytes=" + have + "-");
        }
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("http " + code + " for " + url);
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            soFar = append ? (int) have : 0;
            total = soFar + connection.getContentLength();
            try (InputStream in = connection.getInputStream();
                 FileOutputStream out = new FileOutputStream(temp, append)) {
                byte[] buffer = new byte[8192];
                int len;
                while (!paused && (len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    soFar += len;
                    final int so = soFar;
                    final int all = total;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.progress(BaseDownloadTask.this, so, all);
                        }
                    });
                }
            }
            if (!paused && !temp.renameTo(target)) {
                throw new IOException("cannot move " + temp + " to " + target);
            }
        } finally {
            connection.disconnect();
        }
    }
}
