/*
 * Robolectric tests of RecordMainActivity. They cover the version label and drawer, the three
 * history pages and their tabs, and the single-page layout for the MI11 check version. They also
 * cover the float-ball switch with and without overlay permission, the settings popup, and the
 * drawer's feedback, update, privacy and SDK-list entries. The last ones check the background
 * pop-up tip and the long-press tool screen. Tests start a fresh main screen through startMain,
 * read what it launched through nextStarted and answer confirmation dialogs with answer. Overlay
 * permission is set at the start of the tests that depend on it, and nowCheckVersion is put back
 * after use.
 */
package com.syvolin.xyrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.Switch;
import android.widget.TextView;

import com.syvolin.xyrecord.AD.ADSDK;
import com.syvolin.xyrecord.Activity.RecordMainActivity;
import com.syvolin.xyrecord.Activity.WebViewActivity;
import com.syvolin.xyrecord.Activity.hdrecordToolActivity001;
import com.syvolin.xyrecord.Bean.SQL.HistoryBeanSqlUtil;
import com.syvolin.xyrecord.Util.DataUtil;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTest {

    /**
     * id_power is a group whose second child is the Switch showing whether the ball is on.
     */
    private static boolean switchOn(RecordMainActivity main) {
        return ((Switch) ((ViewGroup) main.findViewById(R.id.id_power)).getChildAt(1)).isChecked();
    }

    @Test
    public void mainScreenShowsVersionDrawerAndThreePages() {
        RecordMainActivity main = startMain();
        assertEquals("当前版本：V1.0.0", ((TextView) main.findViewById(R.id.id_version)).getText().toString());
        main.findViewById(R.id.top_left).performClick();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.id_drawlayout);
        // Steps the drawer's opening animation by hand: 50 frames of 20 ms, one second in all,
        // each followed by computeScroll to advance the drawer's scroll.
        for (int frame = 0; frame < 50; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        ViewPager pager = (ViewPager) main.findViewById(R.id.id_view_pager);
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.id_tb_line);
        // Three pages with one tab each; the tab at index 2 is the region-screenshot list, and
        // clicking it moves the pager there.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("区域截图", ((TextView) tabs.getChildAt(2)).getText().toString());
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void mi11CheckVersionShowsOnlyScreenshotHistory() {
        // nowCheckVersion is static, so it is saved here and restored in finally to keep other
        // tests on the normal layout.
        String version = ADSDK.nowCheckVersion;
        ADSDK.nowCheckVersion = "MI11-review";
        try {
            RecordMainActivity main = startMain();
            ViewPager pager = (ViewPager) main.findViewById(R.id.id_view_pager);
            // With this check version only the screenshot-history page is shown and the tab strip
            // is hidden.
            assertEquals(1, pager.getAdapter().getCount());
            assertEquals("截图历史", pager.getAdapter().getPageTitle(0));
            assertEquals(View.GONE, main.findViewById(R.id.id_tb_line).getVisibility());
        } finally {
            ADSDK.nowCheckVersion = version;
        }
    }

    @Test
    public void floatSwitchNeedsOverlayPermission() {
        ShadowSettings.setCanDrawOverlays(false);
        RecordMainActivity main = startMain();
        main.findViewById(R.id.id_power).performClick();
        // Without overlay permission the switch opens the overlay settings and leaves the switch,
        // the saved flag and the ball all off.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted().getAction());
        assertFalse(switchOn(main));
        assertFalse(DataUtil.getFloatRecord(app));
        assertNull(ball());
    }

    @Test
    public void floatSwitchShowsSavesAndHidesTheBall() {
        ShadowSettings.setCanDrawOverlays(true);
        RecordMainActivity main = startMain();
        main.findViewById(R.id.id_power).performClick();
        assertNotNull(ball());
        assertTrue(DataUtil.getFloatRecord(app));

        // After the ball is hidden, a new main screen brings it back and checks the switch from
        // the saved flag alone.
        hideBall();
        RecordMainActivity next = startMain();
        assertNotNull(ball());
        assertTrue(switchOn(next));

        next.findViewById(R.id.id_power).performClick();
        assertNull(ball());
        assertFalse(DataUtil.getFloatRecord(app));
    }

    @Test
    public void settingsPopupClearsHistoryAfterAskingAndExits() {
        RecordMainActivity main = startMain();
        HistoryBeanSqlUtil.getInstance().addImg("/a.png", "full");
        main.findViewById(R.id.top_setting).performClick();
        final PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Menu entry 0 clears history after a confirmation; entry 1 quits the app.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        answer(true);
        assertTrue(HistoryBeanSqlUtil.getInstance().searchByType("full").isEmpty());
        assertTrue(exits(new Runnable() {
            @Override
            public void run() {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(1));
            }
        }));
    }

    @Test
    public void drawerFeedbackUpdateAndPages() {
        RecordMainActivity main = startMain();
        main.findViewById(R.id.id_bt_quetion).performClick();
        // Feedback asks first; once confirmed it sends a mail whose text carries the phone's
        // brand.
        answer(true);
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("【手机品牌】: " + android.os.Build.BRAND));
        main.findViewById(R.id.id_bt_update).performClick();
        // Update opens the app's own market page.
        assertEquals("market://details?id=com.syvolin.xyrecord", nextStarted().getDataString());
        main.findViewById(R.id.id_private).performClick();
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The privacy entry opens WebViewActivity on the host's private.html.
        assertEquals(ADSDK.HOST + "/private.html", page.getStringExtra("url"));
        main.findViewById(R.id.bt_share_sdk).performClick();
        assertEquals("第三方SDK列表", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        main.findViewById(R.id.bt_share_list).performClick();
        assertEquals("第三方信息共享清单", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // From here Robolectric makes startActivity fail when no activity resolves the intent.
        // Feedback and update must then fall back to toasts: R.string.pnsp after feedback and
        // 已经是最新版本 after update.
        shadowOf(app).checkActivities(true);
        main.findViewById(R.id.id_bt_quetion).performClick();
        answer(true);
        assertEquals(main.getString(R.string.pnsp), ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.id_bt_update).performClick();
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerExitAsksFirst() {
        final RecordMainActivity main = startMain();
        main.findViewById(R.id.id_bt_exit).performClick();
        // Answering no to the exit dialog must keep the app running; answering yes must quit.
        assertFalse(exits(new Runnable() {
            @Override
            public void run() {
                answer(false);
            }
        }));
        main.findViewById(R.id.id_bt_exit).performClick();
        assertTrue(exits(new Runnable() {
            @Override
            public void run() {
                answer(true);
            }
        }));
    }

    @Test
    public void backgroundPopupTipOpensSettingsOnlyOnConfirm() {
        ShadowSettings.setCanDrawOverlays(false);
        RecordMainActivity main = startMain();
        View tip = main.findViewById(R.id.id_tip_layout);
        // The tip shows while the background pop-up permission is missing, which
        // YYPerUtils.hasBgOp takes from overlay permission.
        assertEquals(View.VISIBLE, tip.getVisibility());
        // Declining the tip's dialog starts nothing; confirming opens the app's details settings.
        tip.performClick();
        answer(false);
        assertNull(nextStarted());
        tip.performClick();
        answer(true);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());

        ShadowSettings.setCanDrawOverlays(true);
        // With the permission granted, a new main screen hides the tip.
        assertEquals(View.GONE, startMain().findViewById(R.id.id_tip_layout).getVisibility());
    }

    @Test
    public void debugBuildLongPressOpensToolScreen() {
        // A long press on the power switch opens the tool screen.
        startMain().findViewById(R.id.id_power).performLongClick();
        Intent intent = nextStarted();
        assertEquals(hdrecordToolActivity001.class.getName(), intent.getComponent().getClassName());
        hdrecordToolActivity001 tool = Robolectric.buildActivity(hdrecordToolActivity001.class, intent).setup().get();
        // The first view inside the layout's first group finishes the tool screen when clicked.
        ViewGroup root = (ViewGroup) ((ViewGroup) tool.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(tool.isFinishing());
    }
}
