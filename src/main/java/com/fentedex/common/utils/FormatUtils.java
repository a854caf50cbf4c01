package com.fentedex.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats values for display and file names. */
public class FormatUtils {

    /** The date in the given pattern, e.g. "yyyyMMddHHmmss" gives "20240131235959". */
    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
