/*
 * Debug log that writes a null message as the text null.
 */
package com.syvolin.xyrecord.Util;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
