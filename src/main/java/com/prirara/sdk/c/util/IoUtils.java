/*
 * Stream helpers: closing while swallowing errors, draining a stream to its end, and a buffered
 * copy that a caller-supplied condition may stop early.
 */
package com.prirara.sdk.c.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {
    public IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }

    }

    public static void consumeAndClose(InputStream stream) {
        // Reads and discards everything in 32768-byte chunks; a read error ends the drain quietly
        // and the stream is closed either way.
        byte[] buffer = new byte[32768];

        try {
            int count;
            do {
                count = stream.read(buffer, 0, 32768);
            } while(count != -1);
        } catch (IOException ignored) {
        } finally {
            closeQuietly(stream);
        }

    }

    private static boolean shouldAbortCopy(CopyStopCondition stopCondition, int current, int total) {
        // A stop request is honoured only below 75 percent of total: at 800 of 1000 bytes (80)
        // copying goes on.
        return stopCondition != null && stopCondition.shouldStop(current, total) && current * 100 / total < 75;
    }

    public static boolean copyStream(InputStream is, OutputStream os, CopyStopCondition stopCondition, int bufferSize) throws IOException {
        int available = is.available();
        if (available <= 0) {
            // When available() gives no estimate, 512000 serves as the total for the progress
            // check.
            available = 512000;
        }
        byte[] bytes = new byte[bufferSize];
        boolean result = false;

        if (!shouldAbortCopy(stopCondition, 0, available)) {
            int current = 0;
            do {
                int count = is.read(bytes, 0, bufferSize);
                if (count == -1) {
                    os.flush();
                    // Returns true only on reaching end of stream; a stopped copy returns false,
                    // leaving os partly written and not flushed.
                    return true;
                }

                os.write(bytes, 0, count);
                current += count;
            } while(!shouldAbortCopy(stopCondition, current, available));
        }

        return result;
    }

    public interface CopyStopCondition {
        boolean shouldStop(int current, int total);
    }
}
