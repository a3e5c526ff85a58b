package com.zalnera.androidphone.ui.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.jalvatia.v4.db.SearchHistoryStore;
import com.zalnera.androidphone.R;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The search screen shows the server's hot words (the hottest titles of
 * stubs/server-data/videos.json), searches a tapped one, and suggests the titles that hold the
 * typed words.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void showsTheHotWordsAndSearchesATappedOne() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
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
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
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
