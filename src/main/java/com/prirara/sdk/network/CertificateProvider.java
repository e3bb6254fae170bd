/*
 * Supplies the certificate that Tracker loads as the only trust anchor for its TLS connections.
 */
package com.prirara.sdk.network;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Certificate provider
 */

public class CertificateProvider {

    /**
     * PEM-encoded X.509 certificate with its BEGIN and END markers, the text form
     * CertificateFactory.generateCertificate accepts; replacing it changes which servers the HTTP
     * client trusts, so the server's chain must lead to the new one.
     */
    private static final String CERTIFICATE =
            "-----BEGIN CERTIFICATE-----\n" +
                    "MIICozCCAgwCCQC2gV2yE797QTANBgkqhkiG9w0BAQUFADCBlTELMAkGA1UEBhMC\n" +
                    "Q04xEzARBgNVBAgMCkd1YW5nIERvbmcxETAPBgNVBAcMCFNoZW56aGVuMQ4wDAYD\n" +
                    "VQQKDAVZdW5idTEWMBQGA1UECwwNSVQgRGVwYXJ0bWVudDEUMBIGA1UEAwwLYmku\n" +
                    "eXVuYnUubWUxIDAeBgkqhkiG9w0BCQEWETIxNjUwMTk4MTNAcXEuY29tMB4XDTE2\n" +
                    "MTAyNTAyNTA1MFoXDTM2MTIwOTAyNTA1MFowgZUxCzAJBgNVBAYTAkNOMRMwEQYD\n" +
                    "VQQIDApHdWFuZyBEb25nMREwDwYDVQQHDAhTaGVuemhlbjEOMAwGA1UECgwFWXVu\n" +
                    "YnUxFjAUBgNVBAsMDUlUIERlcGFydG1lbnQxFDASBgNVBAMMC2JpLnl1bmJ1Lm1l\n" +
                    "MSAwHgYJKoZIhvcNAQkBFhEyMTY1MDE5ODEzQHFxLmNvbTCBnzANBgkqhkiG9w0B\n" +
                    "AQEFAAOBjQAwgYkCgYEA07yzv/IS1nkksXhHsWNUBIRrswGomidV88lrqqaqfymM\n" +
                    "RX2XSatRSQUci038HVIaZWTV9wstS5uCas5Q6IzVTh6229ImnmHHO2EpR7I7y1C9\n" +
                    "GQaW3ojavMCR0wv3JlDX/q2Y8EWyOxT3nyK5NNDlHkIlm+Z8BkO2CzPqSKpXRc8C\n" +
                    "AwEAATANBgkqhkiG9w0BAQUFAAOBgQAdNKeGZWJ083dxkITU1isPbI5Ps7Wq6Ych\n" +
                    "02oDAKNLaA0hABEkDC2vICGIiC8GiZw2drA7EVI7+Z6sQwcNwSJsbGHQkfLqoDNh\n" +
                    "DmDMXXM56TwGJDHOgLh4a43wdqfxWsrN9BINVI910gvJDnl0AhkjwCNHivLgoyNB\n" +
                    "yvgKouwPeA==\n" +
                    "-----END CERTIFICATE-----\n";

    public static InputStream openCertificate() {
        // Each call returns a fresh stream over the text's bytes in the platform default charset,
        // which suits this ASCII-only text; the caller closes it, as Tracker does.
        return new ByteArrayInputStream(CERTIFICATE.getBytes());
    }
}
