package com.zeus.config.utils;

import java.util.regex.Pattern;

public class NumberUtils {

    /**
     * A dot is required, with a digit on at least one side: "-2." and ".5" match, but "1" and "."
     * do not.
     */
    private static final Pattern DECIMAL = Pattern.compile("[-+]?\\d*\\.\\d+|[-+]?\\d+\\.\\d*");

    /**
     * True for text such as "1.5", ".5" or "2."; Float.valueOf can read it.
     */
    public static boolean isDecimal(String str) {
        return str != null && DECIMAL.matcher(str).matches();
    }

    /**
     * True only for text that Long.valueOf can read.
     */
    public static boolean isInteger(String str) {
        try {
            Long.valueOf(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
