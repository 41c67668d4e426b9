package com.syvolin.xyrecord.Util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/***
 * explain:手机信息
 */
public class PhoneUtil {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        // The release name, such as "11", not the API level.
        return Build.VERSION.RELEASE;
    }

    /**
     * The IMEI is not readable on current Android; the device id an app gets is ANDROID_ID.
     */
    public static String getIMEI(Context context) {
        // ANDROID_ID changes on factory reset, and from Android 8 on it differs per signing key
        // and user.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
