package com.prirara.sdk.downloader;

import java.util.List;

/**
 * The capability of handler the queue tasks.
 */
public interface IQueuesHandler {

    /**
     * @param id the id to look for.
     * @return true if the id is already in a queue.
     */
    boolean contain(final int id);

    /**
     * Enqueue a list of task to be a serial queue, and start the queue tasks.
     *
     * @param queueTarget the listener of the queue tasks.
     */
    boolean startQueueSerial(FileDownloadListener queueTarget);

    /**
     * Enqueue a list of task to be a parallel queue, and start the queue tasks.
     *
     * @param target the listener of the queue tasks.
     */
    boolean startQueueParallel(FileDownloadListener target);

    /**
     * @return The number of the serial queue length.
     */
    int serialQueueSize();

    /**
     * Pause all the tasks in the serial linked queue.
     */
    void freezeAllSerialQueues();

    /**
     * Un-Pause the target freeze tasks.
     *
     * @param lockIdList the id list will be un-paused.
     */
    void unFreezeSerialQueues(List<Integer> lockIdList);

}
