/*
 * Reads device identifiers and build facts for the ad SDK, some through the host SDK's DeviceUtils
 * and some directly from the platform. The IMSI and MAC readers catch any exception, such as a
 * missing permission, and return an empty string. orEmpty also turns a null value into an empty
 * string. The IMEI and Android ID values are returned as DeviceUtils gives them, without orEmpty.
 */
package com.prirara.sdk.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.zeus.core.utils.DeviceUtils;

import java.util.Locale;

/**
 * Device facts; "" where the platform refuses them.
 */
public class DeviceInfoUtils {

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public static String getImei(Context context) {
        return DeviceUtils.getIMEI(context);
    }

    public static String getImsi(Context context) {
        try {
            return orEmpty(telephony(context).getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMac(Context context) {
        try {
            // The Wi-Fi service is taken from the application context, not from the caller's
            // context.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return orEmpty(wifi.getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        return DeviceUtils.getAndroidId(context);
    }

    public static String getPhoneName() {
        return orEmpty(Build.DEVICE);
    }

    public static String getOsVersion() {
        return orEmpty(DeviceUtils.getOSVersion());
    }

    public static String getVendor() {
        return orEmpty(DeviceUtils.getManufacture());
    }

    public static String getModel() {
        return orEmpty(DeviceUtils.getModel());
    }

    public static String getLanguage() {
        // Only the language code, e.g. "en" or "zh", without the country.
        return Locale.getDefault().getLanguage();
    }
}
