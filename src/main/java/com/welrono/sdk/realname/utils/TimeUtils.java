/*
 * Converts between epoch times, Date objects and China-locale text patterns, and checks server
 * times.
 */
package com.welrono.sdk.realname.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具。注意单位：getDateString 取毫秒，其余取秒（服务器时间）。
 */
public class TimeUtils {

    /**
     * 秒 -> "yyyy-MM-dd HH:mm:ss"
     */
    public static String getTimeToString(long seconds) {
        // Formatting uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(seconds * 1000L));
    }

    /**
     * 毫秒 -> "yyyy-MM-dd"
     */
    public static String getDateString(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * "yyyy-MM-dd HH:mm" -> Date，格式不对返回 null
     */
    public static Date strToDateMinute(String str) {
        try {
            // Text that cannot be parsed returns null instead of throwing.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 服务器时间（秒）是否有效：大于 0，且不是毫秒值
     */
    public static boolean checkCurTimeValid(long seconds) {
        // The current time in seconds is about 1.7 billion and in milliseconds about 1.7 trillion.
        // Values of 10^10 and above, or of zero and below, are rejected.
        return seconds > 0 && seconds < 10000000000L;
    }

    /**
     * 秒 -> Date
     */
    public static Date getData(long seconds) {
        return new Date(seconds * 1000L);
    }

    /**
     * Compares calendar days in the default time zone, not 24-hour spans, so 23:59 and 00:01 on
     * the next day are different days.
     */
    public static boolean isSameDay(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
