package com.jalvatia.v4.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.jalvatia.v4.model.ListItem;
import com.jalvatia.v4.model.MoreItem;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.PageChannelInfo;
import com.jalvatia.v4.stream.PlayInfo2;
import com.jalvatia.v4.stream.ProgramDetail;
import com.jalvatia.v4.stream.RecommendItem;
import com.zalnera.android.data.handler.TabJsonParser;
import com.zalnera.standin.server.StandInServer;

import java.util.ArrayList;

import org.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The page sections and video details that the category, template and detail screens load. */
@RunWith(RobolectricTestRunner.class)
public class DataFacadeTest {

    @BeforeClass
    public static void server() throws Exception {
        // Runs once before any test. The play-info test calls start() again and compares its
        // return value with the endpoint's port, so that call must report the port of this same
        // server.
        StandInServer.start();
    }

    private static DataFacade facade() {
        return DataFacade.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void pageSectionsComeFromTheModuleServer() {
        // Both boolean flags are passed as true, false in every call here. The first section's
        // tid, its ten items and the third item's title and order (3) come from the fixture for
        // this address.
        ArrayList<MoreItem> cate = facade().fetchLocationList("app://aph.portal.example/v4/cate", true, false);
        assertEquals("t_cate_1", cate.get(0).tid);
        assertEquals(10, cate.get(0).items.size());
        ListItem third = (ListItem) cate.get(0).items.get(2);
        assertEquals("动漫", third.title);
        assertEquals(3, third.order);

        // On a filter page the third item is a ProgramDetail. Its second program carries the
        // filter as a key=value string in type, and carries the detail's own title in url.
        ArrayList<MoreItem> page = facade().fetchLocationList("app://aph.pptv.com/v4/cate/vod?type=1", true, false);
        assertEquals("t_filter_1", page.get(0).tid);
        ProgramDetail filter = (ProgramDetail) page.get(0).items.get(2);
        assertEquals("area=内地", filter.programs.get(1).type);
        assertEquals(filter.title, filter.programs.get(1).url);
    }

    @Test
    public void sectionJsonRules() {
        TabJsonParser parser = new TabJsonParser();
        // An empty array gives an empty list, but unparsable text gives null. Callers must tell
        // these two results apart.
        assertEquals(0, parser.parseSectionList("[]").size());
        assertNull(parser.parseSectionList("not json"));
        // a filter entry without can_tag_delete ends the section with the entries read before it
        ArrayList<MoreItem> s = parser.parseSectionList("[{\"id\":\"f\",\"tid\":\"t_filter_1\",\"data\":{\"dlist\":["
                + "{\"id\":\"area\",\"can_tag_delete\":\"1\"},{\"id\":\"year\"}]}},{\"id\":\"bare\",\"tid\":\"t_x\"}]");
        // Only the area entry, which is read before the year entry that lacks can_tag_delete, ends
        // up in the first section.
        assertEquals(1, s.get(0).items.size());
        // A section with no data block keeps items as null, not as an empty list.
        assertNull(s.get(1).items);
    }

    @Test
    public void videoDetailListsTheEpisodesAndAnUnknownVideoHasNone() throws Exception {
        // Video 2001 is a series with four entries. getVid is compared with the int 2001.
        ChannelData series = facade().getVideoDetail("2001");
        assertEquals("长河岁月", series.getTitle());
        assertEquals(2001, series.getVid());
        assertEquals(4, series.getEntries().size());
        assertEquals("1", facade().getVideoDetail("1004").getVipFlag());
        assertEquals(1, facade().getVideoDetail("2003").pay);

        ChannelData missing = facade().getVideoDetail("999999");
        // The test accepts either result for an unknown id: null, or a detail with no entries.
        assertTrue(missing == null || missing.getEntries().isEmpty());
    }

    /** The detail's related videos: the same type first, hottest first, without the ones seen. */
    @Test
    public void relatedVideosShareTheTypeAndLeaveOutTheSeen() {
        // The arguments are the current video 1001, the already-seen 1003 and 9. Neither 1001 nor
        // 1003 may appear, and 1002 must come before 1004.
        ArrayList<RecommendItem> related = facade().fetchRelatedVideos(RuntimeEnvironment.getApplication(), "1001", "1003", 9);
        assertEquals("1002", related.get(0).id);
        assertEquals("1004", related.get(1).id);
        assertEquals("1002.jpg", related.get(0).smallCover);
        for (RecommendItem item : related) {
            assertTrue(!"1001".equals(item.id) && !"1003".equals(item.id));
        }
    }

    @Test
    public void playInfoForAKnownVideoAndTheServersErrorForAnUnknownOne() {
        PlayInfo2 play = facade().fetchPlayUrl("1001", null, null, "android3", true, false, null);
        assertNull(play.sessionTag);
        assertEquals("远山的回声", play.info.sourceName);
        // quality is expected to equal 98 * 60, that is 5880.
        assertEquals(98 * 60, play.info.quality);
        assertEquals(1, play.findEndpoint(1).rate);
        assertEquals("127.0.0.1:" + StandInServer.start(), play.findEndpoint(1).address);

        // For an unknown id the server's error is returned in sessionTag as "1". A known video
        // leaves sessionTag null.
        assertEquals("1", facade().fetchPlayUrl("999999", null, null, "android3", true, false, null).sessionTag);
    }

    @Test
    public void categoryListsAreFilteredAndPaged() throws Exception {
        // With the pairs type=1, c=3, s=1, count reports all four matches while the page holds
        // three. Page s=2 then holds the one video that remains, so c acts as the page size and s
        // as the page number.
        PageChannelInfo first = facade().fetchPlatformData(list("type", "1", "c", "3", "s", "1"));
        assertEquals(4, first.count);
        assertEquals(3, first.getVideos().size());
        assertEquals(1, facade().fetchPlatformData(list("type", "1", "c", "3", "s", "2")).getVideos().size());

        // Filtering by area leaves one video, 1002. getVid is compared with a long here.
        PageChannelInfo hk = facade().fetchPlatformData(list("type", "1", "area", "香港"));
        assertEquals(1, hk.getVideos().size());
        assertEquals(1002L, hk.getVideos().get(0).getVid());
    }

    @Test
    public void aPostedCommentIsListedAndAnEmptyOneRefused() throws Exception {
        // A real comment is accepted with result 1. A comment made of a single space is refused
        // with result 0.
        assertTrue(facade().postComment("video_1002", null, "真好看", null).contains("\"result\":1"));
        assertTrue(facade().postComment("video_1002", null, " ", null).contains("\"result\":0"));
        // fetchCommentList is static and takes the bare id 1002, while the comment was posted
        // under video_1002. The reply nests the list under data.video_1002.
        JSONObject shown = new JSONObject(DataFacade.fetchCommentList("1002", 1)).getJSONObject("data").getJSONObject("video_1002");
        // The count is 1, so the refused blank comment was not stored.
        assertEquals(1, shown.getInt("count"));
        assertEquals("真好看", shown.getJSONArray("list").getJSONObject(0).getString("content"));
    }

    /**
     * Builds a Bundle from alternating key and value strings. An odd number of strings throws
     * ArrayIndexOutOfBoundsException at pairs[i + 1].
     */
    private static Bundle list(String... pairs) {
        Bundle b = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            b.putString(pairs[i], pairs[i + 1]);
        }
        return b;
    }
}
