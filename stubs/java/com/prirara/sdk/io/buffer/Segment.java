// Stand-in for Okio (copied into the ad SDK under this package; not served here): the types that
// the copied io/buffer files use.
package com.prirara.sdk.io.buffer;

/**
 * A slice of a byte array in a buffer's circular list.
 */
final class Segment {
    static final int SIZE = 8192;

    final byte[] data;
    int pos;
    int limit;
    boolean shared;
    Segment next;
    Segment prev;

    Segment() {
        this.data = new byte[SIZE];
    }

    Segment(byte[] data, int pos, int limit) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = true;
    }

    /**
     * Puts the segment after this one and returns it.
     */
    Segment push(Segment segment) {
        segment.prev = this;
        segment.next = next;
        next.prev = segment;
        next = segment;
        return segment;
    }
}
