// Stand-in for OkHttp (copied into the ad SDK under these names; not served here): a small
// replacement over HttpURLConnection.
package com.prirara.sdk.lib.http;

/**
 * A media type.
 */
public final class MediaType {

    final String value;

    private MediaType(String value) {
        this.value = value;
    }

    public static MediaType parse(String value) {
        // Never null here; OkHttp gives null for a malformed type.
        return new MediaType(value);
    }
}
