// Stand-in for OkHttp (copied into the ad SDK under these names; not served here): a small
// replacement over HttpURLConnection.
package com.prirara.sdk.lib.http.internal.stream;

import java.io.IOException;

/**
 * A failure while reading a response.
 */
public class SourceException extends IOException {

    public SourceException(String message) {
        super(message);
    }
}
