package com.prirara.sdk.util;

import com.prirara.sdk.core.SdkContext;
import com.prirara.sdk.d.config.ServerConfig;
import com.prirara.sdk.lib.http.HttpRequest;
import com.prirara.sdk.lib.http.HttpResponse;
import com.prirara.sdk.network.Tracker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the ad server's clock from its response header, and formats times by the hour.
 */
public class TimeUtils {

    /**
     * The ad server's time: the Date of its answer at the ad list address; 0 when none can be had,
     * and callers keep their local time.
     */
    public static long getNetworkTime() {
        try {
            HttpResponse response = Tracker.getInstance().getClient().newCall(new HttpRequest.Builder()
                    .url(ServerConfig.resolveAdUrl(SdkContext.getInstance().getContext())).build()).execute();
            // Locale.US keeps day and month names English whatever the device locale. A missing
            // Date header, a failed call or a bad parse ends in the catch and returns 0.
            return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(response.header("Date")).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The hour of the time, "yyyyMMddHH", in the device's time zone.
     */
    public static String formatTime(long time) {
        // Ten digits, year down to hour. Minutes and seconds are dropped, so every time within one
        // hour formats the same.
        return new SimpleDateFormat("yyyyMMddHH", Locale.ENGLISH).format(new Date(time));
    }
}
