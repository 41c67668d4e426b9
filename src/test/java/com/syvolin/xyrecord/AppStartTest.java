/*
 * Runs the app's start path under Robolectric with the AppTest helpers. It covers the agreement
 * dialog on a first run, its cancel button and links, the skip on later runs, and the app's exit.
 * Each test launches AppFirstActivity and clicks views directly. It then checks toasts,
 * preferences, MyApp's init flag and the next started intent.
 */
package com.syvolin.xyrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syvolin.xyrecord.AD.ADSDK;
import com.syvolin.xyrecord.AD.AppFirstActivity;
import com.syvolin.xyrecord.AD.MyApp;
import com.syvolin.xyrecord.Activity.RecordMainActivity;
import com.syvolin.xyrecord.Activity.WebViewActivity;
import com.syvolin.xyrecord.Util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AppStartTest extends AppTest {

    @Test
    public void firstRunAgreementNeedsTickThenInitsAndOpensMain() {
        // First run: the preferences are fresh, so the agreement dialog is the latest dialog
        // shown.
        AppFirstActivity first = launch().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.id_content)).getText().toString().contains("《服务协议》"));

        // Without the tick the sure button only shows a toast: the dialog stays open and nothing
        // is initialised.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("请先勾选同意按钮才可继续！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(app.mHasInit);

        ((CheckBox) dialog.findViewById(R.id.id_checkbox)).setChecked(true);
        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(dialog.isShowing());
        // Accepting clears the first-run flag, so later launches skip the dialog.
        assertFalse(DataUtil.getFisrtTip(app));
        assertTrue(app.mHasInit);
        // Init leaves a positive screen width in MyApp.
        assertTrue(MyApp.mWidth > 0);
        assertEquals(RecordMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(first.isFinishing());
    }

    @Test
    public void cancelClosesWithoutInit() {
        AppFirstActivity first = launch().get();
        // Cancel finishes the launcher and starts no other screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(first.isFinishing());
        assertFalse(app.mHasInit);
        assertNull(nextStarted());
    }

    @Test
    public void laterRunSkipsTheDialog() {
        // Sets the flag as if the agreement had been accepted on an earlier run.
        DataUtil.setFisrtTip(app, false);
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(app.mHasInit);
        assertEquals(RecordMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void agreementLinksOpenShippedPages() throws Exception {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_private).performClick();
        // The privacy link opens the page shipped in assets, passed as the url extra.
        assertEquals(ADSDK.HOST + "/private.html", nextStarted().getStringExtra("url"));
        dialog.findViewById(R.id.tv_server).performClick();
        Intent intent = nextStarted();
        assertEquals("《服务协议》", intent.getStringExtra("title"));

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        android.webkit.WebView webView = (android.webkit.WebView) web.findViewById(R.id.webView);
        // The page loads the asset URL, and opening both assets shows that they are packaged with
        // the app.
        assertEquals("file:///android_asset/server.html", shadowOf(webView).getLastLoadedUrl());
        app.getAssets().open("server.html").close();
        app.getAssets().open("private.html").close();
        ((ViewGroup) web.findViewById(R.id.id_title_bar)).getChildAt(0).performClick();
        // The tap above on the title bar's first child, its back button, finishes the page.
        assertTrue(web.isFinishing());
    }

    @Test
    public void exitFinishesEveryScreenAndEndsTheProcess() {
        final RecordMainActivity main = startMain();
        assertFalse(main.isFinishing());
        // exits catches the exit request with a security manager, so the JVM stays up and the
        // activity can still be checked.
        assertTrue(exits(new Runnable() {
            @Override
            public void run() {
                MyApp.getInstance().exit();
            }
        }));
        assertTrue(main.isFinishing());
    }

    @Test
    public void releaseBuildWithForeignSignatureExits() {
        // Clearing the debuggable flag makes this a release build; the test expects that starting
        // the main screen then finishes it and asks to end the process.
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        // An array lets the Runnable hand back the activity it started.
        final RecordMainActivity[] main = new RecordMainActivity[1];
        assertTrue(exits(new Runnable() {
            @Override
            public void run() {
                main[0] = startMain();
            }
        }));
        assertTrue(main[0].isFinishing());
    }
}
