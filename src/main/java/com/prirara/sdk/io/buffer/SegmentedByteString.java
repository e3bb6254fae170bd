/*
 * Represents a byte string as views into the data arrays of a Buffer's segments, without copying
 * those arrays. The constructor records the backing array, the cumulative end offset and the start
 * position of each segment, and marks each segment shared so SegmentPool.recycle leaves it alone.
 * getByte, rangeEquals and hashCode map a logical position to a segment through segmentIndex's
 * binary search, while text, digest, case and substring operations first copy everything into a
 * plain ByteString.
 */
package com.prirara.sdk.io.buffer;

import java.util.Arrays;

/**
 * A string of bytes divided into segments at segment boundaries.
 * Multiple segmented byte strings may use the same backing byte arrays, similar
 * to slices of a larger buffer.
 * <p>
 * 字节流分段存储
 */
final class SegmentedByteString extends ByteString {
    final transient byte[][] segments;
    /**
     * Entries 0..n-1 hold each segment's cumulative end offset and entries n..2n-1 its start
     * position in the array; two segments of 8192 and 8 bytes, both starting at 0, give [8192,
     * 8200, 0, 0].
     */
    final transient int[] directory;

    SegmentedByteString(Buffer buffer, int byteCount) {
        super(null);
        Util.checkOffsetAndCount(buffer.size, 0, byteCount);

        // Walk through the buffer to count how many segments we'll need.
        int segmentCount = 0;
        Segment segment = buffer.head;
        // The first pass only counts the segments that cover byteCount, so both arrays can be
        // sized exactly.
        for (int s = 0; s < byteCount; ) {
            if (segment.limit == segment.pos) {
                throw new AssertionError("s.limit == s.pos"); // Empty segment. Should never happen!
            }
            s += segment.limit - segment.pos;
            segmentCount++;
            segment = segment.next;
        }

        this.segments = new byte[segmentCount][];
        this.directory = new int[segmentCount * 2];

        // Walk through the buffer again to assign segments and populate the directory.
        segment = buffer.head;
        for (int i = 0, s = 0; s < byteCount; i++) {
            segments[i] = segment.data;
            s += segment.limit - segment.pos;
            // The last segment may hold more bytes than requested; clamping keeps the final offset
            // at byteCount, so for byteCount 8200 a running total of 8192 + 100 = 8292 becomes
            // 8200.
            if (s > byteCount) {
                s = byteCount;
            }
            directory[i] = s;
            directory[i + segments.length] = segment.pos;
            // This object now references the array, so the segment must not be refilled;
            // SegmentPool.recycle returns early for shared segments.
            segment.shared = true;
            segment = segment.next;
        }
    }

    /**
     * Returns a byte string equal to this byte string.
     */
    private ByteString toByteString() {
        return new ByteString(toByteArray());
    }

    /**
     * Returns the index of the segment that contains the byte at {@code pos}.
     */
    private int segmentIndex(int pos) {
        // Searches for pos + 1 among the end offsets: with ends [8192, 8200], pos 8191 finds 8192
        // at index 0, and pos 8192 misses and yields insertion point 1 through ~i.
        int i = Arrays.binarySearch(directory, 0, segments.length, pos + 1);
        return i >= 0 ? i : ~i;
    }

    @Override
    public byte getByte(int pos) {
        Util.checkOffsetAndCount(directory[segments.length - 1], pos, 1);
        int i = segmentIndex(pos);
        // Logical start of segment i; the byte's array index is pos minus that start plus the
        // segment's start position, so pos 8195 in a segment starting at array index 0 reads index
        // 3.
        int segmentOffset = (i == 0) ? 0 : directory[i - 1];
        int segmentPos = directory[segments.length + i];
        return segments[i][pos - segmentOffset + segmentPos];
    }


    @Override
    public int size() {
        return directory[segments.length - 1];
    }

    @Override
    public byte[] toByteArray() {
        // Copies each slice of directory[i] - pos bytes in order, rebuilding one contiguous array
        // whose length is the last end offset.
        byte[] result = new byte[directory[segments.length - 1]];
        int segmentCount = segments.length;
        for (int i = 0, pos = 0; i < segmentCount; i++) {
            int segmentPos = directory[segmentCount + i];
            int nextSegmentOffset = directory[i];
            System.arraycopy(segments[i], segmentPos, result, pos, nextSegmentOffset - pos);
            pos = nextSegmentOffset;
        }
        return result;
    }

