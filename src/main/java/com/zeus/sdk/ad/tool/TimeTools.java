package com.zeus.sdk.ad.tool;

import java.util.Calendar;

public class TimeTools {

    /**
     * The hour of the day, 0 to 23, local time.
     */
    public static int getHour() {
        // Uses the device's default time zone, read again at each call.
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }
}
