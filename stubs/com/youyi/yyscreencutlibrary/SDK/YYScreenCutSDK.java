package com.youyi.yyscreencutlibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * Stand-in for the maker's screen-capture library. Capturing the screen is the device's work, so
 * it hands over a plain bitmap of the display's size, or of the rectangle asked for.
 */
public class YYScreenCutSDK {
    private static final YYScreenCutSDK INSTANCE = new YYScreenCutSDK();
    private boolean failNext;

    public interface OnCutListener {
        void result(boolean isSuc, Bitmap bitmap);
    }

    public static YYScreenCutSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Makes the next capture fail, as when the user refuses the capture or cancels the selection.
     */
    public void failNext() {
        failNext = true;
    }

    public void cutFull(Context context, OnCutListener listener) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        deliver(listener, metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * A null rectangle stands for the centred half of the screen.
     */
    public void cutRect(Context context, Rect rect, OnCutListener listener) {
        if (rect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int w = metrics.widthPixels;
            int h = metrics.heightPixels;
            rect = new Rect(w / 4, h / 4, w * 3 / 4, h * 3 / 4);
        }
        deliver(listener, rect.width(), rect.height());
    }

    private void deliver(OnCutListener listener, int width, int height) {
        boolean failed = failNext;
        failNext = false;
        listener.result(!failed, failed ? null : capture(width, height));
    }

    private Bitmap capture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        return bitmap;
    }
}
