package com.zalnera.androidphone.ui.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvatia.v4.db.LocalRecord;
import com.jalvatia.v4.db.LocalRecordStore;
import com.zalnera.androidphone.Playing;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ShownText;
import com.zalnera.androidphone.layout.ChannelVideoView;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.download.LocalListActivity;
import com.zalnera.androidphone.ui.download.LocalResourceActivity;
import com.zalnera.standin.server.StandInServer;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The local videos entry shows, on a storage with no video files, the empty view and a count of 0
 * once the player SDK's scanner has looked, on each visit; it lists the video files on storage as the scanner finds
 * them; one tapped is played, and its play is recorded in local_record.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalPlayLogTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** The local videos entry of the local resources screen, tapped. */
    private static LocalListActivity openLocalVideos() {
        LocalResourceActivity resources = Robolectric.buildActivity(LocalResourceActivity.class).setup().get();
        GridView entries = (GridView) resources.findViewById(R.id.gridview);
        entries.performItemClick(entries.getAdapter().getView(1, null, entries), 1, 1);
        return Robolectric.buildActivity(LocalListActivity.class, shadowOf(resources).getNextStartedActivity()).setup().get();
    }

    /** The empty view and a count of 0, once the scanner has looked, not the searching spinner. */
    private static void showsNoVideos(LocalListActivity empty) throws Exception {
        View root = empty.getWindow().getDecorView();
        for (int i = 0; i < 100 && !ShownText.shows(root, "没有找到本地视频"); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(ShownText.shows(root, "没有找到本地视频"));
        assertEquals("0", ((TextView) empty.findViewById(R.id.count)).getText().toString());
        assertFalse(empty.findViewById(R.id.loading_progress).isShown());
    }

    @Test
    public void videosOnStorageAreListedAndPlayed() throws Exception {
        LocalListActivity empty = openLocalVideos();
        showsNoVideos(empty);
        // back, then the entry again: the scanner looks again at the unchanged storage
        empty.onBackPressed();
        assertTrue(empty.isFinishing());
        showsNoVideos(openLocalVideos());

        File sample = new File(StandInServer.dataDir(), "files/sample.mp4");
        File storage = Environment.getExternalStorageDirectory();
        Files.copy(sample.toPath(), new File(storage, "海边.mp4").toPath());
        new File(storage, "Movies").mkdirs();
        Files.copy(sample.toPath(), new File(storage, "Movies/山谷.3gp").toPath());
        Files.copy(sample.toPath(), new File(storage, "notes.txt").toPath());

        LocalListActivity local = openLocalVideos();
        ListView list = (ListView) local.findViewById(R.id.list);
        for (int i = 0; i < 100 && list.getAdapter().getCount() < 2; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("2", ((TextView) local.findViewById(R.id.count)).getText().toString());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent play = shadowOf(local).getNextStartedActivity();
        assertEquals(VideoPlayerFragmentActivity.class.getName(), play.getComponent().getClassName());
        String path = play.getData().toString();
        assertTrue(path, path.endsWith(".mp4") || path.endsWith(".3gp"));
        // the device's player, which opens the file: a 60 s video
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        VideoPlayerFragmentActivity player = Robolectric.buildActivity(VideoPlayerFragmentActivity.class, play).setup().get();
        ChannelVideoView view = Playing.started(player);
        int found = 0;
        for (LocalRecord record : LocalRecordStore.getInstance(RuntimeEnvironment.getApplication()).getRecords()) {
            if (path.equals(record.getPath())) {
                found++;
            }
        }
        assertEquals(1, found);
    }
}
