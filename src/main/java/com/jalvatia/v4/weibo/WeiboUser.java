package com.jalvatia.v4.weibo;

import com.jalvatia.v4.login.ThirdPartyUser;

/**
 * 微博用户信息
 */
public class WeiboUser {
	
	long id; // 用户UID
	String idStr;
	int userClass;
	String screenName; // 微博昵称
	String name; // 友好显示名称
	String province; // 省份编码
	String city; // 城市编码
	String location; // 地址
	String description; // 个人描述
	String url;// 用户博客地址
	String profileImageUrl;
	String domain; // 用户个性化URL
	String weihao; // 微号
	String gender; // 性别
	int followersCount; // 粉丝数
	int friendsCount; // 关注数
	int statusesCount; // 微博数
	int favouritesCount;
	String createdAt; // 创建时间
	boolean following;
	boolean allowAllActMsg; // 是否允许所有人给我发私信
	boolean geoEnabled; // 是否允许标识用户的地理位置
	boolean verified; // 加V标示，是否微博认证用户
	int verifiedType;
	String remark; // 用户备注信息
	WeiboStatus status;
	boolean allowAllComment;
	String avatarLarge; // 大头像地址
	String avatarHd; // 高清头像地址
	String verifiedReason; // 认证原因
	boolean followMe;
	int onlineStatus;
	int biFollowersCount; // 互粉数
	String lang;
	int star;
	int mbtype;
	int mbrank;
	int blockWord;
	
	WeiboUser(){}

	public ThirdPartyUser toParams() {
		return new ThirdPartyUser("sina", id+"",profileImageUrl,name);
	}

}
