package com.zeus.core.utils;

import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Java's \w is ASCII letters, digits and '_'; the range is the common CJK block.
     */
    private static final Pattern NORMAL = Pattern.compile("[\\w\\u4e00-\\u9fa5.\\-]+");

    /**
     * True for a non-empty name of letters, digits, '_', '.', '-' or Chinese characters only.
     */
    public static boolean isNormalStr(String str) {
        // The "+" makes "" false; "lv_1-a.b" passes, "a b" fails on the space.
        return str != null && NORMAL.matcher(str).matches();
    }
}
