package com.fentedex.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date parsing and formatting in the device's time zone. */
public class DateUtils {

    /** Day format "yyyy-MM-dd", e.g. a birthday. */
    public static final SimpleDateFormat YMDFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /** Parses the text with the pattern to epoch milliseconds; null when empty or unparseable. */
    public static Long formatStringByLong(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
            return date == null ? null : date.getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    /** The date in the given pattern; "" for a null date. */
    public static String formatDateByFormat(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** The current time of day as "HH:mm", e.g. "08:30". */
    public static String getTime() {
        return formatDateByFormat(new Date(), "HH:mm");
    }
}
