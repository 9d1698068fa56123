/* Stand-in for the private com.dev.tools library: date helpers. */
package com.dev.tools.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /** The library's date of a millisecond time; callers handle its parse failure. */
    public static Date toDate(long millis) throws ParseException {
        return new Date(millis);
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
