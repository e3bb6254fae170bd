// Stand-in for OkHttp (copied into the ad SDK under these names; not served here): a small
// replacement over HttpURLConnection.
package com.prirara.sdk.lib.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request: method, address, headers and an optional body.
 */
public class HttpRequest {

    protected String method = "GET";
    protected String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected byte[] body;
    protected String contentType;

    public String url() {
        return url;
    }
}
