/*
 * Plain data holder with public fields for one feed entry: author, text, timestamps, counters,
 * images, ad data, referenced items and ballot state. Counters and times are kept as strings.
 * toString is the only method with behaviour.
 */
package com.zalnera.androidphone.ui.detail.layout;

import com.jalvatia.v4.stream.AdDetail;
import com.jalvatia.v4.stream.AdInfo;
import com.jalvatia.v4.model.FollowTag;
import com.jalvatia.v4.comment.UserProfile;
import com.jalvatia.v4.feed.FeedItem;
import com.jalvatia.v4.feedpage.BallotInfo;

import java.util.List;

public class FeedComment {
    
    public String    nickname;
    public String    avatarUrl;
    public String    feedId;
    public String    time;
    public String    content;
    public boolean   deleted;
    public String    feedType;
    public FollowTag followTag;
    public String    imageUrl;
    public List<String> tags;
    public String source;
    public AdInfo adInfo;
    public AdDetail adDetail;
    public String id;
    public String title;
    public String type;
    public String likeCount;
    public String count;
    public String viewCount;
    public String publishTime;
    public String createTime;
    public String upCount;
    public String voteCount;
    public boolean folded;
    public List<String> imageUrls;
    public UserProfile user;
    public FeedRef video;
    public FeedRef ref;
    public String refId;
    public FeedItem refItem;
    public String ballotId;
    public BallotInfo ballot;
    public BallotInfo ballotInfo;
    public List<Object> selectedOptions;
    
    @Override
    public String toString() {
        // Gives a query-string-like form of four fields, such as
        // feedid=7&content=hi&del=false&feedType=1. Values are inserted as they are, without
        // encoding, and a null field prints as "null".
        return String.format("feedid=%s&content=%s&del=%s&feedType=%s", this.feedId, this.content, this.deleted, this.feedType);
    }
}
