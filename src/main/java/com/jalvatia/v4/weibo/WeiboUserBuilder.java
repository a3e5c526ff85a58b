/*
 * Fluent builder for WeiboUser, used by WeiboJsonParser: every setter writes one field of a single
 * instance and returns the builder for chaining, and build returns that instance. Fields never set
 * keep Java defaults (null, 0 or false), which also matter to WeiboUser.toParams.
 */
package com.jalvatia.v4.weibo;

public class WeiboUserBuilder {
	/**
	 * One instance per builder; if the builder is reused, every build returns the same user.
	 */
	private WeiboUser user = new WeiboUser();
	
	public WeiboUser build(){
		// Returns the live object rather than a copy, so later setter calls change it.
		return this.user;
	}
	
	/**
	 * userClass is read from the JSON key class, which is a reserved word in Java.
	 */
	public WeiboUserBuilder setUserClass(int userClass) {
	    this.user.userClass = userClass;
	    return this;
	  }
	
	public WeiboUserBuilder setId(long id) {
	    // id feeds WeiboUser.toParams as a string: an unset id gives "0", and 1234 gives "1234".
	    this.user.id = id;
	    return this;
	  }
	
	public WeiboUserBuilder setStatus(WeiboStatus status) {
	    // status is null when the user JSON has no status object.
	    this.user.status = status;
	    return this;
	  }
	
	public WeiboUserBuilder setIdStr(String idStr) {
	    this.user.idStr = idStr;
	    return this;
	  }
	
	public WeiboUserBuilder setFollowing(boolean following) {
	    this.user.following = following;
	    return this;
	  }
	
	public WeiboUserBuilder setScreenName(String screenName) {
	    this.user.screenName = screenName;
	    return this;
	  }
	
	public WeiboUserBuilder setAllowAllActMsg(boolean allowAllActMsg) {
	    this.user.allowAllActMsg = allowAllActMsg;
	    return this;
	  }
	
	public WeiboUserBuilder setFollowersCount(int followersCount) {
	    // Counts are plain ints, and they are 0 when the parser finds no key.
	    this.user.followersCount = followersCount;
	    return this;
	  }
	
	public WeiboUserBuilder setName(String name) {
	    // name is one of the values toParams forwards; the parser stores "" when the key is
	    // missing.
	    this.user.name = name;
	    return this;
	  }
	
	public WeiboUserBuilder setGeoEnabled(boolean geoEnabled) {
	    this.user.geoEnabled = geoEnabled;
	    return this;
	  }
	
	public WeiboUserBuilder setFriendsCount(int friendsCount) {
	    this.user.friendsCount = friendsCount;
	    return this;
	  }
	
	public WeiboUserBuilder setProvince(String province) {
	    this.user.province = province;
	    return this;
	  }
	
	public WeiboUserBuilder setVerified(boolean verified) {
	    // verified and verifiedType are set independently; the builder does not check that they
	    // agree.
	    this.user.verified = verified;
	    return this;
	  }
	
	public WeiboUserBuilder setStatusesCount(int statusesCount) {
	    this.user.statusesCount = statusesCount;
	    return this;
	  }
	
	public WeiboUserBuilder setCity(String city) {
	    this.user.city = city;
	    return this;
	  }
	
	public WeiboUserBuilder setAllowAllComment(boolean allowAllComment) {
	    this.user.allowAllComment = allowAllComment;
	    return this;
	  }
	
	public WeiboUserBuilder setFavouritesCount(int favouritesCount) {
	    this.user.favouritesCount = favouritesCount;
	    return this;
	  }
	
	public WeiboUserBuilder setLocation(String location) {
	    this.user.location = location;
	    return this;
	  }
	
	public WeiboUserBuilder setFollowMe(boolean followMe) {
	    // followMe and following are separate flags from two different JSON keys.
	    this.user.followMe = followMe;
	    return this;
	  }
	
	public WeiboUserBuilder setVerifiedType(int verifiedType) {
	    this.user.verifiedType = verifiedType;
	    return this;
	  }
	
	public WeiboUserBuilder setDescription(String description) {
	    this.user.description = description;
	    return this;
	  }
	
	public WeiboUserBuilder setOnlineStatus(int onlineStatus) {
	    this.user.onlineStatus = onlineStatus;
	    return this;
	  }
	
	public WeiboUserBuilder setUrl(String url) {
	    this.user.url = url;
	    return this;
	  }
	
	public WeiboUserBuilder setBiFollowersCount(int biFollowersCount) {
	    this.user.biFollowersCount = biFollowersCount;
	    return this;
	  }
	
	public WeiboUserBuilder setProfileImageUrl(String profileImageUrl) {
	    // profileImageUrl is forwarded by toParams alongside id and name.
	    this.user.profileImageUrl = profileImageUrl;
	    return this;
	  }
	
	public WeiboUserBuilder setStar(int star) {
	    this.user.star = star;
	    return this;
	  }
	
	public WeiboUserBuilder setDomain(String domain) {
	    this.user.domain = domain;
	    return this;
	  }
	
	public WeiboUserBuilder setMbtype(int mbtype) {
	    this.user.mbtype = mbtype;
	    return this;
	  }
	
	public WeiboUserBuilder setWeihao(String weihao) {
	    this.user.weihao = weihao;
	    return this;
	  }
	
	public WeiboUserBuilder setMbrank(int mbrank) {
	    this.user.mbrank = mbrank;
	    return this;
	  }
	
	public WeiboUserBuilder setGender(String gender) {
	    this.user.gender = gender;
	    return this;
	  }
	
	public WeiboUserBuilder setBlockWord(int blockWord) {
	    this.user.blockWord = blockWord;
	    return this;
	  }
	
	public WeiboUserBuilder setCreatedAt(String createdAt) {
	    // createdAt is kept as the text the API returned; nothing parses it into a date.
	    this.user.createdAt = createdAt;
	    return this;
	  }
	
	public WeiboUserBuilder setRemark(String remark) {
	    this.user.remark = remark;
	    return this;
	  }
	
	public WeiboUserBuilder setAvatarLarge(String avatarLarge) {
	    this.user.avatarLarge = avatarLarge;
	    return this;
	  }
	
	public WeiboUserBuilder setAvatarHd(String avatarHd) {
	    // avatarHd and avatarLarge are separate URLs; neither falls back to profileImageUrl when
	    // empty.
	    this.user.avatarHd = avatarHd;
	    return this;
	  }
	
	public WeiboUserBuilder setVerifiedReason(String verifiedReason) {
	    this.user.verifiedReason = verifiedReason;
	    return this;
	  }
	
	public WeiboUserBuilder setLang(String lang) {
	    // lang is stored as received; an absent key gives "" from the parser.
	    this.user.lang = lang;
	    return this;
	  }
}
