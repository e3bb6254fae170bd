package com.prirara.sdk.d.ad.id;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class DefaultRequestIdGenerator implements RequestIdGenerator {

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
    private static final Random random = new Random();

    @Override
    public String generate() {
        // format: RQIDyyyyMMddHHmmssXXXXXXXXXXXXXX(14个随机数字)
        StringBuilder requestId = new StringBuilder();
        // The result is "RQID", a 14-character timestamp in the default locale and 14 single
        // digits: 4 + 14 + 14 = 32 characters.
        // The formatter is shared, so one thread formats at a time.
        synchronized (dateFormat) {
            requestId.append("RQID")
                    .append(dateFormat.format(new Date()));
        }
        for (int i = 0; i < 14; i++) {
            requestId.append(random.nextInt(10));
        }
        return requestId.toString();
    }

}
