package com.zalnera.androidphone.ui.live;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jalvatia.v4.stream.LiveInfo;
import com.zalnera.androidphone.R;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A live channel opened by its id alone (as a search result or a scan opens it) lists today's programmes from the server. */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void listsTheChannelsProgrammesOfToday() throws Exception {
        LiveInfo channel = new LiveInfo();
        channel.setId(300151);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class).putExtra("video", channel);
        LiveDetailActivity activity = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
        ExpandableListView list = (ExpandableListView) ((ViewGroup) activity.detailFragment.getView()).getChildAt(0);
        ExpandableListAdapter schedule = list.getExpandableListAdapter();
        for (int i = 0; i < 200 && schedule.getChildrenCount(0) == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // stubs/server-data/live.json: the news channel's daily schedule, a row a programme (the
        // screen holds only the rows that fit, so the rows are read from the list, at any hour).
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < schedule.getChildrenCount(0); i++) {
            rows.append(((TextView) schedule.getChildView(0, i, false, null, list).findViewById(R.id.category_name)).getText()).append(',');
        }
        assertEquals("午夜新闻,朝闻天下,新闻直播间,午间新闻,新闻联播,晚间新闻,", rows.toString());
    }
}
