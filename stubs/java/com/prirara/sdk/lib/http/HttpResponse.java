// Stand-in for OkHttp (copied into the ad SDK under these names; not served here): a small
// replacement over HttpURLConnection.
package com.prirara.sdk.lib.http;

/**
 * A response: status, message and body.
 */
public final class HttpResponse {

    private final int code;
    private final String message;
    private final HttpResponseBody body;

    HttpResponse(int code, String message, byte[] body) {
        this.code = code;
        this.message = message;
        this.body = new HttpResponseBody(body);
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

    public void close() {
    }
}
