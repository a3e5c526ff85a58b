/*
 * Exercises the app's SQLite-backed stores. It covers play history and favourites with their sync
 * etags, live reservations, search history, the install channel, download rows with observers, the
 * upload queue, per-video times and followed channels. Most stores come from getInstance,
 * LiveReserveStore is constructed directly, and EntertainmentChannelDao is used through static
 * calls. Each test writes through a store's own methods and checks the result through that store's
 * queries.
 */
package com.jalvatia.v4.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;

import com.jalvatia.v4.channel.Channel2;
import com.jalvatia.v4.stream.AdConfig;
import com.jalvatia.v4.stream.ChannelHistoryRecord;
import com.jalvatia.v4.stream.LiveReserve;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's SQLite stores: what a screen writes through a store it reads back through the store's queries. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a record for the one test user with videoType 3 and the same value in device and
     * deviceHistory. type selects the list (Recent or Favorites), and modifyTime decides which of
     * two saves for the same id is kept.
     */
    private static ChannelHistoryRecord record(String type, String id, long modifyTime, String name, String device) {
        ChannelHistoryRecord r = new ChannelHistoryRecord();
        r.user = "xiaoming";
        r.type = type;
        r.id = id;
        r.name = name;
        r.videoType = "3";
        r.modifyTime = modifyTime;
        r.device = device;
        r.deviceHistory = device;
        return r;
    }

    @Test
    public void playHistoryKeepsTheNewestSaveAndMergesDevices() {
        SyncStore store = SyncStore.getInstance(context);
        store.saveRecord(record("Recent", "100", 200, "第1集", "4"), false);
        // This save has modifyTime 150, older than the stored 200, so it does not replace the
        // stored record and the name stays 第1集.
        store.saveRecord(record("Recent", "100", 150, "older", "2"), false);
        assertEquals("第1集", store.getRecentRecord("xiaoming", "100").name);

        ChannelHistoryRecord newer = record("Recent", "100", 300, "第2集", "1");
        newer.position = 50;
        // This save passes true as the second argument, and afterwards the test expects dirty to
        // read 0.
        store.saveRecord(newer, true);
        ArrayList<ChannelHistoryRecord> recent = store.getRecentList("xiaoming");
        assertEquals(1, recent.size());
        assertEquals("第2集", recent.get(0).name);
        assertEquals(50, recent.get(0).position);
        // The device values 4 from the first save and 1 from this save combine to 5. The 2 from
        // the refused save is not added.
        assertEquals("5", recent.get(0).deviceHistory);
        assertEquals(0, recent.get(0).dirty);
        assertNull(store.getRecentRecord("xiaoming", "999"));
    }

    @Test
    public void removedHistoryAndFavouritesLeaveTheLists() {
        SyncStore store = SyncStore.getInstance(context);
        store.saveRecord(record("Recent", "100", 200, "a", "4"), false);
        store.saveRecord(record("Favorites", "200", 210, "b", "4"), false);
        assertEquals(1, store.getFavoriteList("xiaoming").size());
        assertEquals(1, store.getRecentList("xiaoming").size());

        // removeRecord returns the number of rows removed, 1 here. After the removal, neither the
        // list nor the single lookup finds the record.
        assertEquals(1, store.removeRecord(store.getRecentRecord("xiaoming", "100"), false));
        assertTrue(store.getRecentList("xiaoming").isEmpty());
        assertNull(store.getRecentRecord("xiaoming", "100"));
        assertEquals(1, store.removeRecord(store.getFavorite("xiaoming", "200"), true));
        assertTrue(store.getFavoriteList("xiaoming").isEmpty());
        assertNull(store.getFavorite("xiaoming", "200"));
        // An empty id matches no favourite.
        assertNull(store.getFavorite("xiaoming", ""));
    }

    @Test
    public void playHistoryKeepsAtMostThirtyAndDropsTheOldest() {
        SyncStore store = SyncStore.getInstance(context);
        // Saves 31 records with modifyTime 1 to 31. The cap of 30 drops v1, the oldest, and the
        // list puts the newest, v31, first.
        for (int i = 1; i <= 31; i++) {
            store.saveRecord(record("Recent", "v" + i, i, "n" + i, "4"), false);
        }
        ArrayList<ChannelHistoryRecord> recent = store.getRecentList("xiaoming");
        assertEquals(30, recent.size());
        assertEquals("v31", recent.get(0).id);
        assertNull(store.getRecentRecord("xiaoming", "v1"));
    }

    @Test
    public void syncEtagIsKeptPerUserAndList() {
        SyncStore store = SyncStore.getInstance(context);
        // No etag exists until saveEtag is called. A second save for the same user and type
        // replaces the first value, and a different type keeps its own entry.
        assertNull(store.getEtag("xiaoming", "Recent"));
        AdConfig config = new AdConfig();
        config.user = "xiaoming";
        config.type = "Recent";
        config.etag = "etag-1";
        store.saveEtag(config);
        config.etag = "etag-2";
        store.saveEtag(config);
        assertEquals("etag-2", store.getEtag("xiaoming", "Recent").etag);
        assertNull(store.getEtag("xiaoming", "Favorites"));
    }

    @Test
    public void liveReservationsAddReplaceListAndDelete() {
        LiveReserveStore store = new LiveReserveStore(context);
        // addAlarm returns a positive row id. The next call uses the same channel and start time,
        // so it replaces the first entry's title and the count ends at 2, not 3.
        assertTrue(store.addAlarm("cctv1", "新闻", "2026-12-16 20:00", "2026-12-16 21:00", 1L, 0, "icon", "c1") > 0);
        store.addAlarm("cctv1", "新闻联播", "2026-12-16 20:00", "2026-12-16 21:00", 2L, 0, "icon", "c1");
        store.addAlarm("cctv5", "足球", "2026-12-16 19:00", "2026-12-16 21:00", 3L, 1, "icon", "c5");
        assertEquals(2, store.getCount());
        assertTrue(store.hasReserve("cctv1", "2026-12-16 20:00"));
        // An empty channel id matches no reservation.
        assertFalse(store.hasReserve("", "2026-12-16 20:00"));
        // getAlarmStatus returns the status passed as the sixth argument (0 for this entry), and
        // returns -1 when no reservation matches.
        assertEquals(0, store.getAlarmStatus("cctv1", "2026-12-16 20:00"));
        assertEquals(-1, store.getAlarmStatus("cctv9", "2026-12-16 20:00"));

        // The list is ordered by start time, so the 19:00 entry comes before the 20:00 one, which
        // holds the replacing title.
        ArrayList<LiveReserve> byStart = store.getReservesByStartTime();
        assertEquals("cctv5", byStart.get(0).getVid());
        assertEquals("新闻联播", byStart.get(1).title);

        // deleteReserve returns the number of rows deleted, so a repeated delete gives 0.
        // getReserveId then returns -1.
        assertEquals(1, store.deleteReserve("cctv1", "2026-12-16 20:00"));
        assertEquals(0, store.deleteReserve("cctv1", "2026-12-16 20:00"));
        assertEquals(-1, store.getReserveId("cctv1", "2026-12-16 20:00"));
    }

    @Test
    public void searchHistoryListsKeywordsNewestFirstOnce() {
        SearchHistoryStore store = SearchHistoryStore.getInstance(context);
        store.clear(); // the store is process-wide: a search screen test may have saved a keyword
        // The second argument of save is 1 to 4 in call order. Saving a keyword again moves it to
        // the front instead of adding a duplicate, and a blank keyword is never listed.
        // getRecent(n) returns at most n keywords.
        store.save("甄嬛传", 1);
        store.save("琅琊榜", 2);
        store.save("甄嬛传", 3);
        store.save(" ", 4);
        assertEquals(Arrays.asList("甄嬛传", "琅琊榜"), store.getRecent(10));
        assertEquals(Arrays.asList("甄嬛传"), store.getRecent(1));
        store.delete("甄嬛传");
        assertEquals(Arrays.asList("琅琊榜"), store.getRecent(10));
    }

    @Test
    public void installChannelIsKeptUnlessOnlyUpdateWasStored() {
        ChannelStore store = ChannelStore.getInstance(context);
        // Starts with no stored channel. The first channel stored is kept, so a later market-b
        // still returns market-a. When the only stored value is update, the next value replaces
        // it.
        store.clearChannels();
        assertEquals("market-a", store.updateChannel("market-a"));
        assertEquals("market-a", store.updateChannel("market-b"));
        store.clearChannels();
        assertEquals("update", store.updateChannel("update"));
        assertEquals("market-b", store.updateChannel("market-b"));
    }

    @Test
    public void downloadRowsNotifyTheirObservers() {
        DownloadsDao dao = DownloadsDao.getInstance(context);
        // A one-element array lets the anonymous observer change a counter through a final local.
        final int[] changes = { 0 };
        ContentObserver observer = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changes[0]++;
            }
        };
        // Observers register by table name on the shared DatabaseHelper. Each insert or delete
        // that changes a row is expected to notify them once.
        DatabaseHelper.getInstance(context).registerObserver("downloads", observer);
        ContentValues values = new ContentValues();
        values.put("title", "第1集");
        values.put("status", 200);
        long id = dao.insert(values);
        assertEquals(1, changes[0]);

        Cursor cursor = dao.query(new String[] { "title" }, "_id=?", new String[] { "" + id }, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("第1集", cursor.getString(0));
        cursor.close();
        // Deleting an id that has no row removes 0 rows and sends no notification, so the count
        // stays at 1.
        assertEquals(0, dao.delete("_id=?", new String[] { "" + (id + 1) }));
        assertEquals(1, changes[0]);
        assertEquals(1, dao.delete("_id=?", new String[] { "" + id }));
        assertEquals(2, changes[0]);
        // The observer is unregistered at the end because the helper is a shared instance and
        // would otherwise keep it.
        DatabaseHelper.getInstance(context).unregisterObserver(observer);
    }

    @Test
    public void uploadQueueKeepsEachUsersTasksAndTheirState() {
        UploadTaskStore store = UploadTaskStore.getInstance(context);
        // The title contains an apostrophe, which must be stored and read back unchanged. The next
        // task belongs to another user and must not appear in this user's query.
        store.addTask(new UploadTaskBuilder().setTitle("it's.mp4").setTotalSize("100").setUploadSize("0")
                .setState(UploadState.UPLOADING).setUsrName("xiaoming").build());
        store.addTask(new UploadTaskBuilder().setTitle("b.mp4").setState(UploadState.UPLOADING).setUsrName("other").build());
        List<UploadTask> tasks = store.queryByUser("xiaoming");
        assertEquals(1, tasks.size());
        UploadTask task = tasks.get(0);
        assertEquals("it's.mp4", task.title);
        assertEquals(UploadState.UPLOADING, task.getState());

        // pauseTask stores the task's current upload size together with the STOP state, so the 40
        // set on the object is what reads back.
        task.setUploadSize("40");
        store.pauseTask(task);
        task = store.queryByUser("xiaoming").get(0);
        assertEquals("40", task.uploadSize);
        assertEquals(UploadState.STOP, task.getState());
        // Removing this user's task leaves the other user's task in place.
        store.removeTask(task);
        assertTrue(store.queryByUser("xiaoming").isEmpty());
        assertEquals(1, store.queryByUser("other").size());
    }

    @Test
    public void contentTimesAreReadBackPerVideo() {
        VideoTimeStore store = VideoTimeStore.getInstance(context);
        // saveTime returns true when it saves. getTime returns both saved values in a two-element
        // array, and a video with no row (43) reads 0 in the first slot.
        assertTrue(store.saveTime(42, 90, 2500));
        assertEquals(90, store.getTime(42)[0]);
        assertEquals(2500, store.getTime(42)[1]);
        assertEquals(0, store.getTime(43)[0]);
    }

    @Test
    public void savingTimesAgainReplacesThem() {
        VideoTimeStore store = VideoTimeStore.getInstance(context);
        store.saveTime(44, 90, 2500);
        // Saving again for the same video replaces both values.
        assertTrue(store.saveTime(44, 120, 2600));
        assertEquals(120, store.getTime(44)[0]);
        assertEquals(2600, store.getTime(44)[1]);
    }

    @Test
    public void aChannelUnfollowedElsewhereLeavesTheFollows() {
        Channel2 kept = new Channel2();
        kept.channelId = "11";
        kept.name = "娱乐";
        Channel2 dropped = new Channel2();
        dropped.channelId = "12";
        dropped.name = "体育";
        EntertainmentChannelDao.addFollow(context, kept, "xiaoming");
        EntertainmentChannelDao.addFollow(context, dropped, "xiaoming");
        // syncFollows receives a list that holds only the kept channel, so the follow missing from
        // that list is removed.
        EntertainmentChannelDao.syncFollows(context, new ArrayList<Channel2>(Arrays.asList(kept)), "xiaoming");
        assertTrue(EntertainmentChannelDao.isFollowing(context, "11", "xiaoming"));
        assertFalse(EntertainmentChannelDao.isFollowing(context, "12", "xiaoming"));
    }
}
