/*
 * Converts FeedData into nested lists of FeedComment rows and parses a video's comment list, with
 * a helper to post comments in the background. buildDetailItems walks the main ids, buildItemRow
 * makes one row from a main item and its children, and createBallotItem fills each entry,
 * resolving follower tags, counts and, for ballots, the ballot with its selected options and
 * follower details. loadComments turns fetched JSON into a ReviewList; requestAsync queues a
 * RequestTask.
 */
package com.jalvatia.v4.videolist;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.ui.detail.layout.FeedComment;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.feed.FeedItem;
import com.jalvatia.v4.model.FollowTag;
import com.jalvatia.v4.feedpage.BallotInfo;
import com.jalvatia.v4.feedpage.FeedData;
import com.jalvatia.v4.review.Review;
import com.jalvatia.v4.review.ReviewList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoDataHelper {

    /**
     * raw must be non-null. Counts are looked up by the id parsed to a long: a map {42→7} with raw
     * id "42" gives count "7", a missing entry "0", a null map an empty string.
     */
    public static FeedComment createDetailItem(FollowTag followData,
                                                FeedItem raw, Map<Long, Long> commentsMap) {
        if (followData == null)
            followData = new FollowTag();
        FeedComment rsd = new FeedComment();
        rsd.title = raw.getTitle();
        rsd.likeCount = "" + raw.getLikeCount();
        long id = NumberUtil.parseLong(raw.getId());
        if (commentsMap == null)
            rsd.count = "";
        else {
            Long comments = commentsMap.get(id);
            comments = (comments == null) ? 0 : comments;
            rsd.count = comments + "";
        }

        rsd.followTag = followData;
        rsd.viewCount = "" + raw.getViewCount();
        rsd.id = raw.getId();
        rsd.content = raw.getContent();
        rsd.publishTime = raw.getPublishTime();

        return rsd;
    }

    /**
     * Unlike createDetailItem, counts are keyed by the String id; a null map gives an empty count
     * and a missing id gives "0".
     */
    public static FeedComment createBallotItem(FeedData source,
                                               FollowTag tag, FeedItem raw, Map<String, Integer> counts) {
        if (tag == null) {
            tag = new FollowTag();
        }
        FeedComment rsd = new FeedComment();
        rsd.followTag = tag;
        rsd.id = raw.getId();
        rsd.title = raw.getTitle();
        rsd.content = raw.getContent();
        rsd.viewCount = "" + raw.getViewCount();
        rsd.publishTime = raw.getPublishTime();
        rsd.likeCount = "" + raw.getLikeCount();
        // The comment rows read the author, id, time and praise count under these names.
        rsd.user = new com.jalvatia.v4.comment.UserProfile();
        rsd.user.setUsername(tag.getName());
        rsd.user.setNickname(tag.getNickname());
        rsd.user.setUsericon(tag.getAvatarUrl());
        rsd.feedId = raw.getId();
        rsd.createTime = raw.getPublishTime();
        rsd.upCount = rsd.likeCount;
        if (counts == null) {
            rsd.count = "";
        } else {
            Integer attendNum = counts.get(raw.getId());
            attendNum = (attendNum == null) ? 0 : attendNum;
            rsd.count = attendNum + "";
        }
        rsd.type = raw.getType();
        // Only a type of exactly "Ballot" resolves ballot data; source must then be non-null, and
        // a ballotId absent from the map leaves ballot null so both blocks below are skipped.
        if ("Ballot".equals(rsd.type)) {
            rsd.ballotId = raw.getBallotId();
            rsd.ballot = source.getBallots()
                    .getMap().get(rsd.ballotId);
            // Selected options are assigned only when the vote state is 1.
            if (rsd.ballot != null && rsd.ballot.getVoteState() == 1) {
                rsd.selectedOptions = new ArrayList();
                // comma-separated keys of the selected options
                String indexs = raw.getSelectedIndexes();
                if (!TextUtils.isEmpty(indexs) && !"null".equals(indexs)) {
                    // Empty text and the literal "null" are skipped above; for "1,3" the options
                    // under keys "1" and "3" are added in that order, and a key missing from the
                    // options map adds null.
                    String[] inds = indexs.split(",");
                    for (int i = 0; i < inds.length; i++) {
                        rsd.selectedOptions.add(rsd.ballot
                                .getOptions().get(inds[i]));
                    }
                }
            }

            if (rsd.ballot != null) {
                String followerId = rsd.ballot.getFollowerId();
                // When the ballot's follower has a tag, its name and avatar are written onto the
                // ballot object taken from the map; otherwise the ballot is left as is.
                FollowTag detailTag = source.getFollowTags()
                        .getMap().get(followerId);
                if (detailTag != null) {
                    rsd.ballot.setFollowerName(detailTag.getName());
                    rsd.ballot.setFollowerAvatar(detailTag.getAvatar());
                }
            }
        }
        return rsd;
    }

    public static List<FeedComment> buildItemRow(
            FeedData source, FeedItem raw) {
        // The main item's entry comes first, then one entry per child id in order. Any exception
        // returns null for the whole row, which buildDetailItems drops.
        try {
            List<Long> extraItems = raw.getChildIds();
            List<FeedComment> ballotRows = new ArrayList<FeedComment>();
            Map<String, Integer> commentsMap = source.getCounts();
            Map<String, FollowTag> followDataMap = source.getFollowTags()
                    .getMap();

            ballotRows.add(createBallotItem(source,
                    followDataMap.get(raw.getFollowerId()), raw, commentsMap));
            if (extraItems != null) {
                // Each Long is unboxed, so a null child id throws and discards the row.
                for (long extraId : extraItems) {
                    FeedItem extra = source
                            .getItems().getMap()
                            .get(extraId);
                    if (extra == null) {
                        // Keeps the slot so positions match getChildIds: children [5, 9] with 9
                        // missing give [main, 5, null].
                        ballotRows.add(null);
                    } else {
                        ballotRows.add(createBallotItem(
                                source, followDataMap.get(extra
                                        .getFollowerId()), extra, commentsMap));
                    }
                }
            }
            return ballotRows;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Main ids whose item is missing or whose row fails are skipped: [1, 2, 3] with item 2 missing
     * give two rows, so a row index need not match its main-id index.
     */
    public static List<List<FeedComment>> buildDetailItems(
            FeedData source) {
        List<List<FeedComment>> itemRows = new ArrayList<List<FeedComment>>();
        for (long mainId : source.getMainIds()) {
            FeedItem raw = source.getItems().getMap()
                    .get(mainId);
            if (raw == null) {
                continue;
            }
            List<FeedComment> row = buildItemRow(source, raw);
            if (row != null) {
                itemRows.add(row);
            }
        }
        return itemRows;
    }

    public static String combineKey(String tday, String version) {
        // Version comes first: combineKey("a", "b") gives "b_a".
        return version + "_" + tday;
    }

    /**
     * Reads data, then "video_" + key, then count and list. Malformed JSON or a missing required
     * object is logged and the partly filled list returned; setReviews runs only after the loop,
     * so any item failure leaves reviews unset while the total may be set.
     */
    public static ReviewList loadComments(String key, int total) {
        String result = DataFacade.fetchCommentList(key, total);
        ReviewList comments = new ReviewList();
        try {
            JSONObject object = new JSONObject(result);
            JSONObject data = object.getJSONObject("data");
            JSONObject goodJson = data.getJSONObject("video_" + key);
            comments.setTotalReviews(goodJson.optString("count"));
            JSONArray array = goodJson.getJSONArray("list");
            ArrayList<Review> list = new ArrayList<Review>();

            for (int i = 0; i < array.length(); i++) {

                JSONObject item = array.getJSONObject(i);
                Review p = new Review();
                p.sourceName = item.optString("comment_id");

                String content = item.optString("content");
                p.setTitle(content);
                p.setSummary(content);
                p.setDate(item.optString("create_time"));

                JSONObject user = item.getJSONObject("user");
                String author = user.optString("nickname");
                // optString gives "" for a missing nickname, so an empty or absent one falls back
                // to username.
                if (TextUtils.isEmpty(author)) {
                    author = user.optString("username");
                }
                p.setAuthorName(author);
                p.setAuthorImgUrl(user.optString("avatar"));

                JSONObject qJson = item.optJSONObject("quote");
                // Quoted text goes into category and its author, with the same nickname fallback,
                // into rawText; an item without a quote leaves both unset.
                if (qJson != null) {

                    JSONObject quser = qJson.getJSONObject("user");
                    p.category = qJson.optString("content");
                    if (quser != null) {
                        String sauthor = quser.optString("nickname");
                        if (TextUtils.isEmpty(sauthor)) {
                            sauthor = quser.optString("username");
                        }

                        p.rawText = sauthor;

                    }
                }

                list.add(p);

            }

            comments.setReviews(list);
        } catch (Exception e) {
            AppLog.error(e.getMessage());
        }

        return comments;
    }

    public static void requestAsync(Context context, String videoId,
                                    String autherid, String content, ResultCallback callback) {
        // Returns at once; the callback is invoked from RequestTask.run on the executor's thread,
        // not the caller's.
        BackgroundExecutor.submit(new RequestTask(context, videoId, autherid,
                content, callback));
    }
}
