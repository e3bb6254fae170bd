// Stand-in for FileDownloader (copied into the ad SDK under these names; not served here): real
// downloads in-process over HttpURLConnection, callbacks on the main thread.
package com.prirara.sdk.downloader.connection;

/**
 * The connection settings of the downloads.
 */
public class FileDownloadUrlConnection {

    public static class Configuration {
        int connectTimeout;
        int readTimeout;

        public Configuration connectTimeout(int timeout) {
            connectTimeout = timeout;
            return this;
        }

        public Configuration readTimeout(int timeout) {
            readTimeout = timeout;
            return this;
        }
    }

    public static class Creator {
        private final Configuration configuration;

        public Creator(Configuration configuration) {
            this.configuration = configuration;
        }

        public int getConnectTimeout() {
            return configuration.connectTimeout;
        }

        public int getReadTimeout() {
            return configuration.readTimeout;
        }
    }
}
