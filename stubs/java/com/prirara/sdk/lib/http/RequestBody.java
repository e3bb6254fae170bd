// Stand-in for OkHttp (copied into the ad SDK under these names; not served here): a small
// replacement over HttpURLConnection.
package com.prirara.sdk.lib.http;

import java.nio.charset.StandardCharsets;

/**
 * A request body.
 */
public final class RequestBody {

    final MediaType type;
    final byte[] bytes;

    private RequestBody(MediaType type, byte[] bytes) {
        this.type = type;
        this.bytes = bytes;
    }

    /** A UTF-8 text body of the given type. */
    public static RequestBody create(MediaType type, String content) {
        // UTF-8 even when the type names another charset, unlike OkHttp.
        return new RequestBody(type, content.getBytes(StandardCharsets.UTF_8));
    }
}
