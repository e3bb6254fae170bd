// Stand-in for OkHttp (copied into the ad SDK under these names; not served here): a small
// replacement over HttpURLConnection.
package com.prirara.sdk.lib.http;

import java.nio.charset.StandardCharsets;

/**
 * A response's body, read whole.
 */
public final class HttpResponseBody {

    private final byte[] bytes;

    HttpResponseBody(byte[] bytes) {
        this.bytes = bytes;
    }

    public String string() {
        // Ignores the Content-Type charset, which OkHttp honours.
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
