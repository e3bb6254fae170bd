// Stand-in for OkHttp (copied into the ad SDK under these names; not served here): a small
// replacement over HttpURLConnection.
package com.prirara.sdk.lib.http;

import java.io.File;

/**
 * The response cache's folder and size; this replacement caches nothing.
 */
public final class HttpCache {

    public HttpCache(File directory, long maxSize) {
    }
}
