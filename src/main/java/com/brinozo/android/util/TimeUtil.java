package com.brinozo.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Millisecond time stamps as local date text.
 */
public class TimeUtil {

    public static String timeStampToDate(long timeStamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeStamp));
    }

    /**
     * Text that is no whole number gives "".
     */
    public static String timeStampToDate(String timeStamp, String pattern) {
        try {
            return timeStampToDate(Long.parseLong(timeStamp.trim()), pattern);
        } catch (Exception e) {
            return "";
        }
    }

    public static String timeStampToDate(String timeStamp) {
        return timeStampToDate(timeStamp, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * A time stamp as a day, "yyyy-MM-dd".
     */
    public static String setTime(String timeStamp) {
        return timeStampToDate(timeStamp, "yyyy-MM-dd");
    }
}
