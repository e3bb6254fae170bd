package com.prirara.sdk.io.buffer;

/**
 * A collection of unused segments.
 * This pool is a thread-safe static singleton.
 */
final class SegmentPool {

    /**
     * The maximum number of bytes to pool.
     */
    static final long MAX_SIZE = 64 * 1024; // 64 KiB.

    /**
     * Singly-linked list of segments.
     */
    static Segment next;

    /**
     * Total bytes in this pool.
     */
    static long byteCount;

    private SegmentPool() {
    }

    /**
     * 从链表头部获取到可用对象，若没有则创建
     */
    static Segment take() {
        synchronized (SegmentPool.class) {
            if (next != null) {
                Segment result = next;
                next = result.next;
                result.next = null;
                // Every pooled segment counts as 8192 bytes, matching the amount recycle() adds.
                byteCount -= 8192;
                return result;
            }
        }
        return new Segment(); // 链表没有符合的对象则创建
    }

    /**
     * 将对象放入链表头部
     */
    static void recycle(Segment segment) {
        // Only detached segments may enter the pool. Shared ones are dropped because another owner
        // may still read their array.
        if (segment.next != null || segment.prev != null) throw new IllegalArgumentException();
        if (segment.shared) return; // This segment cannot be recycled.
        synchronized (SegmentPool.class) {
            // The 64 KiB cap at 8192 bytes each holds at most 8 segments, and extras are left to
            // the garbage collector.
            if (byteCount + 8192 > MAX_SIZE) return; // Pool is full.
            byteCount += 8192;
            segment.next = next;
            segment.pos = segment.limit = 0;
            next = segment;
        }
    }
}
