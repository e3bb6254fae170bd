// Stand-in for OkHttp (copied into the ad SDK under these names; not served here): a small
// replacement over HttpURLConnection.
package com.prirara.sdk.e.a;

/**
 * A media type (OkHttp's MediaType).
 */
public final class E {

    final String value;

    private E(String value) {
        this.value = value;
    }

    /** Parses a media type. */
    public static E a(String value) {
        return new E(value);
    }
}
