// Stand-in for OkHttp (copied into the ad SDK under these names; not served here): a small
// replacement over HttpURLConnection.
package com.prirara.sdk.lib.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * One request's call, run on the caller's thread (execute) or on a thread of its own (enqueue).
 */
public final class HttpCall {

    private final HttpClient client;
    private final HttpRequest request;

    HttpCall(HttpClient client, HttpRequest request) {
        this.client = client;
        this.request = request;
    }

    public HttpRequest request() {
        return request;
    }

    /**
     * Reads the whole body into memory before returning, and the same call may run again; OkHttp
     * streams the body and throws on a second execute.
     */
    public HttpResponse execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            if (connection instanceof HttpsURLConnection) {
                if (client.sslSocketFactory != null) {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(client.sslSocketFactory);
                }
                if (client.hostnameVerifier != null) {
                    ((HttpsURLConnection) connection).setHostnameVerifier(client.hostnameVerifier);
                }
            }
            connection.setConnectTimeout(client.connectTimeout);
            connection.setReadTimeout(client.readTimeout);
            connection.setInstanceFollowRedirects(client.followRedirects);
            connection.setRequestMethod(request.method);
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.body != null) {
                if (request.contentType != null && !request.headers.containsKey("Content-Type")) {
                    connection.setRequestProperty("Content-Type", request.contentType);
                }
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.body);
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        bytes.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                }
            }
            return new HttpResponse(code, connection.getResponseMessage(), bytes.toByteArray(),
                    connection.getHeaderFields());
        } finally {
            connection.disconnect();
        }
    }

    public void enqueue(final ResponseListener listener) {
        // Each call gets a thread of its own instead of a slot in OkHttp's dispatcher pool.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpResponse response;
                try {
                    response = execute();
                } catch (IOException e) {
                    listener.onFailure(HttpCall.this, e);
                    return;
                }
                // A failure thrown by onResponse reaches onFailure here, while OkHttp only logs it
                // once onResponse has been called.
                try {
                    listener.onResponse(HttpCall.this, response);
                } catch (IOException e) {
                    listener.onFailure(HttpCall.this, e);
                }
            }
        }, "http-call").start();
    }
}
