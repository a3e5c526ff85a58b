/*
 * Checks the history screen under Robolectric, with StandInServer supplying video data. play opens
 * the player for a vid, waits through Playing.started until playback runs, then takes it through
 * pause, stop and destroy as a user leaving would. The first test, signed in on Wi-Fi, plays two
 * videos and then opens the history screen from the main activity's user tab, reading row titles
 * through the adapter. The second test seeds one record through HistoryManager while signed out
 * and checks select-all in edit mode. Both tests remove the records they add, since the stores
 * survive between tests.
 */
package com.zalnera.androidphone.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalvatia.v4.db.SyncStore;
import com.jalvatia.v4.history.HistoryManager;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.net.PassportUtils;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.ChannelHistoryRecord;
import com.jalvatia.v4.stream.HistoryRecord;
import com.jalvatia.v4.stream.VideoInfo;
import com.zalnera.androidphone.Playing;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.ChannelVideoView;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.standin.server.StandInServer;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Signed in, a series and a film played and left are both listed on the history screen the user tab opens. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    private static void play(Context context, long vid) throws InterruptedException {
        Intent intent = new Intent(context, VideoPlayerFragmentActivity.class);
        intent.putExtra("videoPlayer_ChannelInfo", new VideoInfo(vid));
        intent.putExtra("view_from", 1);
        ActivityController<VideoPlayerFragmentActivity> player = Robolectric.buildActivity(
                VideoPlayerFragmentActivity.class, intent).setup();
        // started blocks until the player's view is playing, so the teardown that follows happens
        // mid-playback.
        ChannelVideoView view = Playing.started(player.get());
        // The full teardown is the path an exit from playback takes; idling afterwards lets what
        // it posts run before the next play or the history check.
        player.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Builds the row view for a position straight from the adapter, so the list needs no layout.
     */
    private static String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.list_video_item_title))
                .getText().toString();
    }

    @Test
    public void playedSeriesAndFilmAreListed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // signed in with a kept session, as the app's auto sign-in does
        UserPrefs.setUsername(context, "lili");
        UserPrefs.setToken(context, "0f9e8d7c6b5a49382716f5e4d3c2b1a0");
        // The stored name and token must sign the user in, or the test stops here.
        assertTrue(PassportUtils.autoLogin(context));
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        // Every media source reports a 60000 ms duration and no preparation delay, so playback can
        // start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        play(context, 2001);
        play(context, 1001);

        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("user");
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.layout_history).performClick();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) history.findViewById(R.id.history_list);
        // Two rows, one for each played video; row 0 must begin with a title and row 1 end with an
        // episode suffix.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(title(list, 0).startsWith("远山的回声"));
        assertTrue(title(list, 1).endsWith("(第1集)"));
        // the history store outlives the test: leave it as found
        SyncStore store = SyncStore.getInstance(context);
        // Removes every record stored for user lili, then signs out so later tests start signed
        // out.
        for (ChannelHistoryRecord record : store.queryRecords("user=?", new String[] { "lili" }, null, null)) {
            store.removeRecord(record, true);
        }
        UserPrefs.setLoggedIn(context, false);
    }

    @Test
    public void selectAllSelectsAgainAfterEditIsLeftAndReentered() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Signed out, with one record added through HistoryManager, for the screen to list.
        UserPrefs.setLoggedIn(context, false);
        VideoInfo video = new VideoInfo(4301);
        video.setSubtitle("琅琊榜");
        AdItem episode = new AdItem();
        episode.setTimeValue(4302);
        HistoryManager store = new HistoryManager(context);
        store.addRecord(video, episode, 61000, "", 0, false);
        // the user tab's history row starts the screen with a plain intent
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        Button selectAll = (Button) history.findViewById(R.id.select_all);
        // Edit, select all, leave edit, edit again, select all: the delete button must be enabled
        // after the second select all, which is the case under test.
        history.findViewById(R.id.edit).performClick();
        selectAll.performClick();
        history.findViewById(R.id.layout_unedit).performClick();
        history.findViewById(R.id.edit).performClick();
        selectAll.performClick();
        assertTrue(history.findViewById(R.id.do_delete).isEnabled());
        // Only the record with vid 4301 is removed, so any others stay.
        for (HistoryRecord record : store.getAllRecords()) {
            if (record.getVideoInfo().getVid() == 4301) {
                store.removeRecord(record);
            }
        }
    }
}
