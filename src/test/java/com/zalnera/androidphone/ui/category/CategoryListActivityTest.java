package com.zalnera.androidphone.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvatia.v4.stream.Playlist2;
import com.zalnera.standin.server.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A category page lists its type's videos (stubs/server-data/videos.json: four films) under the
 * page's filter (stubs/server-data/modules.json), and an area picked in the filter lists that
 * area's only (one film from 内地).
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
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

    /** Waits, within bounds, until the list shows the text, and gives the list's texts. */
    private static List<String> shown(ListView list, String title) throws Exception {
        List<String> out = new ArrayList<String>();
        long end = System.currentTimeMillis() + 20000;
        while (!out.contains(title) && System.currentTimeMillis() < end) {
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
    public void listsTheCategorysVideosAndFiltersThemByArea() throws Exception {
        Playlist2 type = new Playlist2();
        type.setCount(1);
        type.setTitle("电影");
        type.name = "app://aph.video.example/v4/cate/vod?type=1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class).putExtra("type", type);
        CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(com.zalnera.androidphone.R.id.category_list_activity_listview);
        assertEquals(true, shown(list, "共4个视频").contains("共4个视频"));

        RadioButton mainland = button(activity.getWindow().getDecorView(), "内地");
        assertNotNull(mainland);
        mainland.setChecked(true);
        assertEquals(true, shown(list, "共1个视频").contains("共1个视频"));
    }
}
