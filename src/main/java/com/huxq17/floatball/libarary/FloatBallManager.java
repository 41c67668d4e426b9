/*
 * Keeps at most one overlay window, held in static fields. style and initSinglePageFloatball store
 * the size, icon, menu switch and items, and show reads them to build a row: the ball, then a
 * hidden menu of item icons, added to the window manager. So style should run before show. A tap
 * on the ball either posts a stop-recording event or opens and closes the menu; a tap on an item
 * hides the menu and runs its action. setRecord and setTime only change the ball's look and text.
 * While no window is up they skip the view, but setRecord keeps its flag for the next show.
 */
package com.huxq17.floatball.libarary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huxq17.floatball.libarary.menu.MenuItem;
import com.huxq17.floatball.libarary.menu.StartRecordBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The float ball: an overlay window over other apps. A tap on the ball opens or closes its menu,
 * a row of the items' icons; while recording, the ball shows the elapsed time and a tap stops it.
 */
public class FloatBallManager {
    /**
     * Side length in pixels of the ball and of each menu icon; it is 0 until style runs, and show
     * uses it as is.
     */
    private static int sSizePx;
    private static int sIconRes;
    private static boolean sShowMenu;
    private static List<MenuItem> sMenuItems = new ArrayList<>();
    private static boolean sRecording;
    private static WindowManager sWindowManager;
    private static LinearLayout sRoot;
    private static TextView sBall;
    private static LinearLayout sMenu;

    /**
     * @param size the ball's size in dp
     */
    public static void style(Context context, int size, int iconRes) {
        // dp to px: size 40 at density 2.0 gives 80; the cast truncates, so 25 at 1.5, which is
        // 37.5, becomes 37.
        sSizePx = (int) (size * context.getResources().getDisplayMetrics().density);
        sIconRes = iconRes;
    }

    public static void initSinglePageFloatball(Context context, boolean showMenu, boolean unused, List<MenuItem> menuItems) {
        sShowMenu = showMenu;
        // The list is kept as given and read only when show builds the menu, so items changed
        // later appear on the next show.
        sMenuItems = menuItems;
    }

    public static void show(Context context) {
        // Removes any earlier window first, so repeated calls leave a single ball on screen.
        hide();
        sWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        sRoot = new LinearLayout(context);
        sRoot.setGravity(Gravity.CENTER_VERTICAL);
        sBall = new TextView(context);
        sBall.setGravity(Gravity.CENTER);
        sBall.setTextColor(Color.WHITE);
        sBall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While recording, the tap only asks for a stop over EventBus; the ball keeps its
                // recording look until setRecord(false) is called.
                if (sRecording) {
                    EventBus.getDefault().post(new StartRecordBean(false));
                } else if (sShowMenu) {
                    sMenu.setVisibility(sMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            }
        });
        sRoot.addView(sBall, sSizePx, sSizePx);
        sMenu = new LinearLayout(context);
        // Starts closed; the ball's tap toggles it between VISIBLE and GONE, and GONE also frees
        // its width in the row.
        sMenu.setVisibility(View.GONE);
        for (final MenuItem item : sMenuItems) {
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(item.mDrawable);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sMenu.setVisibility(View.GONE);
                    item.action();
                }
            });
            sMenu.addView(icon, sSizePx, sSizePx);
        }
        sRoot.addView(sMenu);
        // Reapplies the kept recording flag now that sBall exists, so a ball shown again during a
        // recording comes back red.
        setRecord(sRecording);

        // TYPE_APPLICATION_OVERLAY is required from Android O on, and older versions use
        // TYPE_PHONE. FLAG_NOT_FOCUSABLE leaves key input to the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Pinned to the start edge, centred vertically.
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        sWindowManager.addView(sRoot, params);
    }

    public static void hide() {
        if (sRoot != null) {
            // sWindowManager and sMenu stay set; only sRoot tells whether a window is up, so a
            // second hide does nothing.
            sWindowManager.removeView(sRoot);
            sRoot = null;
            sBall = null;
        }
    }

    /**
     * Switches the ball between its normal look (the icon) and its recording look (red, with time).
     */
    public static void setRecord(boolean isRecord) {
        sRecording = isRecord;
        // With no ball on screen only the flag is stored, and show applies it later.
        if (sBall == null) {
            return;
        }
        if (isRecord) {
            sBall.setBackgroundColor(Color.RED);
            // Starting text; setTime then replaces it while recording.
            sBall.setText("00:00");
        } else {
            sBall.setBackgroundResource(sIconRes);
            sBall.setText("");
        }
    }

    /**
     * Does nothing while hidden; the text is shown as given, with no format check.
     */
    public static void setTime(String time) {
        if (sBall != null) {
            sBall.setText(time);
        }
    }
}
