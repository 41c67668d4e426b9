package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

/**
 * Stand-in for the maker's permission library: checks Android's own permissions and opens the
 * settings pages that grant them.
 */
public class YYPerUtils {
    private static Context sContext;

    public static void initContext(Application application) {
        sContext = application;
    }

    public static boolean hasOp() {
        return Settings.canDrawOverlays(sContext);
    }

    public static void openOp() {
        open(sContext, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri(sContext.getPackageName())));
    }

    public static boolean hasNotic() {
        return NotificationManagerCompat.from(sContext).areNotificationsEnabled();
    }

    public static void openNotic() {
        open(sContext, new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, sContext.getPackageName()));
    }

    /**
     * The background pop-up permission is a vendor setting; on stock Android it is the overlay one.
     */
    public static boolean hasBgOp() {
        return hasOp();
    }

    public static void gotoSettingByPackName(Activity activity, String packageName) {
        open(activity, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri(packageName)));
    }

    public static void audioThree(Context context, String reason, OnPerListener listener) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            listener.result(true, "");
            return;
        }
        Toast.makeText(context, reason, Toast.LENGTH_LONG).show();
        open(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri(context.getPackageName())));
        listener.result(false, "麦克风权限未开启");
    }

    private static Uri packageUri(String packageName) {
        return Uri.parse("package:" + packageName);
    }

    private static void open(Context context, Intent intent) {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
