/*
 * Process-wide holder of the SDK's HTTP client and request-id generator. getInstance lazily
 * creates the single instance, and init must then run with a Context before getClient or
 * newRequestId is used, since both fields stay null until then. init builds a client with a disk
 * cache, 5-second timeouts, redirects and retries, and TLS that trusts only the embedded
 * certificate.
 */
package com.prirara.sdk.network;

import android.content.Context;

import com.prirara.sdk.lib.http.HttpCache;
import com.prirara.sdk.lib.http.HttpClient;
import com.prirara.sdk.d.ad.id.DefaultRequestIdGenerator;
import com.prirara.sdk.d.ad.id.RequestIdGenerator;
import com.prirara.sdk.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Tracker.
 */

public final class Tracker {
    private static final String TAG = "com.prirara.sdk.network.Tracker";

    private static Tracker instance;
    private static final Object lock = new Object();

    private HttpClient okHttpClient;
    private RequestIdGenerator requestIdGenerator;

    private Tracker() {
    }

    /**
     * The second check inside the lock keeps two racing first callers from each creating a
     * Tracker.
     */
    public static Tracker getInstance() {
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new Tracker();
                }
            }
        }
        return instance;
    }

    /**
     * @return SSLSocketFactory using certificate string.
     */
    private SSLSocketFactory createSslSocketFactory() {
        InputStream inputStream = null;
        try {
            inputStream = CertificateProvider.openCertificate();
            final CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            final Certificate ca;
            ca = certificateFactory.generateCertificate(inputStream);
            final String keyStoreType = KeyStore.getDefaultType();
            final KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // A new KeyStore must be loaded before use; null arguments give an empty in-memory
            // store holding only the entry added next.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);
            final String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            final TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

            // Create an SSLContext that uses our TrustManager
            final SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers send no client certificate and a null random source takes the
            // default; the trust managers accept only chains that lead to the embedded
            // certificate.
            context.init(null, tmf.getTrustManagers(), null);
            return context.getSocketFactory();
        } catch (Exception e) {
            Logger.error(TAG, e);
            // Any failure here aborts init with an AssertionError instead of building a client
            // with default trust.
            throw new AssertionError(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String newRequestId() {
        return requestIdGenerator.generate();
    }

    public void init(Context context) {
        // mkdirs just returns false when the directory already exists.
        final File cacheDirectory = new File(context.getCacheDir(), "okhttp-magic");
        cacheDirectory.mkdirs();

        // 10485760 bytes is 10 x 1024 x 1024, a 10 MiB response cache.
        final long cusSize = 10485760L;
        final HttpCache cache = new HttpCache(cacheDirectory, cusSize);
        // Each init call builds a new client and replaces the previous one.
        okHttpClient = new HttpClient.Builder()
                .readTimeout(5_000L, TimeUnit.MILLISECONDS)
                .writeTimeout(5_000L, TimeUnit.MILLISECONDS)
                .connectTimeout(5_000L, TimeUnit.MILLISECONDS)
                .followSslRedirects(true)
                .followRedirects(true)
                .retryOnConnectionFailure(true)
                .cache(cache)
                .sslSocketFactory(createSslSocketFactory())
                .hostnameVerifier(new TrustAllHostnameVerifier(this))
                .build();
        Logger.debug(TAG, "http init.");
        Logger.debug(TAG, "http cache dir:" + cacheDirectory.getAbsolutePath());
        Logger.debug(TAG, "http cache size:" + cusSize);

        this.requestIdGenerator = new DefaultRequestIdGenerator();
    }

    public HttpClient getClient() {
        return this.okHttpClient;
    }
}
