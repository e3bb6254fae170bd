// Stand-in for OkHttp (copied into the ad SDK under these names; not served here): a small
// replacement over HttpURLConnection.
package com.prirara.sdk.lib.http;

import java.util.List;
import java.util.Map;

/**
 * A response: status, message, headers and body.
 */
public final class HttpResponse {

    private final int code;
    private final String message;
    private final HttpResponseBody body;

    private final Map<String, List<String>> headers;

    HttpResponse(int code, String message, byte[] body, Map<String, List<String>> headers) {
        this.code = code;
        this.message = message;
        this.body = new HttpResponseBody(body);
        this.headers = headers;
    }

    /**
     * The first value of the named header, or null.
     */
    public String header(String name) {
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            if (name.equalsIgnoreCase(header.getKey())) {
                return header.getValue().get(0);
            }
        }
        return null;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public HttpResponseBody body() {
        return body;
    }

    /**
     * Does nothing here; OkHttp releases the response body.
     */
    public void close() {
    }
}
