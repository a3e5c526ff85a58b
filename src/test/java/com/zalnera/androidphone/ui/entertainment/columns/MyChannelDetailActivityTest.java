package com.zalnera.androidphone.ui.entertainment.columns;

import static com.zalnera.androidphone.ShownText.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.model.FollowTag;
import com.jalvatia.v4.stream.VideoInfo;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.detail.VirtualDetailActivity;
import com.zalnera.androidphone.ui.entertainment.ChannelListActivity;
import com.zalnera.androidphone.ui.entertainment.MyConcernChannelActivity;
import com.zalnera.androidphone.ui.usercenter.FollowerCenterActivity;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * From a user's centre, the followed channels' page leads to the entertainment channel list
 * (stubs/server-data/entertainment.json); a picked channel opens on its columns, a signed-in user
 * follows and unfollows it, a long column opens its section list, whose rows play their videos, and
 * a column's video opens the virtual detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MyChannelDetailActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    private static void waitFor(View root, String text) throws Exception {
        for (int i = 0; i < 200 && !shows(root, text); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    @Test
    public void aPickedChannelIsFollowedAndShowsItsColumns() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserPrefs.setLoggedIn(context, true);
        UserPrefs.setUsername(context, "browsing-channel-fan");
        FollowTag dawei = new FollowTag();
        dawei.setUsername("dawei");
        FollowerCenterActivity centre = Robolectric.buildActivity(FollowerCenterActivity.class,
                new Intent(context, FollowerCenterActivity.class).putExtra("user", dawei)).setup().get();
        centre.findViewById(R.id.message_layout).performClick();
        MyConcernChannelActivity followed = Robolectric.buildActivity(MyConcernChannelActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        followed.findViewById(R.id.column_header_back_btn).performClick();
        // The loader's cache of channels seen (by name) outlives a screen: empty, as a closed
        // channel screen leaves it.
        com.jalvatia.v4.channel.ChannelListLoader.channels.clear();
        ChannelListActivity list = Robolectric.buildActivity(ChannelListActivity.class,
                shadowOf(followed).getNextStartedActivity()).setup().get();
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
        waitFor(root, "热播剧集");
        assertTrue(shows(root, "影视速递"));
        assertTrue(shows(root, "本周新片"));

        // Following turns the button to 已关注, unfollowing back to 关注; the columns stay unhidden.
        Button follow = (Button) detail.findViewById(R.id.channel_follow_btn);
        follow.performClick();
        waitFor(root, "已关注");
        assertEquals("已关注", follow.getText().toString());
        assertFalse(shows(root, "暂无栏目内容"));
        follow.performClick();
        waitFor(root, "关注");
        assertEquals("关注", follow.getText().toString());
        assertTrue(shows(root, "热播剧集"));

        // A column of more than four items offers them all on its section list; a row plays its video.
        root.findViewById(R.id.entertainment_columns_more_text).performClick();
        Intent more = shadowOf(detail).getNextStartedActivity();
        assertEquals(SectionListActivity.class.getName(), more.getComponent().getClassName());
        // The system parcels the intent, with the column and its items, on the way to the list.
        more.writeToParcel(Parcel.obtain(), 0);
        SectionListActivity section = Robolectric.buildActivity(SectionListActivity.class, more).setup().get();
        ShadowLooper.idleMainLooper();
        ListView rows = (ListView) section.findViewById(R.id.entertain_section_list);
        assertEquals(5, rows.getCount());
        rows.getAdapter().getView(1, null, rows).performClick();
        Intent play = shadowOf(section).getNextStartedActivity();
        assertEquals(VideoPlayerFragmentActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1001, ((VideoInfo) play.getSerializableExtra("videoPlayer_ChannelInfo")).getVid());

        // A column's video opens the channel's virtual detail, playing it with its column as the list.
        root.findViewById(R.id.entertainment_columns_bigimage_layout).performClick();
        Intent virtual = shadowOf(detail).getNextStartedActivity();
        assertEquals(VirtualDetailActivity.class.getName(), virtual.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(VirtualDetailActivity.class, virtual).setup().get().isFinishing());
    }

    /** A tag picked while the previous tag's page still loads lists that tag's channels, not the other's. */
    @Test
    public void aTagPickedWhileAPageLoadsListsThatTagOnly() throws Exception {
        com.jalvatia.v4.channel.ChannelListLoader.channels.clear();
        ChannelListActivity list = Robolectric.buildActivity(ChannelListActivity.class).setup().get();
        ListView channels = (ListView) list.findViewById(R.id.list_view);
        ViewGroup tags = (ViewGroup) list.findViewById(R.id.tagList);
        for (int i = 0; i < 200 && (channels.getCount() < 4 || tags.getChildCount() < 4); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // 动漫 (动漫之家), then 影视 (影视速递, 动漫之家) before the first page arrives
        tags.getChildAt(3).findViewById(R.id.text_list_item_text).performClick();
        tags.getChildAt(1).findViewById(R.id.text_list_item_text).performClick();
        for (int i = 0; i < 200 && channels.getCount() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(3, channels.getCount());
        assertEquals("影视速递", ((com.jalvatia.v4.channel.Channel2) channels.getItemAtPosition(0)).name);
    }
}
