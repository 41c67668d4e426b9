package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Stand-in for the maker's view SDK: a loading dialog, handed on to Android's ProgressDialog.
 */
public class LoadingDialog {
    private static ProgressDialog sDialog;

    public enum DialogType {CENTER}

    public static void show(Activity activity, DialogType type, boolean cancelable, String msg) {
        hidden();
        sDialog = new ProgressDialog(activity);
        sDialog.setCancelable(cancelable);
        sDialog.setMessage(msg);
        sDialog.show();
    }

    public static void hidden() {
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }
}
