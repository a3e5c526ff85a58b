/*
 * Fluent builder for WeiboStatus: each setter writes one field of a single instance created with
 * the builder and returns the builder, and build hands out that same instance. WeiboJsonParser
 * chains every setter once per status.
 */
package com.jalvatia.v4.weibo;

import java.util.List;

public class WeiboStatusBuilder {
	/**
	 * Created once per builder, so one builder yields one status, and a second build returns the
	 * same object.
	 */
	private WeiboStatus status = new WeiboStatus();
	
	public WeiboStatus build(){
		// Not a copy: setters called after build still change the returned status.
		return this.status;
	}
	
	public WeiboStatusBuilder setPicUrls(List<String> picUrls) {
	    // Stores the list itself; WeiboJsonParser passes null when pic_urls is absent.
	    this.status.picUrls = picUrls;
	    return this;
	  }
	
	public WeiboStatusBuilder setCreatedAt(String createdAt) {
	    this.status.createdAt = createdAt;
	    return this;
	  }
	
	public WeiboStatusBuilder setFavorited(boolean favorited) {
	    this.status.favorited = favorited;
	    return this;
	  }
	
	public WeiboStatusBuilder setRepostsCount(int repostsCount) {
	    // Counts are ints, and a count missing from the JSON arrives as 0.
	    this.status.repostsCount = repostsCount;
	    return this;
	  }
	
	public WeiboStatusBuilder setId(long id) {
	    this.status.id = id;
	    return this;
	  }
	
	public WeiboStatusBuilder setVisible(Visibility visible) {
	    // visible is null when the status JSON has no visible object.
	    this.status.visible = visible;
	    return this;
	  }
	
	public WeiboStatusBuilder setMid(String mid) {
	    this.status.mid = mid;
	    return this;
	  }
	
	public WeiboStatusBuilder setTruncated(boolean truncated) {
	    this.status.truncated = truncated;
	    return this;
	  }
	
	public WeiboStatusBuilder setCommentsCount(int commentsCount) {
	    this.status.commentsCount = commentsCount;
	    return this;
	  }
	
	public WeiboStatusBuilder setIdStr(String idStr) {
	    this.status.idStr = idStr;
	    return this;
	  }
	
	public WeiboStatusBuilder setAttitudesCount(int attitudesCount) {
	    this.status.attitudesCount = attitudesCount;
	    return this;
	  }
	
	public WeiboStatusBuilder setText(String text) {
	    // text is stored as received; an absent key gives "" from the parser, not null.
	    this.status.text = text;
	    return this;
	  }
	
	public WeiboStatusBuilder setMlevel(int mlevel) {
	    this.status.mlevel = mlevel;
	    return this;
	  }
	
	public WeiboStatusBuilder setSource(String source) {
	    this.status.source = source;
	    return this;
	  }
	
	public WeiboStatusBuilder setInReplyToStatusId(String inReplyToStatusId) {
	    this.status.inReplyToStatusId = inReplyToStatusId;
	    return this;
	  }
	
	public WeiboStatusBuilder setInReplyToScreenName(String inReplyToScreenName) {
	    this.status.inReplyToScreenName = inReplyToScreenName;
	    return this;
	  }
	
	public WeiboStatusBuilder setThumbnailPic(String thumbnailPic) {
	    this.status.thumbnailPic = thumbnailPic;
	    return this;
	  }
	
	public WeiboStatusBuilder setBmiddlePic(String bmiddlePic) {
	    this.status.bmiddlePic = bmiddlePic;
	    return this;
	  }
	
	public WeiboStatusBuilder setOriginalPic(String originalPic) {
	    this.status.originalPic = originalPic;
	    return this;
	  }
	
	public WeiboStatusBuilder setGeo(String geo) {
	    // optString gives geo as text, so an object value arrives as its JSON string.
	    this.status.geo = geo;
	    return this;
	  }
}
