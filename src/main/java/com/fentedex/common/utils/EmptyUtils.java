package com.fentedex.common.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/** Empty checks for the values the app passes around: text, lists, maps and arrays. */
public class EmptyUtils {

    /** True for null, empty text, an empty collection or map, and an array of length 0. */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        return false;
    }

    /** The value, or the fallback when the value is null or empty. */
    public static String nullAs(String value, String fallback) {
        return isEmpty(value) ? fallback : value;
    }
}
