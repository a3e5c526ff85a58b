/*
 * Checks that one call to ChannelVideoView.saveHistory feeds three readers: getHistoryPosition,
 * the SyncStore query for records awaiting upload, and the list on HistoryActivity. The test signs
 * a user in through UserPrefs, saves a position for one episode, and reads it back through each
 * reader in turn. It then signs out and reads the position once more. StandInServer is started
 * once for the class, before the test runs.
 */
package com.zalnera.androidphone.layout;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvatia.v4.db.SyncStore;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.ChannelHistoryRecord;
import com.jalvatia.v4.stream.VideoInfo;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.history.HistoryActivity;
import com.zalnera.standin.server.StandInServer;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A signed-in play is kept as the synced history: resumed from, queued for upload and shown on the
 * history screen; signed out, the play resumes from the local history.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayHistorySyncTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void playWritesWhatResumeSyncAndHistoryRead() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The upload query below filters on this same name, so both places must use the same
        // string.
        String user = "faults-history";
        UserPrefs.setLoggedIn(context, true);
        UserPrefs.setUsername(context, user);
        // The video id 4301 and the episode's time value 4305 come back as the record's id "4301"
        // and subId "4305".
        VideoInfo video = new VideoInfo(4301);
        video.setTitle("琅琊榜");
        video.setSubtitle("琅琊榜");
        video.setType("2");
        AdItem episode = new AdItem();
        episode.setTimeValue(4305);
        // This code "5" is what the history row shows as the episode number in "琅琊榜(第5集)".
        episode.setCode("5");
        // Saves position 125000 out of a length of 1800000; the same 125000 must come back from
        // each read below.
        ChannelVideoView.saveHistory(context, video, episode, 125000, 1800000);

        assertEquals(125000, ChannelVideoView.getHistoryPosition(context, video, episode));
        // The query selects this user's "Recent" records that are flagged deleted or dirty;
        // exactly one is expected after the single save.
        ArrayList<ChannelHistoryRecord> upload = SyncStore.getInstance(context).queryRecords(
                "user=? AND type=? AND (deleted=1 OR dirty=1)", new String[] { user, "Recent" }, null, null);
        assertEquals(1, upload.size());
        assertEquals("4301", upload.get(0).id);
        assertEquals("4305", upload.get(0).subId);
        assertEquals("琅琊榜", upload.get(0).name);

        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Runs the work the activity posted to the main looper, so the list adapter is filled
        // before it is read.
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) activity.findViewById(R.id.history_list);
        assertEquals(1, list.getAdapter().getCount());
        TextView title = (TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.list_video_item_title);
        assertEquals("琅琊榜(第5集)", title.getText().toString());

        // Once signed out, the same position is still expected, this time read from the local
        // history.
        UserPrefs.setLoggedIn(context, false);
        assertEquals(125000, ChannelVideoView.getHistoryPosition(context, video, episode));
    }
}
