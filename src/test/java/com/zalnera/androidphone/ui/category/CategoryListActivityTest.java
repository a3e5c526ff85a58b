package com.zalnera.androidphone.ui.category;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ShownText;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.standin.server.StandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * From the category tab, the film page (stubs/server-data/modules.json) lists its four films of
 * stubs/server-data/videos.json hottest first, reorders them newest first from its order tag, and an
 * area picked in the filter lists that area's only (one film from 内地).
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** The main screen on its category tab, once the tab shows its pages. */
    public static MainFragmentActivity categoryTab() throws Exception {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("category");
        for (int i = 0; i < 100 && !ShownText.shows(main.getWindow().getDecorView(), "排行榜"); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return main;
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static RadioButton button(View view, String text) {
        if (view instanceof RadioButton && text.equals(((RadioButton) view).getText().toString())) {
            return (RadioButton) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RadioButton found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits, within bounds, until the list's rows show first (before second, if given), and gives the rows' texts. */
    private static List<String> shown(ListView list, String first, String second) throws Exception {
        List<String> out = new ArrayList<String>();
        long end = System.currentTimeMillis() + 20000;
        while (!(out.contains(first) && (second == null || out.indexOf(first) < out.indexOf(second)))
                && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            out.clear();
            // Each row as the list's adapter makes it (rows below the page's templates are not laid out).
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                texts(list.getAdapter().getView(i, null, list), out);
            }
        }
        return out;
    }

    @Test
    public void theFilmPageListsSortsAndFiltersItsFilms() throws Exception {
        MainFragmentActivity main = categoryTab();
        // each page's cell shows its name in full
        TextView film = ShownText.view(main.getWindow().getDecorView(), "电影");
        View cell = (View) film.getParent();
        assertTrue(film.getHeight() > 0 && film.getBottom() <= cell.getHeight());
        assertTrue(ShownText.shows(main.getWindow().getDecorView(), "综艺"));
        cell.performClick();
        CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.category_list_activity_listview);
        List<String> rows = shown(list, "共4个视频", null);
        assertTrue(rows.indexOf("远山的回声") < rows.indexOf("夏日恋曲"));
        // the hottest film's row shows its picture
        AsyncImageView picture = (AsyncImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.category_thumbnail);
        assertTrue(picture.getUrl(), picture.getUrl().endsWith("vid=1003"));
        // the names show under the pictures, within the list, and a second row follows
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        list.getLocationInWindow(at);
        int listBottom = at[1] + list.getHeight();
        TextView first = ShownText.view(list, "星际旅人");
        TextView fourth = ShownText.view(list, "夏日恋曲");
        assertTrue(first != null && fourth != null);
        first.getLocationInWindow(at);
        assertTrue(at[1] + first.getHeight() <= listBottom);
        fourth.getLocationInWindow(at);
        assertTrue(at[1] < listBottom);

        button(activity.getWindow().getDecorView(), "最新").performClick();
        rows = shown(list, "夏日恋曲", "远山的回声");
        assertTrue(rows.indexOf("夏日恋曲") < rows.indexOf("远山的回声"));
        assertTrue(rows.contains("共4个视频"));

        // 筛选 opens the filter rows and reads 收起; 收起 hides them and reads 筛选
        View decor = activity.getWindow().getDecorView();
        assertTrue(ShownText.tap(decor, "筛选"));
        ShadowLooper.idleMainLooper();
        assertTrue(ShownText.shows(decor, "内地") && ShownText.shows(decor, "收起"));
        shown(list, "星际旅人", null);
        ShadowLooper.idleMainLooper();
        // a drag of the list hides them and reads 筛选; 筛选 then shows them again and reads 收起
        list.getLocationInWindow(at);
        int x = at[0] + 100, y = at[1] + list.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 50, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y - 100, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(!ShownText.shows(decor, "内地") && ShownText.shows(decor, "筛选"));
        assertTrue(ShownText.tap(decor, "筛选"));
        assertTrue(ShownText.shows(decor, "内地") && ShownText.shows(decor, "收起"));
        assertTrue(ShownText.tap(decor, "收起"));
        assertTrue(!ShownText.shows(decor, "内地") && ShownText.shows(decor, "筛选"));
        assertTrue(ShownText.tap(decor, "筛选"));
        RadioButton mainland = (RadioButton) ShownText.view(decor, "内地");
        assertNotNull(mainland);
        mainland.setChecked(true);
        rows = shown(list, "共1个视频", null);
        // the film's row shows its length, 98 minutes
        assertTrue(rows.toString(), rows.contains("共1个视频") && rows.contains("时长：1:38:00"));
        // a filtered row shows the film's slot picture, in the cp308 form the image host serves
        picture = (AsyncImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.category_thumbnail);
        assertTrue(picture.getUrl(), picture.getUrl().endsWith("/cp308/1001.jpg"));
    }
}
