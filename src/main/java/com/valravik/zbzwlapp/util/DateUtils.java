/*
 * Formats a date as year-month-day hour:minute in the default time zone and locale, or returns an
 * empty string for null.
 */
package com.valravik.zbzwlapp.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期显示(新旧两代代码共用)。
 */
public class DateUtils {

    public static String formatDateToString(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }
}
