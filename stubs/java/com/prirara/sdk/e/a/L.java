// Stand-in for OkHttp (copied into the ad SDK under these names; not served here): a small
// replacement over HttpURLConnection.
package com.prirara.sdk.e.a;

import java.nio.charset.StandardCharsets;

/**
 * A request body (OkHttp's RequestBody).
 */
public final class L {

    final E type;
    final byte[] bytes;

    private L(E type, byte[] bytes) {
        this.type = type;
        this.bytes = bytes;
    }

    /** A UTF-8 text body of the given type. */
    public static L a(E type, String content) {
        return new L(type, content.getBytes(StandardCharsets.UTF_8));
    }
}
