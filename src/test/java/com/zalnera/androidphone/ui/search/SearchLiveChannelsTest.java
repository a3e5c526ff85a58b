package com.zalnera.androidphone.ui.search;

import static org.junit.Assert.assertTrue;

import com.zalnera.androidphone.ShownText;
import com.zalnera.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A search whose words are also in a live channel's programmes lists that channel beside the videos
 * (stubs/server-data/live.json: 电影频道 shows 动作大片; videos.json: 城市猎人行动 is an action film).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchLiveChannelsTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void listsTheLiveChannelsBesideTheVideos() throws Exception {
        SearchResultActivity a = SearchResultActivityTest.search("动作", "电影频道");
        assertTrue(ShownText.showsPart(a.listView, "电影频道"));
        assertTrue(ShownText.showsPart(a.listView, "城市猎人行动"));
    }
}
