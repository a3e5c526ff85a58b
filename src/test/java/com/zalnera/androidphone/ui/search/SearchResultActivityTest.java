package com.zalnera.androidphone.ui.search;

import static com.zalnera.androidphone.ShownText.showsPart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.jalvatia.v4.db.SearchHistoryStore;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.zalnera.standin.server.StandInServer;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A search from the top bar against the stand-in server's video library (all its types). */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    /**
     * Types the keyword on the search screen the top bar opens, searches from the keyboard and
     * waits until the results show the text or the empty view shows.
     */
    public static SearchResultActivity search(String keyword, String shown) throws Exception {
        SearchActivity search = SearchActivityTest.fromTopBar();
        search.edit.setText(keyword);
        search.edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent intent = shadowOf(search).getNextStartedActivity();
        // the search history outlives the test: leave it as found
        SearchHistoryStore.getInstance(search).delete(keyword);
        SearchResultActivity a = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && !showsPart(a.listView, shown) && a.emptyView.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return a;
    }

    @Test
    public void findsASeriesTheServerHolds() throws Exception {
        // The row of the series 长河岁月 shows its director from videos.json (the row's title is the server's subtitle).
        SearchResultActivity a = search("长河", "钱明");
        assertEquals(View.VISIBLE, a.listView.getVisibility());
        assertTrue(showsPart(a.listView, "钱明"));
        assertEquals(View.GONE, a.emptyView.getVisibility());
        // the second group shows its slot picture (cp308 form) and its length from the list (45 minutes)
        assertTrue(showsPart(a.listView, "共45分钟"));
        String picture = ((AsyncImageView) a.listView.findViewById(R.id.sub_image_view)).getUrl();
        assertTrue(picture, picture.endsWith("/cp308/2001.jpg"));
    }

    @Test
    public void showsNothingForWordsThatMatchNothing() throws Exception {
        SearchResultActivity a = search("无此片名qzx", "无此片名qzx");
        assertEquals(View.VISIBLE, a.emptyView.getVisibility());
        assertEquals(View.GONE, a.listView.getVisibility());
    }
}
