package com.zeus.core.net;

import android.content.Context;

import com.android.volley.toolbox.HurlStack;

import javax.net.ssl.SSLSocketFactory;

/**
 * Volley's HttpURLConnection stack with the pinned socket factory on every HTTPS connection.
 */
class SslHttpStack extends HurlStack {

    SslHttpStack(Context context, SSLSocketFactory sslSocketFactory) {
        // A null rewriter sends each URL as given.
        super(null, sslSocketFactory);
    }
}
