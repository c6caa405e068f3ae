/*
 * Formats millisecond times with shared SimpleDateFormat patterns in the China locale, and turns
 * the server's times in seconds into text.
 */
package com.crm.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time formats; the server sends times as seconds since 1970 in decimal strings. */
public class TimeUtils {

    public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat DEFAULT_DATE_FORMAT2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat HOUR_MINUTE = new SimpleDateFormat("HH:mm", Locale.CHINA);
    public static final SimpleDateFormat REMIND_DATE_FORMAT = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);

    /**
     * Formats in the device's default time zone, since none of the formats sets one.
     */
    public static String getTime(long timeInMillis, SimpleDateFormat format) {
        return format.format(new Date(timeInMillis));
    }

    public static String getTime(long timeInMillis) {
        return getTime(timeInMillis, DEFAULT_DATE_FORMAT);
    }

    /** Formats a time given in seconds; "" when seconds is not a number. */
    public static String getTimeMillis(String seconds, SimpleDateFormat format) {
        try {
            // Seconds are trimmed and multiplied by 1000, so " 60 " becomes 60000 ms. Null input
            // or text that is not a whole number raises a RuntimeException, which gives "".
            return getTime(Long.parseLong(seconds.trim()) * 1000, format);
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getCurrentTimeInString() {
        return getTime(System.currentTimeMillis());
    }
}
