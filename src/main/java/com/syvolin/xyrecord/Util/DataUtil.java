/*
 * Reads and writes three flags in one private preferences file. The first two default to true, so
 * a fresh install counts as a first run, and the float switch defaults to off.
 */
package com.syvolin.xyrecord.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvolin.xyrecord.AD.MyApp;

/***
 * explain:保存在SharedPreferences中的开关
 */
public class DataUtil {
    private static final String NAME = "xyrecord";
    private static final String FISRT_TIP = "fisrtTip";
    private static final String FISRT_DATA = "fisrtData";
    private static final String FLOAT_RECORD = "floatRecord";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * True until the agreement is accepted.
     */
    public static boolean getFisrtTip(Context context) {
        return sp(context).getBoolean(FISRT_TIP, true);
    }

    public static void setFisrtTip(Context context, boolean value) {
        // apply writes to disk in the background; later reads in this process already see the new
        // value.
        sp(context).edit().putBoolean(FISRT_TIP, value).apply();
    }

    /**
     * True until the main screen clears the first-install flag.
     */
    public static boolean getFisrtData(Context context) {
        return sp(context).getBoolean(FISRT_DATA, true);
    }

    public static void setFisrtData(Context context, boolean value) {
        sp(context).edit().putBoolean(FISRT_DATA, value).apply();
    }

    public static boolean getFloatRecord(Context context) {
        return sp(context).getBoolean(FLOAT_RECORD, false);
    }

    /**
     * Saves the float-ball switch, then shows or hides the ball to match it.
     */
    public static void setFloatRecord(Context context, boolean value) {
        sp(context).edit().putBoolean(FLOAT_RECORD, value).apply();
        // The ball follows the saved value at once, so callers need no second call to show or hide
        // it.
        MyApp.getInstance().showFloat(value);
    }
}
