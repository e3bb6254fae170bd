package com.prirara.sdk.io.buffer;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

import com.prirara.sdk.lib.http.internal.stream.SourceException;

/**
 * Supplies a stream of bytes.
 */
public interface BufferSource extends Closeable {
    /**
     * Reads up to {@code byteCount} bytes from this source into {@code sink}.
     *
     * @return the number of bytes read
     */
    long read(Buffer sink, long byteCount)
            throws SourceException, EOFException, InterruptedIOException, ProtocolException;

    /**
     * Timeout applied to reads from this source.
     */
    Timeout timeout();

    /**
     * Unlike BufferSink.close(), this one still throws IOException, so callers must handle it.
     */
    @Override
    void close() throws IOException;
}
