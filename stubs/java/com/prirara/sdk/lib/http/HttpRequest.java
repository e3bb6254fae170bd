// Stand-in for OkHttp (copied into the ad SDK under these names; not served here): a small
// replacement over HttpURLConnection.
package com.prirara.sdk.lib.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request: method, address, headers and an optional body, made by its Builder.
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

    public static final class Builder {
        private final HttpRequest request = new HttpRequest();

        public Builder header(String name, String value) {
            request.headers.put(name, value);
            return this;
        }

        public Builder url(String url) {
            request.url = url;
            return this;
        }

        public Builder get() {
            request.method = "GET";
            request.body = null;
            return this;
        }

        public Builder post(RequestBody body) {
            request.method = "POST";
            request.body = body.bytes;
            request.contentType = body.type == null ? null : body.type.value;
            return this;
        }

        /**
         * A missing url is accepted here, unlike OkHttp, which throws.
         */
        public HttpRequest build() {
            return request;
        }
    }
}
