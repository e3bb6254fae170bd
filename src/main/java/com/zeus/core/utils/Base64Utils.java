/*
 * Decodes Base64 text into bytes using Android's DEFAULT flags.
 */
package com.zeus.core.utils;

import android.util.Base64;

public class Base64Utils {

    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }
}
