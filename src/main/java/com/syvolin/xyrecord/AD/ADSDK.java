package com.syvolin.xyrecord.AD;

import android.app.Activity;
import android.content.Context;

/***
 * explain:广告SDK的替身。The ad service is not rebuilt here: this stand-in has no ad to show and
 * lets the app go on at once. HOST is where the agreement pages are, shipped as assets.
 */
public class ADSDK {
    /**
     * Prefix of the asset URLs: HOST + "/private.html" opens the privacy page shipped with the
     * app.
     */
    public static final String HOST = "file:///android_asset";

    /**
     * The store-review version tag; one that starts with MI11 shows only the screenshot history.
     */
    public static String nowCheckVersion = "XY2021";

    private static final ADSDK INSTANCE = new ADSDK();
    private Context mContext;

    public interface OnADFinishListener {
        void result(boolean isFinish);
    }

    public static ADSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
    }

    public void showAD(Activity activity, boolean isSplash, OnADFinishListener listener) {
        // Answers at once, on the caller's thread, so the code after showAD never waits for an ad.
        listener.result(true);
    }
}
