package me.mz.lanrorix.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times and durations as the screens show them. Times are epoch milliseconds.
 */
public class DurationFormatter {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** A date, e.g. a coupon's expiry: "2017-03-08". */
    public static String format(long time) {
        return pattern("yyyy-MM-dd").format(new Date(time));
    }

    /** A duration in seconds: "05:07", or "1:02:03" from an hour on. */
    public static String format(int seconds) {
        int h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * elapsed: how long ago, "刚刚", "5分钟前", "3小时前" or "2天前". Otherwise the list form:
     * "HH:mm" today, "昨天" yesterday, "MM-dd" this year, else "yyyy-MM-dd".
     */
    public static String format(long time, boolean elapsed) {
        if (elapsed) {
            long ago = Math.max(0, System.currentTimeMillis() - time);
            if (ago < MINUTE) {
                return "刚刚";
            }
            return ago < HOUR ? ago / MINUTE + "分钟前" : ago < DAY ? ago / HOUR + "小时前" : ago / DAY + "天前";
        }
        return isSameDay(time, System.currentTimeMillis()) ? pattern("HH:mm").format(new Date(time)) : dayLabel(time);
    }

    /**
     * Style 3, the chat time tip: the day label (empty today, "昨天", "MM-dd" or "yyyy-MM-dd"), a
     * space and "HH:mm"; callers trim the space off today's. Other styles give the day label alone.
     */
    public static String format(long time, int style) {
        String day = isSameDay(time, System.currentTimeMillis()) ? "" : dayLabel(time);
        return style == 3 ? day + " " + pattern("HH:mm").format(new Date(time)) : day;
    }

    private static String dayLabel(long time) {
        long now = System.currentTimeMillis();
        if (isSameDay(time, now - DAY)) {
            return "昨天";
        }
        Calendar a = calendar(time), b = calendar(now);
        return pattern(a.get(Calendar.YEAR) == b.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd").format(new Date(time));
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar a = calendar(time1), b = calendar(time2);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** The time of day of time ("HH:mm:ss" read back), so daily start and end times compare. */
    public static long parseTime(long time) throws ParseException {
        SimpleDateFormat clock = pattern("HH:mm:ss");
        return clock.parse(clock.format(new Date(time))).getTime();
    }

    /** The current time of day, comparable with parseTime's results. */
    public static long now() throws ParseException {
        return parseTime(System.currentTimeMillis());
    }

    public static long currentTime() throws ParseException {
        return now();
    }

    /** A time of day from parseTime as "HH:mm:ss". */
    public static String formatTime(long time) {
        return pattern("HH:mm:ss").format(new Date(time));
    }

    private static Calendar calendar(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c;
    }

    private static SimpleDateFormat pattern(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }
}
