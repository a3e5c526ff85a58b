package com.zalnera.androidphone.ui.search;

import static com.zalnera.androidphone.ShownText.showsPart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zalnera.standin.server.StandInServer;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A search against the stand-in server's video library. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    /** Searches for the keyword and waits until the list shows the text or the empty view shows. */
    static SearchResultActivity search(String keyword, String shown) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        SearchResultActivity a = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && !showsPart(a.listView, shown) && a.emptyView.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return a;
    }

    @Test
    public void findsATitleTheServerHolds() throws Exception {
        // The row of 星际旅人 shows its director from videos.json (the row's title is the server's subtitle).
        SearchResultActivity a = search("星际旅人", "孙博");
        assertEquals(View.VISIBLE, a.listView.getVisibility());
        assertTrue(showsPart(a.listView, "孙博"));
        assertEquals(View.GONE, a.emptyView.getVisibility());
    }

    @Test
    public void showsNothingForWordsThatMatchNothing() throws Exception {
        SearchResultActivity a = search("无此片名qzx", "无此片名qzx");
        assertEquals(View.VISIBLE, a.emptyView.getVisibility());
        assertEquals(View.GONE, a.listView.getVisibility());
    }
}
