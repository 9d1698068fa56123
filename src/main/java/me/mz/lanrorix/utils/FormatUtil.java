package me.mz.lanrorix.utils;

public class FormatUtil {
    /** 7 gives "07", 12 gives "12". */
    public static String formatTwoDigits(int value) {
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    /** The city as shown on a canvas: without a trailing 市 ("上海市" gives "上海"); null gives "". */
    public static String pickDisplayName(String city) {
        if (city == null) {
            return "";
        }
        city = city.trim();
        return city.length() > 1 && city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }
}
