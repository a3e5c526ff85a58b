/*
 * One long test drives the download flow from end to end. It clears DownloadsDao, gives the
 * storage directory StatFs space, turns on Wi-Fi, and binds a real DownloadManagerService to the
 * application. It then picks two episodes from the detail's download dialog. The helpers control
 * and await poll the control column for each playlink_id. The network is dropped to hold back the
 * second episode. Each following screen is built from the previous activity's next started intent:
 * DownloadListActivity, DownloadFolderActivity, the player, then DownloadSeriesSelectActivity. It
 * ends by deleting the folder's first episode.
 */
package com.zalnera.androidphone.ui.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvatia.v4.db.DownloadsDao;
import com.jalvatia.v4.stream.VideoInfo;
import com.zalnera.androidphone.Playing;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.ChannelVideoView;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.download.extend.DownloadClient;
import com.zalnera.androidphone.ui.download.extend.DownloadManagerService;
import com.zalnera.standin.server.StandInServer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/**
 * A series' episodes picked from its detail's download button are fetched by the download service
 * from the play server; the download list pauses and resumes a waiting one, gathers the finished
 * ones in the series' row (their count and the newest episode) and folder, which plays an episode,
 * offers the rest of the series and deletes.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadListActivityTest {

    /**
     * Each round advances the main looper by 200 ms, then sleeps 50 ms so the service's worker
     * threads can run.
     */
    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    /** The stored state of an episode's download. */
    private static int control(int episode) {
        Cursor c = DownloadsDao.getInstance(RuntimeEnvironment.getApplication()).query(null, "playlink_id=?",
                new String[] { String.valueOf(episode) }, null);
        // -1 stands for "no row for this episode yet", so callers can wait for a pick to be
        // stored.
        int control = c.moveToFirst() ? c.getInt(c.getColumnIndex("control")) : -1;
        c.close();
        return control;
    }

    private static void await(int episode, int control) throws InterruptedException {
        // Waits up to 100 idle rounds, about 5 s of real time. The final assertEquals then reports
        // the expected and actual control on a timeout.
        for (int i = 0; i < 100 && control(episode) != control; i++) {
            idle(1);
        }
        assertEquals(control, control(episode));
    }

    /** Taps a list's row as shown. */
    private static void tap(ListView list, int position) {
        // The row is built afresh with getView and clicked with id 0, because the list has not
        // laid out children in the test.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    private static String name(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void detailDownloadsEpisodesThatTheListPausesResumesGathersPlaysAndDeletes() throws Exception {
        StandInServer.start();
        // the system's share: the device's storage and network, the bound download service
        Application app = RuntimeEnvironment.getApplication();
        // the JVM's tests share the downloads store: the lists show this test's downloads alone
        DownloadsDao.getInstance(app).delete(null, null);
        // The directory is created and given 100000 blocks total, free and available, so the
        // service finds room to write.
        String dir = DownloadConfig.getInstance(app).getStorageDirectory();
        new File(dir).mkdirs();
        ShadowStatFs.registerStats(dir, 100000, 100000, 100000);
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected Wi-Fi info is kept in a variable so it can be restored after the network
        // is dropped.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                0, true, NetworkInfo.State.CONNECTED);
        shadowOf(network).setActiveNetworkInfo(wifi);
        DownloadManagerService service = Robolectric.buildService(DownloadManagerService.class).create().get();
        // Binding to this component name now hands back the binder of the service built above, so
        // DownloadClient talks to that object.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadManagerService.class),
                service.onBind(new Intent()));
        // the splash binds it once a process; a test before this one may have left that binding unserved
        DownloadClient.getInstance(app).bind(app);

        Intent intent = new Intent(app, ChannelDetailActivity.class).putExtra("detail", new VideoInfo(2001));
        ChannelDetailActivity detail = Robolectric.buildActivity(ChannelDetailActivity.class, intent).setup().get();
        idle(20);
        // Clicking detail_operate_download opens the episode picker, which ShadowDialog then
        // returns as the latest dialog.
        detail.findViewById(R.id.detail_operate_download).performClick();
        idle(5);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView episodes = (ListView) picker.findViewById(R.id.list_select);
        episodes.performItemClick(episodes.getAdapter().getView(0, null, episodes), 0, 0);
        // the service's worker stores the first pick before the second is made
        for (int i = 0; i < 600 && control(2101) == -1; i++) {
            Thread.sleep(50);
        }
        episodes.performItemClick(episodes.getAdapter().getView(1, null, episodes), 1, 0);
        // the second waits for the first's slot; without a network it is not started when that ends
        for (int i = 0; i < 600 && control(2102) != 0; i++) {
            Thread.sleep(50);
        }
        // The network is dropped while the first download is still running, so the second, waiting
        // with control 0, is not started when the first ends.
        shadowOf(network).setActiveNetworkInfo(null);
        // sort_txt in the picker starts the download list, which is built from the detail's next
        // started intent.
        picker.findViewById(R.id.sort_txt).performClick();
        DownloadListActivity list = Robolectric.buildActivity(DownloadListActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The network comes back only after episode 2101 has reached 3.
        await(2101, 3);
        shadowOf(network).setActiveNetworkInfo(wifi);

        ListView rows = (ListView) list.findViewById(R.id.download_listView);
        // Row 1 is the second episode, whose name ends in "(第2集)".
        assertTrue(name(rows, 1).endsWith("(第2集)"));
        // The first tap moves episode 2102 to control 2, and the second tap moves it to 3, the
        // value the first episode ended with.
        tap(rows, 1);
        await(2102, 2);
        tap(rows, 1);
        await(2102, 3);

        // On the downloaded tab, both finished episodes of video 2001 gather into a single series
        // row.
        list.findViewById(R.id.download_downloadedTab).performClick();
        idle(5);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("长河岁月", name(rows, 0));
        View series = rows.getAdapter().getView(0, null, rows);
        // The series row shows the episode count and the newest episode cached.
        assertEquals("共2个视频", ((TextView) series.findViewById(R.id.title)).getText().toString());
        assertEquals("已缓存至第2集", ((TextView) series.findViewById(R.id.hint)).getText().toString());
        tap(rows, 0);
        DownloadFolderActivity folder = Robolectric.buildActivity(DownloadFolderActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        idle(5);
        ListView folderRows = (ListView) folder.findViewById(R.id.folder_list);
        assertEquals(2, folderRows.getAdapter().getCount());
        tap(folderRows, 0);
        // The intent's data path is the downloaded file, which must exist and be non-empty.
        Intent play = shadowOf(folder).getNextStartedActivity();
        assertEquals(VideoPlayerFragmentActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(new File(play.getData().getPath()).length() > 0);
        // the device's player, which opens the file: a 60 s video
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        VideoPlayerFragmentActivity player = Robolectric.buildActivity(VideoPlayerFragmentActivity.class, play).setup().get();
        ChannelVideoView view = Playing.started(player);

        folder.findViewById(R.id.to_folder).performClick();
        DownloadSeriesSelectActivity more = Robolectric.buildActivity(DownloadSeriesSelectActivity.class,
                shadowOf(folder).getNextStartedActivity()).setup().get();
        idle(20);
        // The series select lists all four episodes of the series, not only the two downloaded.
        assertEquals(4, ((ListView) more.findViewById(R.id.episodes_list)).getAdapter().getCount());

        // In edit mode, tapping row 0 selects it. delete then removes that row and the file the
        // player was given.
        folder.findViewById(R.id.edit).performClick();
        tap(folderRows, 0);
        folder.findViewById(R.id.delete).performClick();
        idle(5);
        assertEquals(1, folderRows.getAdapter().getCount());
        assertFalse(new File(play.getData().getPath()).exists());
        // Removes the remaining rows of channel_vid 2001, so later tests in the JVM do not list
        // them.
        DownloadsDao.getInstance(app).delete("channel_vid == ?", new String[] { "2001" });
    }
}
