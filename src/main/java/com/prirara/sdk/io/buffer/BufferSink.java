package com.prirara.sdk.io.buffer;

import java.io.Closeable;
import java.io.Flushable;

/**
 * Receives a stream of bytes.
 */
public interface BufferSink extends Closeable, Flushable {
    /**
     * Moves {@code byteCount} bytes from {@code source} to this sink.
     */
    void write(Buffer source, long byteCount);

    /**
     * flush() and close() are redeclared without IOException, so callers of a sink need no checked
     * handling for them.
     */
    @Override
    void flush();

    /**
     * Returns the timeout for this sink.
     */
    Timeout timeout();

    /**
     * Closes this sink.
     */
    @Override
    void close();
}
