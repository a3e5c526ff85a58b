// Stand-in for the social services: watch actions and the friends' activity feed (social.example
// /vw/v1: acts, follow and unfollow, follow and follower lists, friend search by phone or name,
// friends' comments on a video, the invitation page), and the friend service (api.social.example /friend/v1: follow,
// unfollow, following and followers paged, relation and third-party checks). Follow and unfollow
// (by the user whose Authorization token they carry) change the lists that both answer from; an
// act that is added is in the feed after. Users, relations and acts come from the data folder's user/ files and are kept in memory.
// The comment feed (/sc/...): a video's comments and replies (the acts' comments to start with),
// posting, praise, a user's own feed, messages (replies to the user's feeds) and their new count;
// what changes a user's feed (posting, praise, the message list) needs the Authorization "tk=" token
// that the passport gave that user.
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
		// The comment and message feed (the sc hosts, /sc/v1 and /sc/v2/{platform}), on any host.
		StandInServer.register("/sc/", SocialServices::sc);
		synchronized (UserData.acts) {
			for (String[] a : UserData.acts) {
				if ("comment".equals(a[1])) {
					feeds.add(new Feed(a[0], a[2], "Comment", a[5], null, time(a[4])));
				}
			}
		}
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
			if (name.isEmpty()) {
				continue;
			}
			String found = "{}";
			for (User u : UserData.users.values()) {
				if (name.equals(u.name) || name.equals(u.phone)) {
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
			if (caller(r) != u) {
				return refused(401, "请先登录");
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

	/** An entry of the comment feed: a comment on a video (ref), or a reply to another entry (in its root's thread). */
	static final class Feed {
		final long id = UserData.nextId();
		final String user;
		final String ref;
		final String type;
		final String content;
		/** The entry replied to and the thread's first entry; 0 for a first entry. */
		final long replyTo;
		final long root;
		final long time;
		final Set<String> ups = java.util.Collections.synchronizedSet(new java.util.LinkedHashSet<String>());

		Feed(String user, String ref, String type, String content, Feed parent, long time) {
			this.user = user;
			this.ref = parent != null ? parent.ref : ref;
			this.type = type;
			this.content = content;
			this.replyTo = parent == null ? 0 : parent.id;
			this.root = parent == null ? 0 : parent.root != 0 ? parent.root : parent.id;
			this.time = time;
		}
	}

	static final List<Feed> feeds = java.util.Collections.synchronizedList(new ArrayList<Feed>());
	/** user -> how many of the messages to the user were listed to the user. */
	static final java.util.Map<String, Integer> messagesRead = new java.util.concurrent.ConcurrentHashMap<String, Integer>();

	private static long time(String date) {
		try {
			return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT).parse(date).getTime();
		} catch (Exception e) {
			return System.currentTimeMillis();
		}
	}

	private static List<Feed> feeds(java.util.function.Predicate<Feed> which) {
		List<Feed> list = new ArrayList<Feed>();
		synchronized (feeds) {
			for (Feed f : feeds) {
				if (which.test(f)) {
					list.add(f);
				}
			}
		}
		list.sort((a, b) -> Long.compare(b.id, a.id));
		return list;
	}

	private static Feed feed(long id) {
		List<Feed> found = feeds(f -> f.id == id);
		return found.isEmpty() ? null : found.get(0);
	}

	/** The user whose token the Authorization header carries ("tk=..."), or null. */
	private static User caller(Request r) {
		String auth = r.header("Authorization");
		return auth == null || !auth.startsWith("tk=") ? null : UserData.signedIn(null, auth.substring(3));
	}

	private static Reply scErr(int status, int err, String message) {
		return new Reply(status, "application/json; charset=utf-8",
				UserData.obj("err", err, "msg", message).getBytes(StandardCharsets.UTF_8));
	}

	private static Reply data(Object value) {
		return Reply.json(UserData.obj("err", 0, "msg", "", "data", value));
	}

	/**
	 * A page of the feed as FeedData reads it: mainIds, the entries (with their replies as childIds),
	 * their authors (followers), reply counts; the page after "nt" (an id), "pagesize" long, and the
	 * next page's token when there is one.
	 */
	private static Reply page(Request r, List<Feed> main) {
		long nt = -1;
		try {
			nt = Long.parseLong(r.get("nt", "-1"));
		} catch (NumberFormatException e) {
			// from the first
		}
		int size = Math.max(1, r.getInt("pagesize", PAGE));
		List<Feed> shown = new ArrayList<Feed>();
		for (Feed f : main) {
			if ((nt < 0 || f.id < nt) && shown.size() < size) {
				shown.add(f);
			}
		}
		List<Long> ids = new ArrayList<Long>();
		java.util.Map<String, Feed> items = new java.util.LinkedHashMap<String, Feed>();
		java.util.Map<Long, List<Long>> children = new java.util.HashMap<Long, List<Long>>();
		for (Feed f : shown) {
			ids.add(f.id);
			items.put(String.valueOf(f.id), f);
			List<Long> kids = new ArrayList<Long>();
			for (Feed c : feeds(x -> x.root == f.id)) {
				kids.add(0, c.id);
				items.put(String.valueOf(c.id), c);
			}
			children.put(f.id, kids);
		}
		StringBuilder entries = new StringBuilder();
		StringBuilder authors = new StringBuilder();
		StringBuilder counts = new StringBuilder();
		Set<String> named = new java.util.HashSet<String>();
		for (Feed f : items.values()) {
			List<Long> kids = children.get(f.id);
			entries.append(entries.length() > 0 ? "," : "").append(UserData.q(String.valueOf(f.id))).append(':')
					.append(UserData.obj("title", f.ref, "content", f.content, "type", f.type, "publishTime",
							String.valueOf(f.time), "likeCount", f.ups.size(), "viewCount", 0, "followerId", f.user,
							"refId", f.ref, "childIds", UserData.raw(UserData.arr(kids == null ? new ArrayList<Long>() : kids))));
			counts.append(counts.length() > 0 ? "," : "").append(UserData.q(String.valueOf(f.id))).append(':')
					.append(feeds(x -> x.root == f.id).size());
			User who = UserData.named(f.user);
			if (who != null && named.add(who.name)) {
				authors.append(authors.length() > 0 ? "," : "").append(UserData.q(who.name)).append(':')
						.append(UserData.obj("name", who.name, "nickname", who.nickname, "avatar", AccountServices.faceUrl(who)));
			}
		}
		boolean more = !shown.isEmpty() && main.indexOf(shown.get(shown.size() - 1)) < main.size() - 1;
		String next = more ? String.valueOf(shown.get(shown.size() - 1).id) : "";
		return Reply.json(UserData.obj("err", 0, "mainIds", UserData.raw(UserData.arr(ids)), "feeds",
				UserData.raw("{" + entries + "}"), "followers", UserData.raw("{" + authors + "}"), "counts",
				UserData.raw("{" + counts + "}"), "nextToken", next, "cursor", next));
	}

	/** Replies by others to a user's feeds, newest first. */
	private static List<Feed> messages(String user) {
		return feeds(f -> !f.user.equals(user) && f.replyTo != 0 && feed(f.replyTo) != null
				&& feed(f.replyTo).user.equals(user));
	}

	/** /sc/v1/... and /sc/v2/{platform}/...: ref/{id}/feed[/top|/invoke/getcount|/{feedid}], feed/info[/{id}/invoke/up|isup], user/{name}/(feed|msg)... */
	private static Reply sc(Request r) throws Exception {
		String[] p = r.path.split("/");
		int at = "v1".equals(p.length > 2 ? p[2] : "") ? 3 : 4;
		List<String> rest = new ArrayList<String>();
		for (int i = at; i < p.length; i++) {
			rest.add(URLDecoder.decode(p[i], "UTF-8"));
		}
		String route = rest.isEmpty() ? "" : rest.get(0);
		if ("ref".equals(route) && rest.size() >= 3) {
			String ref = rest.get(1);
			List<Feed> roots = feeds(f -> f.root == 0 && ref.equals(f.ref));
			String tail = String.join("/", rest.subList(3, rest.size()));
			if (tail.isEmpty()) {
				return page(r, roots);
			}
			if ("invoke/getcount".equals(tail)) {
				return data(roots.size());
			}
			if (!"top".equals(tail)) {
				// one entry with its replies (CommentItemView's expand reads its childIds)
				long id = Long.parseLong(tail);
				return page(r, feeds(f -> f.id == id));
			}
			List<Long> ids = new ArrayList<Long>();
			roots.sort((a, b) -> b.ups.size() - a.ups.size());
			for (Feed f : roots.subList(0, Math.min(3, roots.size()))) {
				if (!f.ups.isEmpty()) {
					ids.add(f.id);
				}
			}
			return data(UserData.raw(UserData.arr(ids)));
		}
		if ("feed".equals(route) && rest.size() >= 2 && "info".equals(rest.get(1))) {
			if (rest.size() == 2 && "GET".equals(r.method)) {
				Set<String> wanted = new java.util.HashSet<String>(java.util.Arrays.asList(r.get("feedids", "").split(",")));
				return page(r, feeds(f -> wanted.contains(String.valueOf(f.id))));
			}
			User u = caller(r);
			if (u == null) {
				return scErr(401, 401, "请先登录");
			}
			if (rest.size() == 2) {
				org.json.JSONObject body = new org.json.JSONObject(new String(r.body, StandardCharsets.UTF_8));
				String content = body.optString("content").trim();
				String type = body.optString("type", "Comment");
				if ("Comment".equals(type) && content.isEmpty()) {
					return scErr(200, 2, "内容不能为空");
				}
				long replyTo = body.optLong("replyId", 0);
				Feed parent = replyTo == 0 ? null : feed(replyTo);
				if (replyTo != 0 && parent == null) {
					return scErr(200, 3, "回复的评论不存在");
				}
				Feed made = new Feed(u.name, body.optString("refId"), type, content, parent, System.currentTimeMillis());
				feeds.add(made);
				return data(made.id);
			}
			Feed f = feed(Long.parseLong(rest.get(2)));
			if (f == null) {
				return scErr(404, 404, "动态不存在");
			}
			if (rest.size() > 4 && "up".equals(rest.get(4))) {
				f.ups.add(u.name);
				return data(f.ups.size());
			}
			return data(f.ups.contains(u.name) ? 1 : 0);
		}
		if ("user".equals(route) && rest.size() >= 3) {
			User owner = UserData.named(rest.get(1));
			if (owner == null) {
				return scErr(404, 404, "用户不存在");
			}
			String tail = String.join("/", rest.subList(2, rest.size()));
			if (tail.startsWith("msg")) {
				User u = caller(r);
				if (u != owner) {
					return scErr(401, 401, "请先登录");
				}
				List<Feed> messages = messages(owner.name);
				if (tail.equals("msg/invoke/getnewcount")) {
					return data(Math.max(0, messages.size() - messagesRead.getOrDefault(owner.name, 0)));
				}
				messagesRead.put(owner.name, messages.size());
				return page(r, messages);
			}
			List<Feed> own = feeds(f -> f.user.equals(owner.name));
			if (tail.equals("feed/invoke/getcount")) {
				// the first version answers the bare number
				return at == 3 ? Reply.text("text/plain", String.valueOf(own.size())) : data(own.size());
			}
			if (tail.equals("feed/recent")) {
				String target = r.get("targetid", "");
				return page(r, target.isEmpty() ? own : feeds(f -> f.user.equals(owner.name) && target.equals(f.ref)));
			}
			return page(r, own);
		}
		return null;
	}
}
