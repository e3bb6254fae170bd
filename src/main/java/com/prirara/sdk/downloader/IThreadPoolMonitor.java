package com.prirara.sdk.downloader;

import com.prirara.sdk.downloader.model.FileDownloadModel;

/**
 * Monitors the tasks that are running.
 */
public interface IThreadPoolMonitor {

    /**
     * Find out the running task that uses the same temp-file location.
     *
     * @param targetFilePath the filePath of the destination file.
     * @param downloadId     the id of the task of looking up.
     * @return the id of the running task
     */
    int findRunningTaskIdBySameTempPath(final String targetFilePath, final int downloadId);

    /**
     * Whether the target {@code model} is already downloading.
     *
     * @param model The target model.
     * @return true if already downloading.
     */
    boolean isDownloading(FileDownloadModel model);

}
