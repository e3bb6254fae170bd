// Stand-in for OkHttp (copied into the ad SDK under these names; not served here): a small
// replacement over HttpURLConnection.
package com.prirara.sdk.e.a;

import com.prirara.sdk.lib.http.HttpRequest;

/**
 * The request (OkHttp's Request) with its builder a_2.
 */
public final class J extends HttpRequest {

    public static final class a_2 {
        private final J request = new J();

        /** A header. */
        public a_2 a(String name, String value) {
            request.headers.put(name, value);
            return this;
        }

        /** The address. */
        public a_2 b(String url) {
            request.url = url;
            return this;
        }

        /** GET. */
        public a_2 b() {
            request.method = "GET";
            request.body = null;
            return this;
        }

        /** POST with the body. */
        public a_2 a(L body) {
            request.method = "POST";
            request.body = body.bytes;
            request.contentType = body.type == null ? null : body.type.value;
            return this;
        }

        /** Builds the request. */
        public J a() {
            return request;
        }
    }
}
