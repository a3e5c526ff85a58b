package com.zalnera.androidphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TabHost;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ShownText;
import com.zalnera.androidphone.ui.download.DownloadListActivity;
import com.zalnera.androidphone.ui.history.HistoryActivity;
import com.zalnera.androidphone.ui.login.LoginActivity;
import com.zalnera.androidphone.ui.search.SearchActivity;
import com.zalnera.vas.gamecenter.activity.GCMainActivity;
import com.zalnera.standin.server.StandInServer;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The start and the main screen, fed by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    /** Without a signed-in user the splash hands on to the login screen (goToLoginOrMain). */
    @Test
    public void startGoesToLoginWhenSignedOut() throws Exception {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        Intent next = null;
        // Up to 100 rounds of 200 ms looper time plus 50 ms sleep, waiting for the splash to start
        // its next screen.
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            next = shadowOf(first).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The splash must also finish itself, so back does not return to it.
        assertTrue(first.isFinishing());
    }

    /**
     * The top bar shows the first tab's title at the start, its words open their screens
     * (MainNavClickListener), and its title sits clear of them on a 320 dp screen.
     */
    @Test
    public void topBarWordsOpenTheirScreens() throws Exception {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        assertTrue(ShownText.shows(main.findViewById(R.id.main_title), "首页"));
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("category");
        View root = main.getWindow().getDecorView();
        View title = main.findViewById(R.id.main_title);
        // Horizontal clearance: the download button ends at or before the title's left edge. The
        // title ends at or before the left edge of the search icon's container.
        assertTrue(main.findViewById(R.id.download_button).getRight() <= title.getLeft());
        assertTrue(title.getRight() <= ((View) main.findViewById(R.id.search_icon).getParent()).getLeft());
        // The two arrays are paired by index: each word must open the screen at the same position.
        String[] words = { "下载", "搜索", "历史", "游戏" };
        Class<?>[] screens = { DownloadListActivity.class, SearchActivity.class, HistoryActivity.class, GCMainActivity.class };
        for (int i = 0; i < words.length; i++) {
            // A word's text view may sit inside a clickable container, so the code climbs parents
            // until it reaches the view that carries the click listener.
            View word = ShownText.view(root, words[i]);
            while (!word.hasOnClickListeners()) {
                word = (View) word.getParent();
            }
            word.performClick();
            // The word is the assertion message, so a failure names the word that opened the wrong
            // screen.
            assertEquals(words[i], screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Back on the main screen asks before leaving; with no ad served, the dialog shows no ad area. */
    @Test
    public void backAsksBeforeLeavingWithoutAnEmptyAdArea() throws Exception {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        main.onBackPressed();
        // A fixed 20 rounds, with no early exit: 4 s of looper time and 1 s of real sleep, giving
        // the dialog and any ad request time to settle.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(ShownText.shows(dialog, "退出"));
        // isShown is false if the ad view or any of its ancestors is not visible.
        assertFalse(dialog.findViewById(R.id.quit_ad).isShown());
    }
}
