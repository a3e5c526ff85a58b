package com.zalnera.androidphone.ui.detail.layout;

import com.jalvatia.v4.stream.AdDetail;
import com.jalvatia.v4.stream.AdInfo;
import com.jalvatia.v4.model.FollowTag;

import java.util.List;

/**
 * Plain data holder for a feed entry, with public fields and no checks.
 */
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
    
    @Override
    public String toString() {
        // Values are not URL-encoded, and null fields print as "null".
        return String.format("feedid=%s&content=%s&del=%s&feedType=%s", this.feedId, this.content, this.deleted, this.feedType);
    }
}
