package com.bramerix.tradingplatform.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text formatting, parsing and day arithmetic.
 */
public class DateUtils {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String getCurrentDateStr(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * Re-formats date from one pattern to another. Empty text gives "", text that does not fit
     * fromPattern is returned unchanged.
     */
    public static String showDate(String date, String fromPattern, String toPattern) {
        if (StringUtils.isEmpty(date)) {
            return "";
        }
        try {
            Date parsed = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(date);
            return new SimpleDateFormat(toPattern, Locale.getDefault()).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * Millis of the date, or 0 when it is empty or does not fit the pattern.
     */
    public static long string2Long(String date, String pattern) {
        if (StringUtils.isEmpty(date)) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * The "yyyy-MM-dd" date that lies days after date (before it when negative); null when date
     * cannot be read.
     */
    public static String getFromDay(String date, long days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date));
            calendar.add(Calendar.DAY_OF_MONTH, (int) days);
            return format.format(calendar.getTime());
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Whole days left until endTime ("yyyy-MM-dd HH:mm:ss"), a started day counting as one; 0 once
     * it has passed or when it cannot be read.
     */
    public static long getSurplusDay(String endTime) {
        long end = string2Long(endTime, "yyyy-MM-dd HH:mm:ss");
        long left = end - currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        return (left + DAY_MILLIS - 1) / DAY_MILLIS;
    }
}
