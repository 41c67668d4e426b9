package com.syvolin.xyrecord.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/***
 * explain:时间工具
 */
public class TimeUtils {
    private static long sLastTime;

    /**
     * A unique id from the time in milliseconds; two calls in one millisecond get the next one.
     */
    public static synchronized String createID() {
        // For two calls in the same millisecond 1000, the second gets 1001, so ids keep their
        // order. Locale.US keeps the digits ASCII.
        sLastTime = Math.max(System.currentTimeMillis(), sLastTime + 1);
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date(sLastTime));
    }
}
