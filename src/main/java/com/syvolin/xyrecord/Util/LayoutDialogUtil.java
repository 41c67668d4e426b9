/*
 * Builds the app's dialogs: a bare layout dialog, a confirm dialog that reports which button was
 * pressed, and a bottom sheet that shows a saved image with share and close buttons. The first two
 * are static, and the image sheet goes through the shared instance. Each call builds and shows a
 * new dialog.
 */
package com.syvolin.xyrecord.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.syvolin.xyrecord.AD.MyApp;
import com.syvolin.xyrecord.R;

/***
 * explain:弹窗工具
 */
public class LayoutDialogUtil {
    private static final LayoutDialogUtil INSTANCE = new LayoutDialogUtil();

    public interface OnResultClickListener {
        void result(boolean isOK);
    }

    public static LayoutDialogUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Shows a dialog with the layout and returns it, so the caller can look up its views.
     */
    public static Dialog createDailog(Context context, int layoutId) {
        // No title bar, and shown before it is returned, so findViewById on the result finds the
        // inflated views.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        dialog.show();
        return dialog;
    }

    /**
     * A confirm dialog: the sure button answers true, the cancel button (when shown) false.
     */
    public static void showSureDialog(Context context, boolean cancelable, String title, String msg, boolean showCancel,
                                      boolean cancelOnTouchOutside, String cancelText, String sureText,
                                      final OnResultClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener hears only button taps; a back press or an outside touch,
                        // where allowed, closes the dialog without calling it.
                        listener.result(true);
                    }
                });
        if (showCancel) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.result(false);
                }
            });
        }
        // setCanceledOnTouchOutside is set on the dialog that show returns, since the builder has
        // no such setter.
        builder.show().setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    /**
     * Shows a saved screenshot at the bottom of the screen with share and close. Away from an
     * activity (the float ball over other apps) it is an overlay window.
     */
    public void buttomImgDialog(final Context context, final String path, String type) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The image is decoded at full size from the path; a file that cannot be decoded gives
        // null and an empty image view.
        dialog.setContentView(R.layout.dialog_img_bottom);
        ((ImageView) dialog.findViewById(R.id.id_img)).setImageBitmap(BitmapFactory.decodeFile(path));
        dialog.findViewById(R.id.bt_img_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.getInstance().shareImg(context, path);
            }
        });
        dialog.findViewById(R.id.bt_img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Bottom-aligned and full width, so it sits as a sheet over the lower screen.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A context that is not an activity has no window token, so the dialog needs an overlay
        // window type to appear at all.
        if (!(context instanceof Activity)) {
            window.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        }
        // Shown only after the window type is set, so the type applies when the window is added.
        dialog.show();
    }
}
