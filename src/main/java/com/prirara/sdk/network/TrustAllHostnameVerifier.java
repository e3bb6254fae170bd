/*
 * Hostname check for the HTTP client that hands each call to the platform's default
 * HttpsURLConnection verifier.
 */
package com.prirara.sdk.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class TrustAllHostnameVerifier implements HostnameVerifier {
    /**
     * Tracker.
     */
    final Tracker tracker;

    /**
     * Init.
     *
     * @param tracker Tracker instance.
     */
    TrustAllHostnameVerifier(final Tracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // A hostname that the default verifier rejects fails here as well.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
