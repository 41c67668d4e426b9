/*
 * Robolectric tests of the floating ball that the main screen's power switch shows. Tapping the
 * ball opens a five-entry menu whose entries record, take a full or region screenshot, go home and
 * close the ball. The ball is a LinearLayout: its first child is both the tap target and the
 * recording-time text, and its second child is the menu. Each test first calls ballOn, which also
 * sets the main field. It then taps entries through tapMenuItem and checks the history database,
 * the started intents, the toasts and the dialogs.
 */
package com.syvolin.xyrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.syvolin.xyrecord.AD.MyApp;
import com.syvolin.xyrecord.Activity.RecordMainActivity;
import com.syvolin.xyrecord.Activity.RecordPlayingActivity;
import com.syvolin.xyrecord.Bean.SQL.HistoryBean;
import com.syvolin.xyrecord.Bean.SQL.HistoryBeanSqlUtil;
import com.syvolin.xyrecord.Util.DataUtil;
import com.youyi.yyscreencutlibrary.SDK.YYScreenCutSDK;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

public class FloatBallTest extends AppTest {
    /**
     * The main screen opened by ballOn; it stays null until ballOn runs.
     */
    private RecordMainActivity main;

    /**
     * Overlay permission is granted before the screen starts, so the power-switch click shows the
     * ball instead of opening the overlay settings. The app's started-activity queue is then
     * cleared, so later checks see only what the test itself starts.
     */
    private LinearLayout ballOn() {
        ShadowSettings.setCanDrawOverlays(true);
        main = startMain();
        main.findViewById(R.id.id_power).performClick();
        shadowOf(app).clearNextStartedActivities();
        return ball();
    }

    /**
     * The menu is hidden until the ball is tapped, so every entry tap goes through a ball tap
     * first. In the tests below, index 0 records, 1 and 2 take full and region screenshots, 3 goes
     * home and 4 closes the ball.
     */
    private void tapMenuItem(int index) {
        LinearLayout ball = ball();
        ball.getChildAt(0).performClick();
        ((ViewGroup) ball.getChildAt(1)).getChildAt(index).performClick();
    }

    private String ballText() {
        return ((TextView) ball().getChildAt(0)).getText().toString();
    }

    /**
     * Runs the main-looper tasks due within that time, which is what fires the recorder's
     * one-second ticks.
     */
    private void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void tapOpensFiveItemMenuWithHomeAndExit() {
        LinearLayout ball = ballOn();
        ViewGroup menu = (ViewGroup) ball.getChildAt(1);
        assertEquals(View.GONE, menu.getVisibility());
        ball.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(5, menu.getChildCount());

        menu.getChildAt(3).performClick();
        Intent home = nextStarted();
        assertEquals(RecordMainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Choosing an entry folds the menu away again.
        assertEquals(View.GONE, menu.getVisibility());

        // Closing removes the ball, clears the saved float flag and unchecks the main screen's
        // switch, so the three stay in step.
        tapMenuItem(4);
        assertNull(ball());
        assertFalse(DataUtil.getFloatRecord(app));
        assertFalse(((Switch) ((ViewGroup) main.findViewById(R.id.id_power)).getChildAt(1)).isChecked());
    }

    @Test
    public void recordingNeedsNotificationsAndMicrophone() {
        ballOn();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationsEnabled(false);
        // Notification access is checked before the microphone; with it off the recording does not
        // start, as the empty ball text shows.
        tapMenuItem(0);
        assertEquals("请先打开通知栏权限", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, nextStarted().getAction());
        assertEquals("", ballText());

        shadowOf(notifications).setNotificationsEnabled(true);
        // With notifications on but RECORD_AUDIO not granted, YYPerUtils.audioThree opens the
        // app's details settings instead.
        tapMenuItem(0);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
        assertEquals("", ballText());
    }

    @Test
    public void recordingShowsTimeAndTapStopsSavesAndPlays() {
        ballOn();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tapMenuItem(0);
        // Each tick adds one second, so three seconds of idling turn 00:00 into 00:03.
        assertEquals("00:00", ballText());
        advance(3);
        assertEquals("00:03", ballText());

        // Tapping the ball while recording stops it and clears the time.
        ball().getChildAt(0).performClick();
        assertEquals("", ballText());
        advance(1);
        // A history row's id is the file path, so the same string must name an existing file and
        // be the player's videoPath extra.
        List<HistoryBean> videos = HistoryBeanSqlUtil.getInstance().searchByType("video");
        assertEquals(1, videos.size());
        assertTrue(new File(videos.get(0).getId()).exists());
        Intent player = nextStarted();
        assertEquals(RecordPlayingActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(videos.get(0).getId(), player.getStringExtra("videoPath"));
    }

    @Test
    public void screenshotsAreSavedScannedListedAndShared() {
        ballOn();
        tapMenuItem(1);
        // Full-screen shots are stored under type full and region shots under rect. The id is the
        // PNG's path inside the app's external Pictures folder.
        String path = HistoryBeanSqlUtil.getInstance().searchByType("full").get(0).getId();
        assertEquals(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), new File(path).getName()).getPath(), path);
        assertTrue(path.endsWith(".png") && new File(path).length() > 0);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        // The saved shot is shown in a dialog whose share button opens a chooser.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_img_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());

        tapMenuItem(2);
        assertEquals(1, HistoryBeanSqlUtil.getInstance().searchByType("rect").size());
        assertNotNull(((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.id_img)).getDrawable());

        // Sharing an empty path fails with a toast and starts nothing.
        MyApp.getInstance().shareImg(app, "");
        assertEquals("分享失败！", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void aFailedOrCancelledScreenshotSavesNothing() {
        ballOn();
        for (int item = 1; item <= 2; item++) {
            // failNext makes only the next capture fail, so it is set again before each of entries
            // 1 and 2.
            YYScreenCutSDK.getInstance().failNext();
            tapMenuItem(item);
        }
        assertTrue(HistoryBeanSqlUtil.getInstance().searchByType("full").isEmpty());
        assertTrue(HistoryBeanSqlUtil.getInstance().searchByType("rect").isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
