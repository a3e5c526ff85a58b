package com.zalnera.androidphone.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.jalvatia.v4.unicom2.UnicomCache;
import com.jalvatia.v4.video.PlayInfoFetcher;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The short-video list shows its catalog's videos (a video type of stubs/server-data/videos.json),
 * hottest first, and a video's page resolves to a play link.
 */
@RunWith(RobolectricTestRunner.class)
public class QudianVideoListActivityTest {

    /**
     * Runs once for the class, before films() builds any activity, because the list gets its
     * videos from this server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** The catalog 电影's list, once its videos have come. */
    private static QudianVideoListActivity films() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QudianVideoListActivity.class)
                .putExtra("catalog_id", 1).putExtra("catalog_title", "电影");
        QudianVideoListActivity activity = Robolectric.buildActivity(QudianVideoListActivity.class, intent).setup().get();
        // Polls for up to 20 seconds. Each pass drains the main looper so posted results can reach
        // items, then sleeps 50 ms to let background work progress. If time runs out, the activity
        // comes back with an empty list and the size assertion fails.
        long end = System.currentTimeMillis() + 20000;
        while (activity.items.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return activity;
    }

    @Test
    public void listsTheCatalogsVideosAndResolvesOnesPlayLink() throws Exception {
        QudianVideoListActivity activity = films();
        // Four videos are expected in this catalog, and index 0 is the hottest one, since the list
        // is ordered hottest first.
        assertEquals(4, activity.items.size());
        assertEquals("星际旅人", activity.items.get(0).getTitle());

        // fetchPlayInfo hands back the play info directly, so the link is checked without idling
        // the looper.
        String link = new PlayInfoFetcher().fetchPlayInfo(activity.items.get(0).getWebUrl()).getPlayLink();
        // The link itself is the assertion message, so a failure shows what came back.
        assertTrue(link, link.contains("/files/sample.mp4"));
    }

    @Test
    public void onUnicomDataTheNoticesOkPlaysTheVideo() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        QudianVideoListActivity activity = films();
        // The device's share: mobile data on a Unicom SIM; the user has ordered the free-data service.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0,
                        true, NetworkInfo.State.CONNECTED));
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
        UnicomCache.saveMob(app, "13000000000", "1");
        UnicomCache.saveOrder(app, 1);

        // Position 1 is the list's second row, and on this network setup the click is expected to
        // raise an alert dialog rather than start playback.
        activity.listView.performItemClick(null, 1, 0);
        // Pressing the positive button of the latest dialog accepts the notice. Idling the looper
        // afterwards lets any posted work run before the started intent is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Returns null if no launch was recorded, in which case the getComponent call below
        // throws.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerFragmentActivity.class.getName(), play.getComponent().getClassName());
    }
}
