// Stand-in for Okio (copied into the ad SDK under this package; not served here): the types that
// the copied io/buffer files use.
package com.prirara.sdk.io.buffer;

/**
 * Bytes held in a circular list of segments.
 */
public final class Buffer {
    Segment head;
    long size;
}
