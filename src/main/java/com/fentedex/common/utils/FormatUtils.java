package com.fentedex.common.utils;

import java.util.Date;

/** Formats values for display and file names. */
public class FormatUtils {

    /** The date in the given pattern, e.g. "yyyyMMddHHmmss" gives "20240131235959". */
    public static String formatDate(Date date, String pattern) {
        return DateUtils.formatDateByFormat(date, pattern);
    }
}
