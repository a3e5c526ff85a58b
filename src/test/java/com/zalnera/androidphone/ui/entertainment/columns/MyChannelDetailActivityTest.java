package com.zalnera.androidphone.ui.entertainment.columns;

import static com.zalnera.androidphone.ShownText.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.VirtualDetailActivity;
import com.zalnera.androidphone.ui.entertainment.ChannelListActivity;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A channel picked from the entertainment channel list opens on its columns (stubs/server-data/entertainment.json), a long column on its section list, and a column's video on the virtual detail. */
@RunWith(RobolectricTestRunner.class)
public class MyChannelDetailActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void aPickedChannelShowsItsColumns() throws Exception {
        ChannelListActivity list = Robolectric.buildActivity(ChannelListActivity.class).setup().get();
        ListView channels = (ListView) list.findViewById(R.id.list_view);
        for (int i = 0; i < 200 && channels.getCount() < 3; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        list.onItemClick(channels, null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(MyChannelDetailActivity.class.getName(), open.getComponent().getClassName());

        MyChannelDetailActivity detail = Robolectric.buildActivity(MyChannelDetailActivity.class, open).setup().get();
        View root = detail.getWindow().getDecorView();
        for (int i = 0; i < 200 && !shows(root, "热播剧集"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(shows(root, "影视速递"));
        assertTrue(shows(root, "本周新片"));
        assertTrue(shows(root, "热播剧集"));

        // A column of more than four items offers them all on its section list.
        root.findViewById(R.id.entertainment_columns_more_text).performClick();
        Intent more = shadowOf(detail).getNextStartedActivity();
        assertEquals(SectionListActivity.class.getName(), more.getComponent().getClassName());
        SectionListActivity section = Robolectric.buildActivity(SectionListActivity.class, more).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(5, ((ListView) section.findViewById(R.id.entertain_section_list)).getCount());
        assertTrue(shows(section.getWindow().getDecorView(), "本周新片"));

        // A column's video opens the channel's virtual detail, playing it with its column as the list.
        root.findViewById(R.id.entertainment_columns_bigimage_layout).performClick();
        Intent virtual = shadowOf(detail).getNextStartedActivity();
        assertEquals(VirtualDetailActivity.class.getName(), virtual.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(VirtualDetailActivity.class, virtual).setup().get().isFinishing());
    }
}
