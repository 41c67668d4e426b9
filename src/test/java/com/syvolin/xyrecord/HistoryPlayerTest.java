/*
 * Robolectric tests of the history lists, the video player and the image adapter. Rows are written
 * straight into the shared HistoryBeanSqlUtil store, and assertRows only idles the looper before
 * reading a page's RecyclerView. A list must therefore follow changes to the store without the
 * test refreshing it. The player test builds RecordPlayingActivity from the intent a history row
 * started, then exercises its share, info, delete and back buttons.
 */
package com.syvolin.xyrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huxq17.floatball.libarary.adapter.Img_Adapter;
import com.syvolin.xyrecord.Activity.Fragment_History_Full;
import com.syvolin.xyrecord.Activity.Fragment_History_Video;
import com.syvolin.xyrecord.Activity.RecordMainActivity;
import com.syvolin.xyrecord.Activity.RecordPlayingActivity;
import com.syvolin.xyrecord.Bean.SQL.HistoryBeanSqlUtil;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class HistoryPlayerTest extends AppTest {
    /**
     * The same store the pages read, so rows added here show up in them.
     */
    private final HistoryBeanSqlUtil db = HistoryBeanSqlUtil.getInstance();

    /**
     * Fails the test with the class name when no attached fragment is of that type.
     */
    private static View page(RecordMainActivity main, Class<?> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getName());
    }

    /**
     * Order matters: row i must show paths[i] in its text2, and the empty view is visible exactly
     * when no paths are expected. With no paths, only the count and the empty view are checked.
     */
    private void assertRows(View page, String... paths) {
        idle();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.id_recyclerview);
        assertEquals(paths.length, list.getAdapter().getItemCount());
        assertEquals(paths.length == 0 ? View.VISIBLE : View.GONE, page.findViewById(R.id.id_empty).getVisibility());
        for (int i = 0; i < paths.length; i++) {
            assertEquals(paths[i], ((TextView) list.getChildAt(i).findViewById(android.R.id.text2)).getText().toString());
        }
    }

    /**
     * Always the same a.mp4, so createNewFile fails the assertion if the file is still there; the
     * player test deletes it before calling this again.
     */
    private File newVideo() throws Exception {
        File video = new File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "a.mp4");
        assertTrue(video.createNewFile());
        db.addImg(video.getPath(), "video");
        return video;
    }

    @Test
    public void listsShowTheirTypeNewestFirstAndFollowChanges() throws Exception {
        RecordMainActivity main = startMain();
        View videos = page(main, Fragment_History_Video.class);
        View fulls = page(main, Fragment_History_Full.class);
        assertRows(videos);
        // Three images but only two of type full, so the rect row must not appear. /2.png was
        // added last and must come first.
        db.addImg("/1.png", "full");
        db.addImg("/2.png", "full");
        db.addImg("/3.png", "rect");
        File video = newVideo();
        assertRows(fulls, "/2.png", "/1.png");
        assertRows(videos, video.getPath());

        ((RecyclerView) fulls.findViewById(R.id.id_recyclerview)).getChildAt(0).performClick();
        // Tapping a full row opens the image dialog, and tapping the video row starts the player
        // with the path as videoPath.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.id_img));
        ((RecyclerView) videos.findViewById(R.id.id_recyclerview)).getChildAt(0).performClick();
        Intent play = nextStarted();
        assertEquals(RecordPlayingActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getPath(), play.getStringExtra("videoPath"));

        // delByID takes the path, since the path is a row's id.
        db.delByID("/2.png");
        assertRows(fulls, "/1.png");
        db.delAll();
        assertRows(fulls);
        assertRows(videos);
    }

    @Test
    public void playerPlaysSharesInformsAndDeletes() throws Exception {
        RecordMainActivity main = startMain();
        // Every data source is reported as 3000 ms long with no preparation delay, so the shadow
        // player can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(3000, 0);
            }
        });
        File video = newVideo();
        idle();
        ((RecyclerView) page(main, Fragment_History_Video.class).findViewById(R.id.id_recyclerview)).getChildAt(0).performClick();
        // setup runs the activity through create, start and resume, so playback has begun once the
        // looper idles.
        RecordPlayingActivity player = Robolectric.buildActivity(RecordPlayingActivity.class, nextStarted()).setup().get();
        idle();
        assertEquals(video.getPath(), ((TextView) player.findViewById(R.id.id_path)).getText().toString());
        assertTrue(((xyz.doikki.videoplayer.player.VideoView) player.findViewById(R.id.video_player)).isPlaying());

        player.findViewById(R.id.bt_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
        player.findViewById(R.id.bt_info).performClick();
        assertEquals(video.getPath(), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The file is removed by hand first: delete must still drop the row and finish the player
        // when the file is already gone.
        assertTrue(video.delete());
        player.findViewById(R.id.bt_del).performClick();
        answer(true);
        assertTrue(db.searchByType("video").isEmpty());
        assertTrue(player.isFinishing());

        // A fresh a.mp4 at the same path; this time delete must remove the file as well as the
        // row.
        player = Robolectric.buildActivity(RecordPlayingActivity.class, new Intent(app, RecordPlayingActivity.class)
                .putExtra("videoPath", newVideo().getPath())).setup().get();
        player.findViewById(R.id.bt_del).performClick();
        answer(true);
        assertFalse(video.exists());
        assertTrue(db.searchByType("video").isEmpty());

        // The path no longer exists here; back must still finish the player.
        player = Robolectric.buildActivity(RecordPlayingActivity.class, new Intent(app, RecordPlayingActivity.class)
                .putExtra("videoPath", video.getPath())).setup().get();
        player.findViewById(R.id.bt_back).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void imgAdapterShowsEachImageAndReportsTheTap() {
        RecordMainActivity main = startMain();
        // An array, so the anonymous listener can write the position it is given.
        final int[] tapped = {-1};
        RecyclerView.Adapter adapter = new Img_Adapter(new int[]{R.drawable.record_full, R.drawable.record_rect}, new Img_Adapter.OnImgListener() {
            @Override
            public View.OnClickListener img(View view, int position) {
                tapped[0] = position;
                return null;
            }
        });
        assertEquals(2, adapter.getItemCount());
        // View type 0; the FrameLayout only serves as the parent for inflation.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(main), 0);
        adapter.bindViewHolder(holder, 1);
        ImageView image = (ImageView) holder.itemView.findViewById(R.id.simplelist_img);
        assertNotNull(image.getDrawable());
        image.performClick();
        // Binding position 1 and clicking its image must report 1, the second drawable.
        assertEquals(1, tapped[0]);
    }
}
