// Stand-in for the social services: watch actions and the friends' activity feed (social.example
// /vw/v1: acts, follow and unfollow, follow and follower lists, friend search by phone or name,
// friends' comments on a video, the invitation page), and the friend service (api.social.example /friend/v1: follow,
// unfollow, following and followers paged, relation and third-party checks). Follow and unfollow
// change the lists that both answer from; an act that is added is in the feed after. Users,
// relations and acts come from the data folder's user/ files and are kept in memory.
package com.zalnera.standin.server;

import com.zalnera.standin.server.StandInServer.Reply;
import com.zalnera.standin.server.StandInServer.Request;
import com.zalnera.standin.server.UserData.User;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SocialServices {

	private static final String[] VW = { "social.example" };
	private static final int PAGE = 20;

	private SocialServices() {
	}

	static void register() {
		UserData.on(VW, "/vw/v1/video/act/add", SocialServices::addAct);
		UserData.on(VW, "/vw/v1/video/act/getfriendact", r -> acts(r, true));
		UserData.on(VW, "/vw/v1/video/act/getmyact", r -> acts(r, false));
		UserData.on(VW, "/vw/v1/user/follow", r -> follow(r, true));
		UserData.on(VW, "/vw/v1/user/unfollow", r -> follow(r, false));
		UserData.on(VW, "/vw/v1/user/getfollowlist", r -> userList(r, "followlist", true));
		UserData.on(VW, "/vw/v1/user/getfollowedlist", r -> userList(r, "followedlist", false));
		UserData.on(VW, "/vw/v1/video/bot/followall", SocialServices::followAll);
		UserData.on(VW, "/vw/v1/user/getuserinfobyphonenum", SocialServices::byPhone);
		UserData.on(VW, "/vw/v1/user/getuserinfobyloginnames", SocialServices::byNames);
		UserData.on(VW, "/vw/v1/video/getfriendcomment", SocialServices::friendComments);
		StandInServer.register("api.social.example/friend/v1/user/", SocialServices::friend);
		StandInServer.register("friend.videoapp.example/", r -> Reply.text("text/html; charset=utf-8",
				"<html><head><meta charset=\"utf-8\"></head><body><h3>邀请好友</h3><p>下载客户端，和好友一起看视频</p></body></html>"));
	}

	static String profile(User u) {
		return UserData.obj("username", u.name, "nickname", u.nickname, "usericon", AccountServices.faceUrl(u));
	}

	private static Reply err(int err, String data) {
		return Reply.json(UserData.obj("err", err, "data", data));
	}

	/** A watch, comment or share act of a signed-in user. */
	private static Reply addAct(Request r) {
		User u = UserData.signedIn(r.get("username"), r.get("token"));
		if (u == null) {
			return err(1, "请先登录");
		}
		String vid = r.get("vid", "");
		if (vid.isEmpty()) {
			return err(2, "缺少视频");
		}
		synchronized (UserData.acts) {
			UserData.acts.add(new String[] { u.name, r.get("act", "watch"), vid, r.get("title", ""), UserData.now(),
					r.get("text", ""), r.get("pic", ""), r.get("vtime", "0") });
		}
		return err(0, "ok");
	}

	/** The acts of the user's friends (or the user's own), newest first, before startdate, a page at a time. */
	private static Reply acts(Request r, boolean friends) {
		User u = UserData.named(r.get("username"));
		if (u == null) {
			return err(2, "用户不存在");
		}
		Set<String> whose = friends ? UserData.following(u.name) : java.util.Collections.singleton(u.name);
		String before = r.get("startdate", "");
		List<String[]> picked = new ArrayList<String[]>();
		synchronized (UserData.acts) {
			for (String[] a : UserData.acts) {
				if (whose.contains(a[0]) && (before.isEmpty() || a[4].compareTo(before) < 0)) {
					picked.add(a);
				}
			}
		}
		picked.sort((a, b) -> b[4].compareTo(a[4]));
		List<String> items = new ArrayList<String>();
		for (String[] a : picked.subList(0, Math.min(PAGE, picked.size()))) {
			User who = UserData.named(a[0]);
			items.add(UserData.obj("username", a[0], "nickname", who == null ? a[0] : who.nickname, "usericon",
					who == null ? "" : AccountServices.faceUrl(who), "act", a[1], "vid", a[2], "title", a[3],
					"date", a[4], "text", a[5], "pic", a.length > 6 ? a[6] : ""));
		}
		return Reply.json(UserData.obj("err", 0, "data", "", "acts", UserData.raw(UserData.arr(wrap(items)))));
	}

	private static List<UserData.Raw> wrap(List<String> items) {
		List<UserData.Raw> raw = new ArrayList<UserData.Raw>();
		for (String item : items) {
			raw.add(UserData.raw(item));
		}
		return raw;
	}

	private static Reply follow(Request r, boolean on) {
		User u = UserData.named(r.get("username"));
		User target = UserData.named(r.get("followusername"));
		if (u == null || target == null) {
			return err(2, "用户不存在");
		}
		if (u == target) {
			return err(3, "不能关注自己");
		}
		if (on) {
			UserData.following(u.name).add(target.name);
		} else {
			UserData.following(u.name).remove(target.name);
		}
		return err(0, on ? "关注成功" : "已取消关注");
	}

	private static Reply userList(Request r, String key, boolean following) {
		User u = UserData.named(r.get("username"));
		if (u == null) {
			return err(2, "用户不存在");
		}
		List<String> items = new ArrayList<String>();
		for (String name : following ? new ArrayList<String>(UserData.following(u.name)) : UserData.followers(u.name)) {
			User who = UserData.named(name);
			if (who != null) {
				items.add(profile(who));
			}
		}
		return Reply.json(UserData.obj("err", 0, "data", "", key, UserData.raw(UserData.arr(wrap(items)))));
	}

	/** Follows back every follower of the user. */
	private static Reply followAll(Request r) {
		User u = UserData.named(r.get("username"));
		if (u == null) {
			return err(2, "用户不存在");
		}
		int added = 0;
		for (String name : UserData.followers(u.name)) {
			if (UserData.following(u.name).add(name)) {
				added++;
			}
		}
		return err(0, String.valueOf(added));
	}

	private static Reply byPhone(Request r) {
		String phone = r.get("phonenum", "");
		for (User u : UserData.users.values()) {
			if (!phone.isEmpty() && phone.equals(u.phone)) {
				return Reply.json(UserData.obj("err", 0, "data", "", "userinfo", UserData.raw(profile(u))));
			}
		}
		return err(1, "没有找到该用户");
	}

	/** One entry per name asked (user name or phone), empty for a name that is nobody's. */
	private static Reply byNames(Request r) {
		List<String> items = new ArrayList<String>();
		for (String name : r.get("loginnames", "").split(",")) {
			String found = "{}";
			for (User u : UserData.users.values()) {
				if (!name.isEmpty() && (name.equals(u.name) || name.equals(u.phone))) {
					found = profile(u);
				}
			}
			items.add(found);
		}
		return Reply.json(UserData.obj("err", 0, "data", "", "userinfo", UserData.raw(UserData.arr(wrap(items)))));
	}

	/** Comments on a video by the user and the users followed. */
	private static Reply friendComments(Request r) {
		User u = UserData.named(r.get("username"));
		if (u == null) {
			return err(2, "用户不存在");
		}
		String vid = r.get("vid", "");
		Set<String> whose = new java.util.HashSet<String>(UserData.following(u.name));
		whose.add(u.name);
		List<String> items = new ArrayList<String>();
		synchronized (UserData.acts) {
			for (String[] a : UserData.acts) {
				if ("comment".equals(a[1]) && vid.equals(a[2]) && whose.contains(a[0])) {
					User who = UserData.named(a[0]);
					items.add(UserData.obj("username", a[0], "nickname", who == null ? a[0] : who.nickname,
							"usericon", who == null ? "" : AccountServices.faceUrl(who), "vtime",
							UserData.raw(a.length > 7 && a[7].matches("\\d+") ? a[7] : "0"), "text", a[5]));
				}
			}
		}
		return Reply.json(UserData.obj("err", 0, "data", "", "comments", UserData.raw(UserData.arr(wrap(items)))));
	}

	private static Reply ok(String message) {
		return Reply.json(UserData.obj("resStatus", "200", "resCode", "0", "msg", message));
	}

	private static Reply refused(int status, String message) {
		return new Reply(200, "application/json; charset=utf-8", UserData.obj("resStatus", String.valueOf(status),
				"resCode", "1", "msg", message).getBytes(StandardCharsets.UTF_8));
	}

	/** 0 none, 1 each other, 2 following only: as the app's follower lists read it. */
	static int relation(String user, String other) {
		boolean out = UserData.following(user).contains(other);
		boolean in = UserData.following(other).contains(user);
		return out && in ? 1 : out ? 2 : 0;
	}

	/** /friend/v1/user/{user}/(follow[/{target}] | followby | follow/invoke/checkup | third/invoke/checkup). */
	private static Reply friend(Request r) throws Exception {
		String[] p = r.path.substring(r.path.indexOf("/user/") + 6).split("/");
		User u = UserData.named(URLDecoder.decode(p[0], "UTF-8"));
		if (u == null) {
			return refused(404, "用户不存在");
		}
		String rest = String.join("/", java.util.Arrays.asList(p).subList(1, p.length));
		if (rest.startsWith("follow/invoke/checkup")) {
			StringBuilder map = new StringBuilder("{");
			for (String id : strings(r.body)) {
				map.append(map.length() > 1 ? "," : "").append(UserData.q(id)).append(':').append(relation(u.name, id));
			}
			return Reply.json("{\"mapRelation\":" + map.append('}') + "}");
		}
		if (rest.startsWith("third/invoke/checkup")) {
			StringBuilder third = new StringBuilder("{");
			StringBuilder rel = new StringBuilder("{");
			String type = r.get("snstype", "");
			for (String id : r.get("snsids", "").split(",")) {
				User who = UserData.named(type + "_" + id);
				if (!id.isEmpty() && who != null) {
					third.append(third.length() > 1 ? "," : "").append(UserData.q(id)).append(':').append(UserData.q(who.name));
					rel.append(rel.length() > 1 ? "," : "").append(UserData.q(who.name)).append(':')
							.append(relation(u.name, who.name));
				}
			}
			return Reply.json(UserData.obj("userName", u.name, "mapThirdUser", UserData.raw(third + "}"),
					"mapRelation", UserData.raw(rel + "}")));
		}
		if (rest.startsWith("follow/")) {
			User target = UserData.named(URLDecoder.decode(p[2], "UTF-8"));
			if (target == null) {
				return refused(404, "用户不存在");
			}
			if ("DELETE".equals(r.method)) {
				UserData.following(u.name).remove(target.name);
				return ok("已取消关注");
			}
			if (target == u) {
				return refused(400, "不能关注自己");
			}
			UserData.following(u.name).add(target.name);
			return ok("关注成功");
		}
		List<String> names = rest.startsWith("followby") ? UserData.followers(u.name)
				: new ArrayList<String>(UserData.following(u.name));
		int size = r.getInt("pagesize", PAGE);
		int from = names.indexOf(r.get("vid", "")) + 1;
		List<String> items = new ArrayList<String>();
		String last = "";
		for (String name : names.subList(Math.min(from, names.size()), Math.min(from + Math.max(size, 1), names.size()))) {
			User who = UserData.named(name);
			if (who != null) {
				items.add(UserData.obj("userName", who.name, "nickName", who.nickname, "iconUrl",
						AccountServices.faceUrl(who)));
				last = who.name;
			}
		}
		return Reply.json(UserData.obj("versionId", last, "allUsers", UserData.raw(UserData.arr(wrap(items)))));
	}

	/** The string values of a JSON array body. */
	static List<String> strings(byte[] body) {
		List<String> list = new ArrayList<String>();
		Matcher m = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(new String(body, StandardCharsets.UTF_8));
		while (m.find()) {
			list.add(m.group(1).replace("\\\"", "\"").replace("\\\\", "\\"));
		}
		return list;
	}
}
