/*
 * Maps Weibo user JSON onto WeiboUser, and its nested latest status onto WeiboStatus, through
 * their builders. Every field is read with org.json opt methods, so a missing key never fails: it
 * becomes "" for strings, 0 for numbers and false for booleans. Only the top-level string can fail
 * to parse, and then parseUser returns null. Absent nested objects and arrays become null fields.
 */
package com.jalvatia.v4.weibo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiboJsonParser {

	public static WeiboUser parseUser(String content) {
		WeiboUser user = null;
		// A null content and malformed JSON both give null, so callers must check the returned
		// user.
		if(content!=null){
			try {
				JSONObject json = new JSONObject(content);
				// parseUserJson never gets null here, because new JSONObject either returns an
				// object or throws.
				user = parseUserJson(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return user;
	}

	/**
	 * 解析用户
	 */
	private static WeiboUser parseUserJson(JSONObject json){
		// The nested status is parsed from this same object by parseStatusJson, which looks up the
		// status key itself.
		if(json==null) return null;
		return new WeiboUserBuilder()
			.setId(json.optLong("id"))
			.setIdStr(json.optString("idstr"))
			.setUserClass(json.optInt("class"))
			.setScreenName(json.optString("screen_name"))
			.setName(json.optString("name"))
			.setProvince(json.optString("province"))
			.setCity(json.optString("city"))
			.setLocation(json.optString("location"))
			.setDescription(json.optString("description"))
			.setUrl(json.optString("url"))
			.setProfileImageUrl(json.optString("profile_image_url"))
			.setDomain(json.optString("domain"))
			.setWeihao(json.optString("weihao"))
			.setGender(json.optString("gender"))
			.setFollowersCount(json.optInt("followers_count"))
			.setFriendsCount(json.optInt("friends_count"))
			.setStatusesCount(json.optInt("statuses_count"))
			.setFavouritesCount(json.optInt("favourites_count"))
			.setCreatedAt(json.optString("created_at"))
			.setFollowing(json.optBoolean("following"))
			.setAllowAllActMsg(json.optBoolean("allow_all_act_msg"))
			.setGeoEnabled(json.optBoolean("geo_enabled"))
			.setVerified(json.optBoolean("verified"))
			.setVerifiedType(json.optInt("verified_type"))
			.setRemark(json.optString("remark"))
			.setStatus(parseStatusJson(json))
			.setAllowAllComment(json.optBoolean("allow_all_comment"))
			.setAvatarLarge(json.optString("avatar_large"))
			.setAvatarHd(json.optString("avatar_hd"))
			.setVerifiedReason(json.optString("verified_reason"))
			.setFollowMe(json.optBoolean("follow_me"))
			.setOnlineStatus(json.optInt("online_status"))
			.setBiFollowersCount(json.optInt("bi_followers_count"))
			.setLang(json.optString("lang"))
			.setStar(json.optInt("star"))
			.setMbtype(json.optInt("mbtype"))
			.setMbrank(json.optInt("mbrank"))
			.setBlockWord(json.optInt("block_word"))
			.build();
	}
	
	/**
	 * 解析状态
	 */
	private static WeiboStatus parseStatusJson(JSONObject json){
		// The parameter is rebound to the nested status object; when status is absent or not an
		// object, the user's status is null.
		json = json.optJSONObject("status");
		if(json==null) return null;
		return new WeiboStatusBuilder()
			.setCreatedAt(json.optString("created_at"))
			.setId(json.optLong("id"))
			.setMid(json.optString("mid"))
			.setIdStr(json.optString("idstr"))
			.setText(json.optString("text"))
			.setSource(json.optString("source"))
			.setFavorited(json.optBoolean("favorited"))
			.setTruncated(json.optBoolean("truncated"))
			.setInReplyToStatusId(json.optString("in_reply_to_status_id"))
			.setInReplyToScreenName(json.optString("in_reply_to_screen_name"))
			.setPicUrls(parsePicUrls(json))
			.setThumbnailPic(json.optString("thumbnail_pic"))
			.setBmiddlePic(json.optString("bmiddle_pic"))
			.setOriginalPic(json.optString("original_pic"))
			.setGeo(json.optString("geo"))
			.setRepostsCount(json.optInt("reposts_count"))
			.setCommentsCount(json.optInt("comments_count"))
			.setAttitudesCount(json.optInt("attitudes_count"))
			.setMlevel(json.optInt("mlevel"))
			.setVisible(parseVisible(json))
			.build();
	}
	
	/**
	 * 解析微博图片URL
	 */
	private static List<String> parsePicUrls(JSONObject json){
		// A missing pic_urls gives null, while an empty array gives an empty list. Entries that
		// are not objects are skipped, and an entry without thumbnail_pic adds "":
		// [{"thumbnail_pic":"a"}, 5, {}] yields ["a", ""].
		JSONArray jsonArray = json.optJSONArray("pic_urls");
		if(jsonArray == null) return null;
		int size = jsonArray.length();
		List<String> ret = new ArrayList<String>();
		for (int i = 0; i < size; i++) {
			JSONObject jsonObject = jsonArray.optJSONObject(i);
			if(jsonObject==null)continue;
			String thumbnail_pic =jsonObject.optString("thumbnail_pic");
			ret.add(thumbnail_pic);
		}
		return ret;
	}
	
	/**
	 * 解析可见性
	 */
	private static Visibility parseVisible(JSONObject json){
		// An absent visible gives null; a missing type or list_id inside it defaults to 0, so
		// {"visible":{}} yields Visibility(0, 0).
		json = json.optJSONObject("visible");
		if(json==null) return null;
		int type = json.optInt("type");
		int listId = json.optInt("list_id");
		return new Visibility(type, listId);
	}
}
