package com.zalnera.androidphone.ui.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.jalvatia.v4.db.SearchHistoryStore;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The search screen, opened from the main screen's top bar, shows the server's hot words (the hottest
 * titles of stubs/server-data/videos.json), searches a tapped one, and suggests the titles that hold
 * the typed words.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** The search screen as the top bar's 搜索 opens it. */
    public static SearchActivity fromTopBar() {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        main.findViewById(R.id.search_icon).performClick();
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void showsTheHotWordsAndSearchesATappedOne() throws Exception {
        SearchActivity activity = fromTopBar();
        GridView words = (GridView) activity.findViewById(R.id.word_grid);
        long end = System.currentTimeMillis() + 20000;
        while (words.getAdapter() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(6, words.getAdapter().getCount());
        assertEquals("声音的力量", words.getAdapter().getItem(0));

        words.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("声音的力量", next.getStringExtra("keyword"));
        // the search history outlives the test: leave it as found
        SearchHistoryStore.getInstance(activity).delete("声音的力量");
    }

    @Test
    public void suggestsTheTitlesThatHoldTheWords() throws Exception {
        SearchActivity activity = fromTopBar();
        TipsAdapter tips = (TipsAdapter) activity.edit.getAdapter();
        tips.getFilter().filter("星际");
        long end = System.currentTimeMillis() + 20000;
        while (tips.getCount() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(1, tips.getCount());
        assertEquals("星际旅人", tips.getItem(0));
    }
}
