/*
 * Posts play-history items through SyncItemRequest and reads them back through SyncFetchRequest,
 * using the username and token stored in UserPrefs. post builds one MODIFY item at position 125 of
 * a 1800 duration, with the current time as mt. await runs the main looper until a callback fills
 * the reference or 20 seconds pass.
 */
package com.jalvatia.v4.history2;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.jalvatia.v4.cloud.RecordItem;
import com.jalvatia.v4.cloud.RecordListResponse;
import com.jalvatia.v4.login2.UserPrefs;
import com.zalnera.android.util.Callback;
import com.zalnera.android.util.ParsedCallback;
import com.zalnera.standin.server.StandInServer;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The cloud play-history sync as the player posts it and the cloud's recent list fetches it, signed
 * in by lili's session token (users.txt): what is posted comes back on the next fetch; a post under
 * another user's token is refused and not kept.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PlaySyncTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * Runs queued main-looper tasks between 20 ms sleeps so that callbacks can fire, and returns
     * null on timeout.
     */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return result.get();
    }

    private static String post(Context context, String cid, long id, String name) throws InterruptedException {
        // The test passes the same number as cid and id, so each post refers to a separate video.
        HistoryItemBuilder item = new HistoryItemBuilder(SyncAction.MODIFY).setId(id).setName(name).setPos(125)
                .setDuration(1800).setMt(String.valueOf(System.currentTimeMillis())).setSvc(1);
        SyncRequestBuilder builder = new SyncRequestBuilder().setItem(item).setUsername("lili").setCid(cid)
                .setType(HistoryType.RECENT);
        AtomicReference<String> reply = new AtomicReference<String>();
        new SyncItemRequest(context, builder).send(new Callback<String>() {
            @Override
            public void onSuccess(String result) {
                // Only success or failure is recorded, not the reply body.
                reply.set("ok");
            }

            @Override
            public void onFailure(Throwable t) {
                reply.set("failed");
            }
        });
        return await(reply);
    }

    @Test
    public void aPostedPlayReturnsOnTheNextSync() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserPrefs.setUsername(context, "lili");
        UserPrefs.setToken(context, "a1b2c3d4e5f60718293a4b5c6d7e8f90");
        // This post is made under the other user's token while the username stays the first
        // user's. Its reply is not checked, and the fetch below must not include it.
        post(context, "9001", 9001, "别人的");
        // The token is switched to the matching one before the post that is expected to be kept.
        UserPrefs.setToken(context, "0f9e8d7c6b5a49382716f5e4d3c2b1a0");
        assertEquals("ok", post(context, "4301", 4301, "琅琊榜"));

        AtomicReference<RecordListResponse> fetched = new AtomicReference<RecordListResponse>();
        new SyncFetchRequest(context, HistoryType.RECENT, "lili").request(RecordListResponse.class,
                new ParsedCallback<RecordListResponse>() {
                    @Override
                    public void onSuccess(RecordListResponse result) {
                        fetched.set(result);
                    }
                });
        List<RecordItem> items = await(fetched).getItems();
        // Only the post made under the matching token comes back: one item, with the name and the
        // 125 position that post set.
        assertEquals(1, items.size());
        assertEquals("琅琊榜", items.get(0).getName());
        assertEquals(125, items.get(0).getPos());
    }
}
