/*
 * Formats, parses, shifts and compares dates with SimpleDateFormat in Locale.CHINA. Each call
 * builds its own formatter, so no formatter state is shared between threads. parse(String, String)
 * is the single parsing path that the comparison, weekday and shorter parse methods all go
 * through, so bad or null text always surfaces as IllegalArgumentException.
 */
package com.ralvovo.ileyunlibrary.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Parsing failures throw IllegalArgumentException.
 */
public final class DateUtils {
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar numbers Sunday as 1 through
     * Saturday as 7.
     */
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private DateUtils() {
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentDateAsString() {
        return format(new Date(), DATE_TIME_PATTERN);
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException | NullPointerException e) {
            throw new IllegalArgumentException("cannot parse '" + text + "' as " + pattern, e);
        }
    }

    /** The leading "yyyy-MM-dd" of the text as a date. */
    public static Date parse(String text) {
        return parse(text, DATE_PATTERN);
    }

    public static Date parseDate(String text, String pattern) {
        return parse(text, pattern);
    }

    /** The date moved by some days, formatted, e.g. (2024-03-01, -1, "yyyy-MM-dd") -> "2024-02-29". */
    public static String getDateAfterOrBefore(Date date, int days, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adding to DAY_OF_MONTH rolls over month and year boundaries, which is how the leap-day
        // example above comes out.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format(calendar.getTime(), pattern);
    }

    public static Date addMinutes(Date date, int minutes) {
        // The 60L makes the product long, so a large minute count does not overflow int
        // arithmetic.
        return new Date(date.getTime() + minutes * 60L * 1000L);
    }

    /** Negative, 0 or positive as the first date is before, equal to or after the second. */
    public static int compareDate(String first, String second, String pattern) {
        return parse(first, pattern).compareTo(parse(second, pattern));
    }

    /** compareDate with "yyyy-MM-dd HH:mm:ss". */
    public static int compareDate(String first, String second) {
        return compareDate(first, second, DATE_TIME_PATTERN);
    }

    /** Time from start to end as "X天X小时X分钟". */
    public static String getDatePoor(Date end, Date start) {
        long diff = end.getTime() - start.getTime();
        // Worked example: a diff of 90,061,000 ms gives day 1, hour 25 % 24 = 1 and min 1501 % 60
        // = 1, so "1天1小时1分钟". Leftover seconds are dropped.
        long day = diff / (24L * 60 * 60 * 1000);
        long hour = diff / (60L * 60 * 1000) % 24;
        long min = diff / (60L * 1000) % 60;
        return day + "天" + hour + "小时" + min + "分钟";
    }

    /** e.g. "2024-03-04" (a Monday) -> "(周一)". */
    public static String getDayOfWeekChinese(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parse(date));
        return "(" + WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1] + ")";
    }
}
