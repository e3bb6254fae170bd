package com.prirara.sdk.downloader;

/**
 * Download speed monitoring.
 */
public interface IDownloadSpeed {

    /**
     * Is used to monitor the speed of download.
     */
    interface Monitor {
        /**
         * The Monitor gets start first, then update calls, then end, each with the amount
         * downloaded so far.
         */
        void start(long sofar);

        void update(long sofar);

        void end(long sofar);

        void reset();
    }

    /**
     * Is used to look up the download speed that is calculated by {@link Monitor}.
     */
    interface Lookup {
        /**
         * Returns the speed the Monitor has calculated from those samples.
         */
        int getSpeed();

        void setMinIntervalUpdateSpeed(int value);
    }
}
