/*
 * Holds one process-wide Volley request queue whose HTTPS connections trust a single certificate
 * read from CertificateProvider. getInstance lazily creates the singleton. init must run once with
 * a Context before any request is queued. addToQueue then gives every request the same shared tag,
 * so cancelTagged can cancel them all together. Until init runs the queue is null, so addToQueue
 * and cancelAll silently do nothing.
 */
package com.zeus.core.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.prirara.sdk.network.CertificateProvider;
import com.zeus.core.utils.LogUtils;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class HttpRequestManager {

    private static final String TAG = "com.zeus.core.net.HttpRequestManager";

    private static final Object LOCK = new Object();

    /**
     * Created lazily by getInstance under LOCK; the second null check inside the lock keeps two
     * racing callers from building two managers.
     */
    private static HttpRequestManager instance = null;

    private RequestQueue requestQueue = null;

    private HttpRequestManager() {

    }

    public static HttpRequestManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new HttpRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a socket factory whose trust store holds only the one CA certificate from
     * CertificateProvider, stored under the alias "ca". Servers are accepted only when their chain
     * leads to that certificate. Any failure while reading or loading it is logged and rethrown as
     * AssertionError, so init fails instead of falling back to default trust.
     */
    private SSLSocketFactory createSslSocketFactory() {
        try {
            InputStream inputStream = CertificateProvider.openCertificate();
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Certificate ca = cf.generateCertificate(inputStream);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty key store, which must exist before
            // setCertificateEntry can be called.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);

            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            LogUtils.e(TAG, "Exception:",e);
            throw new AssertionError(e);
        }
    }

    /**
     * 取消所有请求
     */
    public void cancelTagged() {
        // This works because addToQueue gives every queued request this same tag.
        cancelAll(TAG);
    }

    public void init(Context context) {
        // Call this once before addToQueue. Calling it again replaces the queue, and requests
        // already in the old queue can no longer be reached by cancelAll.
        requestQueue = Volley.newRequestQueue(context, new SslHttpStack(context, createSslSocketFactory()));
    }

    public <T> void addToQueue(Request<T> request) {
        // Overwrites any tag the caller set, so per-request tags cannot be used with cancelAll
        // through this class.
        request.setTag(TAG);
        if (requestQueue != null) {
            requestQueue.add(request);
        }
    }

    public void cancelAll(Object tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }
}
