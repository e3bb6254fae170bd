// Stand-in for OkHttp (copied into the ad SDK under these names; not served here): a small
// replacement over HttpURLConnection.
package com.prirara.sdk.lib.http;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * The client: timeouts, redirects and the TLS settings that every HTTPS connection gets.
 */
public final class HttpClient {

    final int connectTimeout;
    final int readTimeout;
    final boolean followRedirects;
    final SSLSocketFactory sslSocketFactory;
    final HostnameVerifier hostnameVerifier;

    private HttpClient(Builder builder) {
        // A negative or overlong timeout is not refused here (the cast wraps); OkHttp throws.
        connectTimeout = (int) builder.connectTimeout;
        readTimeout = (int) builder.readTimeout;
        followRedirects = builder.followRedirects;
        sslSocketFactory = builder.sslSocketFactory;
        hostnameVerifier = builder.hostnameVerifier;
    }

    public HttpCall newCall(HttpRequest request) {
        return new HttpCall(this, request);
    }

    public static final class Builder {
        private long connectTimeout = 10000;
        private long readTimeout = 10000;
        private boolean followRedirects = true;
        private SSLSocketFactory sslSocketFactory;
        private HostnameVerifier hostnameVerifier;

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            connectTimeout = unit.toMillis(timeout);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            readTimeout = unit.toMillis(timeout);
            return this;
        }

        /** Writes share the read timeout of HttpURLConnection. */
        public Builder writeTimeout(long timeout, TimeUnit unit) {
            return this;
        }

        public Builder followRedirects(boolean follow) {
            followRedirects = follow;
            return this;
        }

        /** HttpURLConnection never follows a redirect from HTTPS to HTTP. */
        public Builder followSslRedirects(boolean follow) {
            return this;
        }

        /** A failed call is reported, not retried. */
        public Builder retryOnConnectionFailure(boolean retry) {
            return this;
        }

        /**
         * Ignored here; OkHttp stores responses in the given cache.
         */
        public Builder cache(HttpCache cache) {
            return this;
        }

        public Builder sslSocketFactory(SSLSocketFactory factory) {
            sslSocketFactory = factory;
            return this;
        }

        public Builder hostnameVerifier(HostnameVerifier verifier) {
            hostnameVerifier = verifier;
            return this;
        }

        public HttpClient build() {
            return new HttpClient(this);
        }
    }
}
