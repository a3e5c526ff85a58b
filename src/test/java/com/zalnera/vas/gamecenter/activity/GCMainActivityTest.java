/*
 * Covers GCMainActivity against StandInServer in two flows. The first reaches the centre from the
 * main screen's category tab and waits for both the served game list and pendingGame. After a
 * pause and resume, it checks the list rows, the top card, the card's click into
 * GCGameDetailActivity and the message tip's click into GCMessageCenterActivity. The second binds
 * DownloadManagerService in-process, marks one game installed and removes it after the screen
 * loads. It then taps that game's entry in the downloaded strip with synthetic touches, checks
 * that the download database queued that game and not the featured one, and cleans up.
 */
package com.zalnera.vas.gamecenter.activity;

import static com.zalnera.androidphone.ShownText.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalvatia.v4.db.DownloadsDao;
import com.jalvatia.v4.download.DownloadHelper;
import com.jalvatia.v4.game.GameData;
import com.jalvatia.v4.util.ResourceUtil;
import com.zalnera.androidphone.ShownText;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.ui.download.DownloadConfig;
import com.zalnera.androidphone.ui.download.extend.DownloadClient;
import com.zalnera.androidphone.ui.download.extend.DownloadManagerService;
import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.zalnera.standin.server.StandInServer;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/** The category tab's game centre lists the games that the stand-in server serves (stubs/server-data/games.json), with their downloads, the first on the card at the top, and tips its new message. */
@RunWith(RobolectricTestRunner.class)
public class GCMainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before either test, so the game list requests made during setup are answered.
        StandInServer.start();
    }

    @Test
    public void showsServerGames() throws Exception {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("category");
        // Tries the tap on each round until tap returns true, for at most 100 rounds; each 200 ms
        // looper advance gives the tab's content time to appear.
        for (int i = 0; i < 100 && !tap(main.getWindow().getDecorView(), "游戏中心"); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // The tap only records the intent in the shadow, so the game centre is built from that
        // intent explicitly.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(GCMainActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<GCMainActivity> controller = Robolectric.buildActivity(GCMainActivity.class, open).setup();
        GCMainActivity activity = controller.get();
        long end = System.currentTimeMillis() + 20000;
        boolean served = false;
        // The list may be set before the server's answer arrives: wait, within bounds, for the answer.
        while ((!served || activity.pendingGame == null) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            if (activity.gameList != null) {
                // Iterates over a copy, so changes to gameList made while the looper runs cannot
                // throw ConcurrentModificationException during the scan.
                for (GameData game : new ArrayList<GameData>(activity.gameList)) {
                    // With |=, served stays true once the named game has been seen and is not
                    // reset by later entries.
                    served |= "森林探险".equals(game.name);
                }
            }
        }
        assertTrue(served);
        // Back on the screen, the list shows the server's games after the first (the card) but the
        // featured one, placed in "my games": none is counted as downloaded.
        controller.pause().resume();
        // Idling runs the work posted by resume before the adapter is read.
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) activity.findViewById(ResourceUtil.getViewId("gc_main_game_list"));
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // Row 0's second line is the download count followed by its suffix, checked as exact text.
        assertEquals("56000次下载", ((TextView) row.findViewById(ResourceUtil.getViewId("gc_main_game_list_item_desc_1"))).getText().toString());
        // The first game is on the card, which opens its detail; the new message's tip opens the messages.
        View card = activity.findViewById(ResourceUtil.getViewId("gc_main_game_recommend_view"));
        assertTrue(card.isShown());
        assertEquals("森林探险", ((TextView) card.findViewById(ResourceUtil.getViewId("gc_main_game_rec_item_title"))).getText().toString());
        assertEquals("30000次下载", ((TextView) card.findViewById(ResourceUtil.getViewId("gc_main_game_rec_item_desc_1"))).getText().toString());
        card.performClick();
        // Each getNextStartedActivity call consumes one recorded intent, so this one reads the
        // card's intent and the later call reads the tip's.
        assertEquals(GCGameDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        View tip = activity.findViewById(ResourceUtil.getViewId("gc_main_msg_tip"));
        // A positive layout width is checked along with isShown, because a zero-width tip could
        // pass isShown while taking no space.
        assertTrue(tip.isShown() && tip.getLayoutParams().width > 0);
        assertEquals("您有1条新消息", ((TextView) tip.findViewById(ResourceUtil.getViewId("gc_main_msg_tip_tv"))).getText().toString());
        tip.performClick();
        assertEquals(GCMessageCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The first game is installed, so "my games" lists it; it is removed while the centre is open,
     * and a tap on its entry downloads it again: that game, not the featured one.
     */
    @Test
    public void aRemovedGamesEntryDownloadsThatGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the download service bound as the app binds it, with room in its download folder
        DownloadsDao.getInstance(app).delete(null, null);
        String dir = DownloadConfig.getInstance(app).getStorageDirectory();
        new File(dir).mkdirs();
        // Registers block counts for the folder with Robolectric's StatFs, so free-space queries
        // on that path see nonzero space.
        ShadowStatFs.registerStats(dir, 100000, 100000, 100000);
        DownloadManagerService service = Robolectric.buildService(DownloadManagerService.class).create().get();
        // Routes binding to this service instance's binder, so DownloadClient.bind reaches it in
        // the same process.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadManagerService.class), service.onBind(new Intent()));
        DownloadClient.getInstance(app).bind(app);
        PackageInfo forest = new PackageInfo();
        forest.packageName = "com.example.game.forest";
        // Installed before the screen loads, so the game is seen as installed when "my games" is
        // built.
        shadowOf(app.getPackageManager()).installPackage(forest);

        ActivityController<GCMainActivity> controller = Robolectric.buildActivity(GCMainActivity.class).setup();
        GCMainActivity activity = controller.get();
        // At most 400 rounds of 50 ms, about 20 seconds, until both the list and the featured game
        // exist.
        for (int i = 0; i < 400 && (activity.gameList == null || activity.pendingGame == null); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        // The tapped game's id is expected in the download queue, and the featured game's id must
        // stay absent; this is how the test tells the two apart.
        String tapped = activity.gameList.get(0).gameId;
        String featured = activity.pendingGame.gameId;
        // Removed only after the screen has drawn "my games", so the entry is still shown although
        // its game is no longer installed.
        shadowOf(app.getPackageManager()).deletePackage("com.example.game.forest");

        ViewGroup strip = (ViewGroup) activity.findViewById(ResourceUtil.getViewId("gc_main_downloaded_list"));
        ViewGroup row = (ViewGroup) strip.getChildAt(0);
        View entry = null;
        // Keeps the last child whose shown text matches the name; if none matches, entry stays
        // null.
        for (int i = 0; i < row.getChildCount(); i++) {
            if (ShownText.shows(row.getChildAt(i), "森林探险")) {
                entry = row.getChildAt(i);
            }
        }
        // This is the entry's horizontal centre in the strip's own coordinates. Children's left
        // and right are in content space, so the strip's scroll offset is subtracted. For example,
        // left 0, right 200 and scroll 0 give x = 100.
        float x = (entry.getLeft() + entry.getRight()) / 2f - strip.getScrollX();
        long now = SystemClock.uptimeMillis();
        // A down event and an up event 50 ms later at the same point form the tap that the strip
        // dispatches; y of 1 lies just inside its top edge.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 1, 0));

        DownloadInfo queued = DownloadDbUtil.getBySid(app, tapped);
        // Polls the database by sid until the row exists with control 3, reading it again after
        // each idle, for about 10 seconds at most.
        for (int i = 0; i < 200 && (queued == null || queued.control != 3); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            queued = DownloadDbUtil.getBySid(app, tapped);
        }
        assertNotNull(queued);
        // No row exists under the featured game's id, so the tap queued only the tapped game.
        assertNull(DownloadDbUtil.getBySid(app, featured));
        // the downloads store and folder outlive the test: leave them as found
        DownloadDbUtil.deleteById(app, queued.id);
        // Deletes both the file named by hint under the download folder and the file at dataPath;
        // File.delete just returns false if either is absent.
        new File(DownloadHelper.downloadDir + "/" + queued.hint).delete();
        new File(queued.dataPath).delete();
    }
}
