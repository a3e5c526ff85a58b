package com.zalnera.androidphone.ui.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ShownText;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.ui.category.CategoryListActivityTest;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The rankings, opened from the category tab, list the server's films (stubs/server-data/videos.json)
 * hottest first and by their mark on the mark tab; the 电视剧 button lists the series, each row with
 * its score, picture and how far it is out; its six type labels show whole.
 */
@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** Waits, within bounds, for the list's video at index to be the expected one, and says which it is. */
    private static String at(RankActivity activity, int index, String expected) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!(activity.items.size() > index && expected.equals(activity.items.get(index).getTitle()))
                && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return activity.items.size() > index ? activity.items.get(index).getTitle() : null;
    }

    @Test
    public void ranksFilmsByHeatAndMarkAndTheSeriesWithTheirState() throws Exception {
        MainFragmentActivity main = CategoryListActivityTest.categoryTab();
        ((View) ShownText.view(main.getWindow().getDecorView(), "排行榜").getParent()).performClick();
        RankActivity activity = Robolectric.buildActivity(RankActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // the six type labels show whole: their words (a character an em wide) and padding fit in the row
        RadioGroup types = (RadioGroup) activity.findViewById(R.id.rank_type);
        float needed = 0;
        for (int i = 0; i < types.getChildCount(); i++) {
            TextView type = (TextView) types.getChildAt(i);
            needed += type.getPaddingLeft() + type.getPaddingRight() + type.getTextSize() * type.getText().length();
        }
        assertTrue(needed + " > " + types.getWidth(), needed <= types.getWidth());
        assertEquals("城市猎人行动", at(activity, 1, "城市猎人行动"));
        activity.findViewById(R.id.mark).performClick();
        assertEquals("远山的回声", at(activity, 1, "远山的回声"));

        ShownText.view(activity.getWindow().getDecorView(), "电视剧").performClick();
        assertEquals("长河岁月", at(activity, 0, "长河岁月"));
        ListView list = (ListView) activity.findViewById(R.id.listview);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("8.3", ((TextView) row.findViewById(R.id.play_count)).getText().toString());
        TextView state = (TextView) row.findViewById(R.id.right_hint);
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals("更新至4集", state.getText().toString());
        String picture = ((AsyncImageView) row.findViewById(R.id.img_vip)).getUrl();
        assertTrue(picture, picture.endsWith("vid=2001"));
    }

    /** 体育 has no videos on the server: the films listed before are taken off the list. */
    @Test
    public void aTypeWithoutVideosLeavesNoRankingsOfTheTypeBefore() throws Exception {
        MainFragmentActivity main = CategoryListActivityTest.categoryTab();
        ((View) ShownText.view(main.getWindow().getDecorView(), "排行榜").getParent()).performClick();
        RankActivity activity = Robolectric.buildActivity(RankActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("城市猎人行动", at(activity, 1, "城市猎人行动"));
        ShownText.view(activity.getWindow().getDecorView(), "体育").performClick();
        String noData = activity.getString(R.string.rank_nodata);
        for (int i = 0; i < 400 && !noData.equals(ShadowToast.getTextOfLatestToast()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(noData, ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) activity.findViewById(R.id.listview)).getCount());
    }
}
