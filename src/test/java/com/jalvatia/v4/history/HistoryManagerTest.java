/*
 * Checks how HistoryManager marks a programme's episodes as played. It covers a record added
 * locally through addRecord and a record saved in the sync store for a signed-in user. Each test
 * builds a two-episode channel whose entries differ only in their time values (1001 and 1002),
 * plays the second episode locally and reads the marked list back from loadHistory.
 */
package com.jalvatia.v4.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalvatia.v4.db.SyncStore;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.ChannelHistoryRecord;
import com.jalvatia.v4.stream.HistoryRecord;
import com.jalvatia.v4.stream.PositionedAdItem;
import com.jalvatia.v4.stream.VideoInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The episode list of a programme marked with what was played, locally and from the synced history. */
@RunWith(RobolectricTestRunner.class)
public class HistoryManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Only the time value is set, and the tests use it as the episode id.
     */
    private static AdItem episode(long id) {
        AdItem item = new AdItem();
        item.setTimeValue(id);
        return item;
    }

    /** Each test plays its own programme: the stores are process-wide, so tests must not share ids. */
    private ArrayList<PositionedAdItem> playedTheSecondEpisode(long vid) throws Exception {
        VideoInfo video = new VideoInfo(vid);
        video.setSubtitle("琅琊榜");
        video.setActors("http://img/42.jpg");
        // Records a local play of episode 1002 at 61000 before the list is loaded, so loadHistory
        // sees that play.
        new HistoryManager(context).addRecord(video, episode(1002), 61000, "", 0, false);
        ChannelData channel = new ChannelData();
        channel.setVid(vid);
        ArrayList<AdItem> entries = new ArrayList<AdItem>();
        entries.add(episode(1001));
        entries.add(episode(1002));
        channel.setEntries(entries);
        return HistoryManager.loadHistory(context, channel);
    }

    @Test
    public void localPlayMarksTheEpisodeAndListsTheRecord() throws Exception {
        ArrayList<PositionedAdItem> items = playedTheSecondEpisode(4201);
        // Only the played episode is marked: the second has both clicked and shown true, and the
        // first has both false.
        assertFalse(items.get(0).getState().isClicked());
        assertFalse(items.get(0).getState().isShown());
        assertTrue(items.get(1).getState().isClicked());
        assertTrue(items.get(1).getState().isShown());

        HistoryRecord record = null;
        // Scans every record and keeps the one for this vid. If none is found, record stays null
        // and the next line throws.
        for (HistoryRecord r : new HistoryManager(context).getAllRecords()) {
            if (r.getVideoInfo().getVid() == 4201) {
                record = r;
            }
        }
        assertEquals("琅琊榜", record.getVideoInfo().getSubtitle());
        assertEquals("http://img/42.jpg", record.getVideoInfo().getActors());
        assertEquals(61000, record.getPosition());
    }

    @Test
    public void syncedPlayWinsWhenLoggedIn() throws Exception {
        // The signed-in state and the username are set first so that the synced record saved below
        // belongs to the current user.
        UserPrefs.setLoggedIn(context, true);
        UserPrefs.setUsername(context, "xiaoming");
        ChannelHistoryRecord synced = new ChannelHistoryRecord();
        synced.user = "xiaoming";
        synced.type = "Recent";
        synced.id = "4202";
        synced.subId = "1001";
        synced.position = 30;
        synced.modifyTime = 1;
        // The synced record says episode 1001 (subId) of video 4202 was played to position 30.
        SyncStore.getInstance(context).saveRecord(synced, true);

        ArrayList<PositionedAdItem> items = playedTheSecondEpisode(4202);
        // With the synced record present, the first episode is clicked and shown, while the
        // locally played second episode stays clicked but is no longer shown.
        assertTrue(items.get(0).getState().isClicked());
        assertTrue(items.get(0).getState().isShown());
        assertTrue(items.get(1).getState().isClicked());
        assertFalse(items.get(1).getState().isShown());
    }
}
