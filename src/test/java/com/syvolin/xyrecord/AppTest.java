package com.syvolin.xyrecord;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.huxq17.floatball.libarary.FloatBallManager;
import com.syvolin.xyrecord.AD.AppFirstActivity;
import com.syvolin.xyrecord.AD.MyApp;
import com.syvolin.xyrecord.Activity.RecordMainActivity;
import com.syvolin.xyrecord.Util.DataUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.util.Map;

/** Starts the app as Android does: AppFirstActivity launched under MyApp. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Robolectric builds the application class named in the manifest, so this cast holds.
     */
    protected final MyApp app = (MyApp) RuntimeEnvironment.getApplication();

    /** FileProvider caches each authority's roots for the process; each test has its own folders. */
    @Before
    public void forgetFileRoots() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @After
    public void hideBall() {
        // Static state outlives a test. Recording is reset, then the window removed, so the next
        // test starts with no ball.
        FloatBallManager.setRecord(false);
        FloatBallManager.hide();
    }

    protected ActivityController<AppFirstActivity> launch() {
        return Robolectric.buildActivity(AppFirstActivity.class).setup();
    }

    /** A later run: the agreement was accepted, so the launcher goes straight to the main screen. */
    protected RecordMainActivity startMain() {
        DataUtil.setFisrtTip(app, false);
        launch();
        // The launcher runs for real so MyApp initialises. The intent it started then builds the
        // main screen.
        return Robolectric.buildActivity(RecordMainActivity.class, nextStarted()).setup().get();
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected void idle() {
        // Runs the tasks posted to the main looper, such as work queued by a dialog click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the sure or the cancel button of the confirm dialog on screen. */
    protected void answer(boolean sure) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Sure is the positive button and cancel the negative, as showSureDialog sets them.
        dialog.getButton(sure ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    /** The float ball's window, or null when it is not on screen. */
    protected LinearLayout ball() {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View view : wm.getViews()) {
            // Matches only TYPE_APPLICATION_OVERLAY, the type show() uses from API 26 on.
            if (view instanceof LinearLayout && ((WindowManager.LayoutParams) view.getLayoutParams()).type
                    == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                return (LinearLayout) view;
            }
        }
        return null;
    }

    /** Runs r and tells whether it asked to end the process; the test JVM stays up. */
    protected static boolean exits(Runnable r) {
        SecurityManager old = System.getSecurityManager();
        final boolean[] exited = {false};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                // Throwing is what stops System.exit from ending the test JVM.
                throw new SecurityException("exit");
            }
        });
        try {
            r.run();
        } finally {
            // Restored even when r throws, so later tests run under the usual manager.
            System.setSecurityManager(old);
        }
        return exited[0];
    }
}
