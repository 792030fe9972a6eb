package com.common.common.utils;

import java.math.BigDecimal;

/**
 * Number parsing and formatting that never throws: a value that can't be read gives the default.
 */
public class NumberFormatUtil {

    public static int parseInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return parseInt(value == null ? null : value.toString(), 0);
    }

    public static double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return Double.parseDouble(value.toString().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** A whole number as text. */
    public static String format(int value) {
        return String.valueOf(value);
    }

    /** A number as plain text, without exponent and trailing zeros. */
    public static String format(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /** A platform or zone id as text. */
    public static String formatId(int id) {
        return String.valueOf(id);
    }

    /** A price in micros (millionths) as plain text in whole units. */
    public static String formatPrice(long micros) {
        return format(micros / 1000000.0);
    }
}
