package com.prirara.sdk.downloader;

/**
 * Handles tasks that are started while the download service is not connected.
 */
public interface ILostServiceConnectedHandler {

    /**
     * @param fetcherId the task to look for
     * @return true if the task is in the waiting list
     */
    boolean isInWaitingList(final BaseDownloadTask.IRunningTask fetcherId);

    /**
     * Dispatch the task to start
     *
     * @param task the waiting task
     * @return true: success; false: the task dispatched fail.
     */
    boolean dispatchTaskStart(BaseDownloadTask.IRunningTask task);

    /**
     * The task start to work.
     *
     * @param task the task is going to start fine.
     */
    void taskWorkFine(BaseDownloadTask.IRunningTask task);

}