    @Override
    void write(Buffer buffer) {
        int s = 0;
        for (int i = 0, segmentCount = segments.length; i < segmentCount; i++) {
            int pos = directory[segmentCount + i];
            int limit = directory[i];
            // Wraps the same array again, with limit equal to the start plus this segment's length
            // (its end offset minus the previous one), so no bytes are copied.
            Segment segment = new Segment(segments[i], pos, pos + limit - s);
            // An empty buffer gets a single segment linked to itself; otherwise the new segment is
            // pushed after the tail, head.prev, which keeps the list circular.
            if (buffer.head == null) {
                buffer.head = segment.next = segment.prev = segment;
            } else {
                buffer.head.prev.push(segment);
            }
            s = limit;
        }
        // s ends as the last end offset, which is the total length, so the size grows by exactly
        // this string's size.
        buffer.size += s;
    }

    @Override
    public String utf8() {
        // This method and the overrides below it allocate a full copy through toByteString on
        // every call.
        return toByteString().utf8();
    }

    @Override
    public String base64() {
        return toByteString().base64();
    }

    @Override
    public ByteString toAsciiLowercase() {
        return toByteString().toAsciiLowercase();
    }

    @Override
    public ByteString toAsciiUppercase() {
        return toByteString().toAsciiUppercase();
    }

    @Override
    public ByteString md5() {
        return toByteString().md5();
    }

    @Override
    public ByteString sha256() {
        return toByteString().sha256();
    }

    @Override
    public String hex() {
        return toByteString().hex();
    }

    @Override
    public String toString() {
        return toByteString().toString();
    }

    @Override
    public ByteString substring(int beginIndex, int endIndex) {
        return toByteString().substring(beginIndex, endIndex);
    }

    @Override
    public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
        if (offset < 0 || offset > size() - byteCount) return false;

        //查询offset所在数据段索引
        for (int i = segmentIndex(offset); byteCount > 0; i++) {
            int segmentOffset = i == 0 ? 0 : directory[i - 1];
            int segmentSize = directory[i] - segmentOffset;
            // Bytes to compare in this segment: the smaller of what remains and the span from
            // offset to the segment's end offset directory[i].
            int byteCountAtAlignment = Math.min(byteCount, segmentSize + segmentOffset - offset);

            int segmentPos = directory[segments.length + i];
            int alignmentPos = offset - segmentOffset + segmentPos;
            // Delegates to the other string's byte-array overload, which handles the other side's
            // own layout.
            if (!other.rangeEquals(otherOffset, segments[i], alignmentPos, byteCountAtAlignment)) {
                return false;
            }

            offset += byteCountAtAlignment;
            otherOffset += byteCountAtAlignment;
            byteCount -= byteCountAtAlignment;
        }

        return true;
    }

    @Override
    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        // Also bounds-checks the array side, returning false instead of throwing for out-of-range
        // input.
        if (offset < 0 || offset > size() - byteCount
                || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }

        //查询offset所在数据段索引
        for (int i = segmentIndex(offset); byteCount > 0; i++) {
            int segmentOffset = i == 0 ? 0 : directory[i - 1];
            int segmentSize = directory[i] - segmentOffset;
            int byteCountAtAlignment = Math.min(byteCount, segmentSize + segmentOffset - offset);
            int segmentPos = directory[segments.length + i];
            int alignmentPos = offset - segmentOffset + segmentPos;
            if (!Util.arrayRangeEquals(segments[i], alignmentPos, other, otherOffset, byteCountAtAlignment)) {
                return false;
            }
            offset += byteCountAtAlignment;
            otherOffset += byteCountAtAlignment;
            byteCount -= byteCountAtAlignment;
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof ByteString) {
            ByteString that = (ByteString) o;
            // Equal to any ByteString with the same size and bytes, however that string stores
            // them.
            return that.size() == size() && rangeEquals(0, that, 0, size());
        }
        return false;
    }

    /**
     * Not guarded by lock. If multiple threads get this value and see zero,
     * all will compute the same hash.
     */
    @Override
    public int hashCode() {
        int result = hash;
        // A computed hash of 0 looks the same as an uncached one, so such a string recomputes its
        // hash on every call.
        if (result == 0) {
            result = 1;
            for (int i = 0, segmentCount = segments.length, pos = 0; i < segmentCount; i++) {
                byte[] segment = segments[i];
                int segmentPos = directory[segmentCount + i];
                int nextSegmentOffset = directory[i];
                int segmentSize = nextSegmentOffset - pos;

                for (int p = segmentPos, limit = segmentPos + segmentSize; p < limit; p++) {
                    // Walks the logical bytes in order as result = 31 * result + byte, starting
                    // from 1, with each byte taken as a signed value.
                    result = 31 * result + segment[p];
                }
                pos = nextSegmentOffset;
            }
            hash = result;
        }
        return result;
    }
}
