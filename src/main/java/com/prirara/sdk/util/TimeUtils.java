package com.prirara.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * No network time source is configured, so this is 0: callers keep their local time.
     */
    public static long getNetworkTime() {
        return 0;
    }

    /**
     * The hour of the time, "yyyyMMddHH", in the device's time zone.
     */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyyMMddHH", Locale.ENGLISH).format(new Date(time));
    }
}
