package com.zalnera.androidphone.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvatia.v4.history.HistoryManager;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.VideoInfo;
import com.zalnera.androidphone.R;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The history screen lists a play record written through the app's own history store. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void showsStoredPlayRecord() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        VideoInfo video = new VideoInfo(300200);
        video.setTitle("仙剑奇侠传");
        video.setSubtitle("仙剑奇侠传");
        AdItem episode = new AdItem();
        episode.setTitle("第3集");
        new HistoryManager(context).addRecord(video, episode, 150000, "300200", 0, false);

        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) activity.findViewById(R.id.history_list);
        assertEquals(1, list.getAdapter().getCount());
        TextView title = (TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.list_video_item_title);
        assertTrue(String.valueOf(title.getText()), title.getText().toString().startsWith("仙剑奇侠传"));
    }
}
