package com.jalverix.platform.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date formats of the screens. Times from the server are milliseconds, as numbers or as text;
 * text that is not a number is read as "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd". Formats that the
 * callers compare as text (formatDate with toChineseDate, formatDateTime with toDateTimeString)
 * give the same fixed-width layout.
 */
public class DateUtils {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";
    private static final String CHINESE_DATE = "yyyy年MM月dd日";
    private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Reads a server time given as text; null when it can't be read.
     */
    private static Date parse(String time) {
        if (time == null || time.trim().isEmpty()) {
            return null;
        }
        time = time.trim();
        if (time.matches("\\d+")) {
            return new Date(Long.parseLong(time));
        }
        try {
            return new SimpleDateFormat(time.length() > DATE.length() ? DATE_TIME : DATE).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * "2019-05-01 08:30:00".
     */
    public static String formatTimestamp(long time) {
        return format(DATE_TIME, new Date(time));
    }

    public static String toDateTimeString(long time) {
        return formatTimestamp(time);
    }

    public static String formatDateTime(Date date) {
        return format(DATE_TIME, date);
    }

    /**
     * "2019年05月01日".
     */
    public static String formatDate(Date date) {
        return format(CHINESE_DATE, date);
    }

    public static String toChineseDate(Date date) {
        return format(CHINESE_DATE, date);
    }

    /**
     * A server time as "2019年05月01日"; text that can't be read is shown as it is.
     */
    public static String toChineseDate(String time) {
        Date date = parse(time);
        return date == null ? time : format(CHINESE_DATE, date);
    }

    /**
     * A server time as "2019-05-01"; text that can't be read is shown as it is.
     */
    public static String toDateString(String time) {
        Date date = parse(time);
        return date == null ? time : format(DATE, date);
    }

    public static String toDateOnly(long time) {
        return com.jalverix.platform.common.util.CommonUtils.formatDate(time);
    }

    /**
     * "05-01 08:30".
     */
    public static String toMonthDayTime(long time) {
        return format("MM-dd HH:mm", new Date(time));
    }

    /**
     * A count-down as "01:02:03" (hours, minutes, seconds).
     */
    public static String formatElapsed(long millis) {
        long seconds = millis / 1000;
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * Today's weekday as its Chinese numeral ("一" for Monday, "日" for Sunday).
     */
    public static String getWeekdayName() {
        return WEEKDAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }
}
