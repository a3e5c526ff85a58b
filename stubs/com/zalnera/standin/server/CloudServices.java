// Stand-in for the personal cloud: account info and creation, invite codes, folder metadata (with
// its files), create and delete, star lists, cloud play history and upload lists, file lookup by
// id, shares, and uploads: the upload is registered, its missing ranges are handed out, the blocks
// the app sends are kept at their offsets, the md5 the app reports is checked against them, and the
// finished file is listed with its size and md5 afterwards. Also the favourites and recent-play
// sync (sync.vendor.example /v5, by the user whose token it carries): what is posted is returned on the next fetch. Files come from the
// data folder's user/cloud.txt; everything else is kept in memory for the server's run.
package com.zalnera.standin.server;

import com.zalnera.standin.server.StandInServer.Reply;
import com.zalnera.standin.server.StandInServer.Request;
import com.zalnera.standin.server.UserData.CloudFile;
import com.zalnera.standin.server.UserData.User;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CloudServices {

	private static final String[] CLOUD = { "api.cloud.example", "cloud.videoapp.example", "api.vendor.example",
			"api.uploads.example" };
	private static final String STORAGE = "api.storage.example";
	private static final int BLOCK = 256 * 1024;
	private static final long KEEP_LIMIT = 64L * 1024 * 1024;
	private static final long SPACE = 10L * 1024 * 1024 * 1024;

	/** Users with a cloud account. */
	static final Set<String> accounts = ConcurrentHashMap.newKeySet();
	/** user -> recently played file ids, newest first. */
	static final Map<String, List<Long>> recent = new ConcurrentHashMap<String, List<Long>>();
	/** file id -> the blocks received, for uploads under way. */
	static final Map<Long, BitSet> blocks = new ConcurrentHashMap<Long, BitSet>();
	/** file id -> the feature the upload was registered with. */
	static final Map<Long, String> features = new ConcurrentHashMap<Long, String>();
	/** user/type -> cid -> the record posted, as JSON. */
	static final Map<String, Map<String, String>> synced = new ConcurrentHashMap<String, Map<String, String>>();

	private CloudServices() {
	}

	static void register() {
		for (String user : UserData.cloud.keySet()) {
			accounts.add(user);
		}
		UserData.on(CLOUD, "/usercloud/v1/account/info", CloudServices::accountInfo);
		UserData.on(CLOUD, "/usercloud/v2/account/info", CloudServices::accountInfo);
		UserData.on(CLOUD, "/usercloud/v1/account/create", CloudServices::createAccount);
		UserData.on(CLOUD, "/userinvite/v1/users/info", CloudServices::inviteInfo);
		UserData.on(CLOUD, "/userinvite/v1/users/verify", CloudServices::inviteVerify);
		UserData.on(CLOUD, "/usercloud/v1/data/metadata", CloudServices::metadata);
		UserData.on(CLOUD, "/usercloud/v1/fileops/create", CloudServices::create);
		UserData.on(CLOUD, "/usercloud/v1/fileops/delete", CloudServices::delete);
		UserData.on(CLOUD, "/usercloud/v1/fileops/batchDelete", CloudServices::batchDelete);
		UserData.on(CLOUD, "/usercloud/v1/history/list", CloudServices::historyList);
		UserData.on(CLOUD, "/usercloud/v2/history/add", CloudServices::historyAdd);
		UserData.on(CLOUD, "/usercloud/v1/history/delete", CloudServices::historyDelete);
		UserData.on(CLOUD, "/usercloud/v1/data/metaidpid", CloudServices::byIds);
		UserData.on(CLOUD, "/usercloud/v2/share/gen", CloudServices::share);
		UserData.on(CLOUD, "/usercloud/v1/fileops/upload", CloudServices::upload);
		UserData.on(CLOUD, "/usercloud/v1/data/progress", CloudServices::progress);
		StandInServer.register(STORAGE + "/fsvc/1/", CloudServices::storage);
		StandInServer.register("sync.vendor.example/v5/", CloudServices::sync);
	}

	private static Reply answer(int code, String message, Object result) {
		return Reply.json(UserData.obj("errorCode", code, "message", message, "result", result));
	}

	private static Reply badToken() {
		return answer(3, "登录已失效，请重新登录", UserData.raw("{}"));
	}

	private static User user(Request r) {
		String token = r.get("token");
		try {
			return UserData.signedIn(r.get("username"), token == null ? null : URLDecoder.decode(token, "UTF-8"));
		} catch (Exception e) {
			return UserData.signedIn(r.get("username"), token);
		}
	}

	private static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
	}

	private static boolean complete(CloudFile f) {
		BitSet got = blocks.get(f.id);
		return got == null || got.cardinality() >= blockCount(f);
	}

	private static int blockCount(CloudFile f) {
		return (int) Math.max(1, (f.size + BLOCK - 1) / BLOCK);
	}

	private static long received(CloudFile f) {
		BitSet got = blocks.get(f.id);
		if (got == null) {
			return f.size;
		}
		long n = 0;
		for (int i = got.nextSetBit(0); i >= 0; i = got.nextSetBit(i + 1)) {
			n += Math.min(BLOCK, f.size - (long) i * BLOCK);
		}
		return n;
	}

	private static CloudFile parent(String user, CloudFile f) {
		String p = f.isDir() ? f.path.substring(0, f.path.length() - 1) : f.path;
		return UserData.files(user).get(p.substring(0, p.lastIndexOf('/') + 1));
	}

	/** A file as the file-list parsers read it. */
	static String item(String user, CloudFile f) {
		CloudFile up = parent(user, f);
		boolean done = complete(f);
		return UserData.obj("id", f.id, "fileId", f.id, "pid", up == null ? 0 : up.id, "name",
				AccountServices.enc(f.name()), "path", f.path, "isDir", f.isDir(), "size", f.size, "md5", f.md5,
				"isStar", f.star, "createTime", time(f.created), "updateTime", time(f.created), "status",
				f.isDir() || done ? 200 : 0, "finish", received(f), "fileType", f.isDir() ? 0 : 1,
				"feature_zalnera", features.getOrDefault(f.id, ""), "default_img", "", "imgs", "");
	}

	/** A history record (star, upload or recently list). */
	private static String record(String user, CloudFile f, String type) {
		CloudFile up = parent(user, f);
		return UserData.obj("type", type, "path", f.path, "star", f.star, "metaid", f.id, "fid", f.id, "meta_pid",
				up == null ? 0 : up.id, "create_time", f.created, "status", complete(f) ? 200 : 0, "md5", f.md5,
				"file_name", f.name(), "file_size", f.size, "zalnera_feature", features.getOrDefault(f.id, ""),
				"defaultImage", "", "images", "", "localPath", "", "machineType", "Aphone");
	}

	private static Reply accountInfo(Request r) {
		User u = user(r);
		if (u == null) {
			return badToken();
		}
		if (!accounts.contains(u.name)) {
			return answer(404, "云账号不存在", UserData.raw("{}"));
		}
		int files = 0;
		long used = 0;
		for (CloudFile f : new ArrayList<CloudFile>(UserData.files(u.name).values())) {
			if (!f.isDir()) {
				files++;
				used += f.size;
			}
		}
		return answer(0, "", UserData.raw(UserData.obj("username", u.name, "fileNum", files, "spaceSize", SPACE,
				"usedSize", used, "createTime", UserData.today())));
	}

	private static Reply createAccount(Request r) {
		User u = user(r);
		if (u == null) {
			return badToken();
		}
		if (!accounts.add(u.name)) {
			return answer(1, "云账号已存在", UserData.raw("{}"));
		}
		UserData.files(u.name);
		return answer(0, "", UserData.raw(UserData.obj("username", u.name)));
	}

	/** The user's own invite codes, made from the name; none is used yet. */
	private static List<String> inviteCodes(String user) {
		List<String> codes = new ArrayList<String>();
		String md5 = UserData.md5(user.getBytes(StandardCharsets.UTF_8));
		for (int i = 0; i < 3; i++) {
			codes.add(md5.substring(i * 6, i * 6 + 6).toUpperCase(Locale.ROOT));
		}
		return codes;
	}

	private static Reply inviteInfo(Request r) {
		User u = user(r);
		if (u == null) {
			return badToken();
		}
		StringBuilder map = new StringBuilder("{");
		int i = 0;
		for (String code : inviteCodes(u.name)) {
			map.append(i > 0 ? "," : "").append(UserData.q(String.valueOf(i))).append(':').append(UserData.obj("id",
					i + 1, "is_submit", false, "code", code, "get_time", System.currentTimeMillis()));
			i++;
		}
		return answer(0, "", UserData.raw(UserData.obj("use_code", "", "user_name", u.name, "map",
				UserData.raw(map.append('}').toString()))));
	}

	/** An invite code works when it is another registered user's; it opens the user's cloud account. */
	private static Reply inviteVerify(Request r) {
		User u = user(r);
		if (u == null) {
			return badToken();
		}
		String code = r.get("code", "").toUpperCase(Locale.ROOT);
		for (String other : UserData.users.keySet()) {
			if (!other.equals(u.name) && inviteCodes(other).contains(code)) {
				accounts.add(u.name);
				return answer(0, "邀请码验证成功", UserData.raw("{}"));
			}
		}
		return answer(1, "邀请码无效", UserData.raw("{}"));
	}

	/** A folder and its content as CloudRequestHandler reads it; all levels when isRecur is true. */
	private static String node(String user, CloudFile f, int level, boolean recur) {
		StringBuilder content = new StringBuilder("[");
		if (f.isDir() && (level == 0 || recur)) {
			for (CloudFile child : new ArrayList<CloudFile>(UserData.files(user).values())) {
				CloudFile up = parent(user, child);
				if (up == f && child != f) {
					content.append(content.length() > 1 ? "," : "").append(node(user, child, level + 1, recur));
				}
			}
		}
		return UserData.obj("isDir", f.isDir(), "level", level, "name", AccountServices.enc(f.name()), "path",
				AccountServices.enc(f.path), "size", f.size, "updateTime", time(f.created), "localPath", "",
				"status", f.isDir() || complete(f) ? 200 : 0, "channelID", f.id, "default_img", "", "md5", f.md5,
				"content", UserData.raw(content.append(']').toString()));
	}

	private static Reply metadata(Request r) {
		User u = user(r);
		if (u == null) {
			return badToken();
		}
		String path = r.get("path", "/");
		if (!path.endsWith("/")) {
			path += "/";
		}
		CloudFile dir = "/".equals(path) ? new CloudFile(0, "/") : UserData.files(u.name).get(path);
		if (dir == null) {
			return answer(404, "文件夹不存在", UserData.raw("{}"));
		}
		if ("/".equals(path)) {
			UserData.files(u.name).putIfAbsent("/", dir);
			dir = UserData.files(u.name).get("/");
		}
		return answer(0, "", UserData.raw(node(u.name, dir, 0, "true".equals(r.get("isRecur")))));
	}

	/** Creates a file entry (or a folder when isDir is true) at path/name. */
	private static Reply create(Request r) {
		User u = user(r);
		if (u == null) {
			return badToken();
		}
		String dir = r.get("path", "/");
		boolean isDir = "true".equals(r.get("isDir"));
		String name = r.get("name", "");
		if (name.isEmpty()) {
			return answer(4, "文件名不能为空", UserData.raw("{}"));
		}
		String path = (dir.endsWith("/") ? dir : dir + "/") + name + (isDir ? "/" : "");
		if (UserData.files(u.name).containsKey(path) && !"true".equals(r.get("isOverLap"))) {
			return answer(5, "文件已存在", UserData.raw("{}"));
		}
		CloudFile f = UserData.addFile(u.name, path);
		f.size = isDir ? 0 : r.getInt("size", 0);
		return answer(0, "", UserData.raw(item(u.name, f)));
	}

	/** Removes a file, or a folder with all it holds. */
	private static boolean remove(String user, String path) {
		Map<String, CloudFile> files = UserData.files(user);
		final CloudFile f = files.containsKey(path) ? files.get(path) : files.get(path + "/");
		if (f == null || "/".equals(f.path)) {
			return false;
		}
		synchronized (files) {
			files.keySet().removeIf(p -> p.equals(f.path) || (f.isDir() && p.startsWith(f.path)));
		}
		return true;
	}

	private static Reply delete(Request r) {
		User u = user(r);
		if (u == null) {
			return badToken();
		}
		return remove(u.name, r.get("path", "")) ? answer(0, "", UserData.raw("{}"))
				: answer(404, "文件不存在", UserData.raw("{}"));
	}

	private static Reply batchDelete(Request r) {
		User u = user(r);
		if (u == null) {
			return badToken();
		}
		int n = 0;
		for (String path : SocialServices.strings(r.get("pathArray", "[]").getBytes(StandardCharsets.UTF_8))) {
			if (remove(u.name, path)) {
				n++;
			}
		}
		return n == 0 ? answer(404, "文件不存在", UserData.raw("{}")) : answer(0, "", UserData.raw(UserData.obj("count", n)));
	}

	private static CloudFile byId(String user, long id) {
		for (CloudFile f : new ArrayList<CloudFile>(UserData.files(user).values())) {
			if (f.id == id) {
				return f;
			}
		}
		return null;
	}

	/** The ids ("id" values, or bare numbers) of a JSON array parameter. */
	private static List<Long> ids(String json) {
		List<Long> ids = new ArrayList<Long>();
		Matcher m = Pattern.compile("\"id\"\\s*:\\s*\"?(\\d+)|(?<=[\\[,])\\s*(\\d+)").matcher(json == null ? "" : json);
		while (m.find()) {
			ids.add(Long.valueOf(m.group(1) != null ? m.group(1) : m.group(2)));
		}
		return ids;
	}

	private static Reply historyList(Request r) {
		User u = user(r);
		if (u == null) {
			return badToken();
		}
		String type = r.get("type", "recently");
		List<String> items = new ArrayList<String>();
		if ("recently".equals(type)) {
			for (long id : new ArrayList<Long>(recent.getOrDefault(u.name, new ArrayList<Long>()))) {
				CloudFile f = byId(u.name, id);
				if (f != null) {
					items.add(record(u.name, f, type));
				}
			}
		} else {
			for (CloudFile f : new ArrayList<CloudFile>(UserData.files(u.name).values())) {
				if (!f.isDir() && ("upload".equals(type) || f.star)) {
					items.add(record(u.name, f, type));
				}
			}
		}
		return answer(0, "", UserData.raw("[" + String.join(",", items) + "]"));
	}

	/** Stars files or marks them played (the items' ids); uploads are listed by being uploaded. */
	private static Reply historyAdd(Request r) {
		User u = user(r);
		if (u == null) {
			return badToken();
		}
		String type = r.get("type", "recently");
		int n = 0;
		for (long id : ids(r.get("pathArray"))) {
			CloudFile f = byId(u.name, id);
			if (f == null) {
				continue;
			}
			n++;
			if ("star".equals(type)) {
				f.star = true;
			} else if ("recently".equals(type)) {
				List<Long> list = recent.computeIfAbsent(u.name, k -> new ArrayList<Long>());
				synchronized (list) {
					list.remove(id);
					list.add(0, id);
				}
			}
		}
		return n == 0 ? answer(404, "文件不存在", UserData.raw("[]")) : answer(0, "", UserData.raw("[]"));
	}

	private static Reply historyDelete(Request r) {
		User u = user(r);
		if (u == null) {
			return badToken();
		}
		String type = r.get("type", "recently");
		for (long id : ids(r.get("metaidArray"))) {
			CloudFile f = byId(u.name, id);
			if ("star".equals(type) && f != null) {
				f.star = false;
			} else if ("recently".equals(type)) {
				List<Long> list = recent.getOrDefault(u.name, new ArrayList<Long>());
				synchronized (list) {
					list.remove(id);
				}
			} else if ("upload".equals(type) && f != null) {
				remove(u.name, f.path);
			}
		}
		return answer(0, "", UserData.raw("[]"));
	}

	/** Files by id: the result maps each id found to its item. */
	private static Reply byIds(Request r) {
		User u = user(r);
		if (u == null) {
			return badToken();
		}
		StringBuilder map = new StringBuilder("{");
		for (long id : ids(r.get("idPidArray"))) {
			CloudFile f = byId(u.name, id);
			if (f != null) {
				map.append(map.length() > 1 ? "," : "").append(UserData.q(String.valueOf(id))).append(':')
						.append(item(u.name, f));
			}
		}
		return answer(0, "", UserData.raw(map.append('}').toString()));
	}

	private static long shareIds = 500;

	private static Reply share(Request r) {
		User u = user(r);
		if (u == null) {
			return badToken();
		}
		List<Long> ids = ids(r.get("pathArray"));
		List<String> names = new ArrayList<String>();
		for (long id : ids) {
			CloudFile f = byId(u.name, id);
			if (f != null) {
				names.add(f.name());
			}
		}
		if (names.isEmpty()) {
			return answer(404, "文件不存在", UserData.raw("{}"));
		}
		boolean priv = "true".equals(r.get("is_private"));
		long id;
		synchronized (CloudServices.class) {
			id = ++shareIds;
		}
		String code = Long.toString(id * 7919, 36);
		return answer(0, "", UserData.raw(UserData.obj("name", names.get(0), "id", id, "type", 1, "password",
				priv ? code.substring(0, Math.min(4, code.length())) : "", "uid", 0, "is_private", priv, "sid", id,
				"create_time", UserData.now(), "code", code, "max_view_times", 0, "add_times", 0, "metaidList",
				ids.toString(), "expired_time", "")));
	}

	/** Registers an upload at path; a finished file with the same feature makes it done at once. */
	private static Reply upload(Request r) {
		User u = user(r);
		if (u == null) {
			return badToken();
		}
		String path = r.get("path", "");
		long size = r.getInt("size", -1);
		String feature = r.get("feature_zalnera", "");
		if (path.isEmpty() || path.endsWith("/") || size < 0) {
			return answer(4, "参数错误", UserData.raw("{}"));
		}
		CloudFile f = UserData.addFile(u.name, path);
		if (!feature.equals(features.get(f.id)) || f.size != size) {
			f.size = size;
			f.md5 = "";
			f.data = null;
			features.put(f.id, feature);
			blocks.put(f.id, new BitSet());
			CloudFile same = sameFeature(feature, f);
			if (same != null) {
				f.md5 = same.md5;
				f.data = same.data;
				blocks.remove(f.id);
			}
		}
		return answer(0, "", UserData.raw(detail(f)));
	}

	private static CloudFile sameFeature(String feature, CloudFile self) {
		if (feature.isEmpty()) {
			return null;
		}
		for (Map<String, CloudFile> files : UserData.cloud.values()) {
			for (CloudFile f : new ArrayList<CloudFile>(files.values())) {
				if (f != self && feature.equals(features.get(f.id)) && f.size == self.size && complete(f)) {
					return f;
				}
			}
		}
		return null;
	}

	private static String detail(CloudFile f) {
		long got = received(f);
		return UserData.obj("fileName", f.name(), "status", complete(f) ? 200 : 0, "feature_zalnera",
				features.getOrDefault(f.id, ""), "fileId", String.valueOf(f.id), "fileSize", f.size, "finish", got,
				"md5", f.md5, "leftSize", f.size - got, "downLoadUrl", "", "images", "", "defaultImage", "");
	}

	private static Reply progress(Request r) {
		User u = user(r);
		if (u == null) {
			return badToken();
		}
		String path = r.get("path", "");
		try {
			path = URLDecoder.decode(path, "UTF-8");
		} catch (Exception e) {
			// kept as sent
		}
		CloudFile f = UserData.files(u.name).get(path);
		return f == null ? answer(404, "文件不存在", UserData.raw("{}")) : answer(0, "", UserData.raw(detail(f)));
	}

	private static CloudFile fileById(long id, String[] owner) {
		for (Map.Entry<String, Map<String, CloudFile>> e : UserData.cloud.entrySet()) {
			for (CloudFile f : new ArrayList<CloudFile>(e.getValue().values())) {
				if (f.id == id) {
					owner[0] = e.getKey();
					return f;
				}
			}
		}
		return null;
	}

	/**
	 * The storage service by file id: /fsvc/1/file/{fid}/action/uploadrange (the missing ranges),
	 * /fsvc/1/block/{fid}?comp=block&amp;blockid=N (PUT: one range's bytes), /file/{fid}/md5,
	 * /file/{fid}/features and /file/{fid}/action/uploaded.
	 */
	private static Reply storage(Request r) {
		String[] p = r.path.substring(r.path.indexOf("/fsvc/1/") + 8).split("/");
		String[] owner = new String[1];
		CloudFile f = p.length > 1 && p[1].matches("\\d+") ? fileById(Long.parseLong(p[1]), owner) : null;
		if (f == null) {
			return Reply.json(UserData.obj("err", 404, "data", "文件不存在"));
		}
		String action = String.join("/", java.util.Arrays.asList(p).subList(2, p.length));
		if ("block".equals(p[0])) {
			return putBlock(f, r);
		}
		if ("action/uploadrange".equals(action)) {
			if (complete(f)) {
				return Reply.json(UserData.obj("err", 0, "data", UserData.raw(UserData.obj("status", 100, "upload_url", "",
						"ranges", UserData.raw("[]")))));
			}
			int segs = Math.max(1, r.getInt("segs", 4));
			BitSet got = blocks.get(f.id);
			List<UserData.Raw> ranges = new ArrayList<UserData.Raw>();
			for (int i = got.nextClearBit(0); i < blockCount(f) && ranges.size() < segs; i = got.nextClearBit(i + 1)) {
				long start = (long) i * BLOCK;
				long end = Math.min(f.size, start + BLOCK) - 1;
				ranges.add(UserData.raw(UserData.obj("start", start, "end", Math.max(start, end), "bid", String.valueOf(i))));
			}
			return Reply.json(UserData.obj("err", 0, "data", UserData.raw(UserData.obj("status", 0, "upload_url",
					"http://" + STORAGE + "/fsvc/1/block/" + f.id, "ranges", UserData.raw(UserData.arr(ranges))))));
		}
		if ("md5".equals(action)) {
			String md5 = r.get("md5", "").toLowerCase(Locale.ROOT);
			if (f.data != null && complete(f) && !md5.equals(UserData.md5(f.data))) {
				return Reply.json(UserData.obj("err", 2, "data", "md5不一致"));
			}
			f.md5 = md5;
			return Reply.json(UserData.obj("err", 0, "data", ""));
		}
		if ("features".equals(action)) {
			return Reply.json(UserData.obj("err", 0, "data", features.containsKey(f.id) ? 1 : 0));
		}
		if ("action/uploaded".equals(action)) {
			return complete(f) ? Reply.json(UserData.obj("err", 0, "data", ""))
					: Reply.json(UserData.obj("err", 1, "data", "文件未传完"));
		}
		return Reply.notFound();
	}

	/** Keeps one range's bytes at its offset (files up to 64 MB keep their bytes; larger ones are counted). */
	private static Reply putBlock(CloudFile f, Request r) {
		BitSet got = blocks.get(f.id);
		String bid = r.get("blockid", "");
		if (got == null || !bid.matches("\\d+") || Integer.parseInt(bid) >= blockCount(f)) {
			return new Reply(400, "text/plain", "bad block".getBytes(StandardCharsets.UTF_8));
		}
		int index = Integer.parseInt(bid);
		long start = (long) index * BLOCK;
		long length = Math.min(BLOCK, f.size - start);
		if (r.body.length != length) {
			return new Reply(400, "text/plain", "wrong block length".getBytes(StandardCharsets.UTF_8));
		}
		synchronized (f) {
			if (f.size <= KEEP_LIMIT) {
				if (f.data == null) {
					f.data = new byte[(int) f.size];
				}
				System.arraycopy(r.body, 0, f.data, (int) start, r.body.length);
			}
			got.set(index);
			if (complete(f) && f.data != null) {
				f.md5 = UserData.md5(f.data);
			}
		}
		return new Reply(201, "text/plain", new byte[0]);
	}

	/** /v5/{user}/{type}: the records kept (a JSON array); /v5/{user}/{type}/{cid}: POST keeps one, DELETE drops it. */
	private static Reply sync(Request r) throws Exception {
		String[] p = r.path.substring(r.path.indexOf("/v5/") + 4).split("/");
		if (p.length < 2) {
			return Reply.notFound();
		}
		String auth = r.header("Authorization");
		UserData.User caller = auth == null || !auth.startsWith("tk=") ? null : UserData.signedIn(null, auth.substring(3));
		if (caller == null || !caller.name.equals(URLDecoder.decode(p[0], "UTF-8"))) {
			return new Reply(401, "application/json; charset=utf-8",
					UserData.obj("errorCode", 3, "message", "登录已失效，请重新登录").getBytes(StandardCharsets.UTF_8));
		}
		String key = URLDecoder.decode(p[0], "UTF-8") + "/" + p[1];
		Map<String, String> records = synced.computeIfAbsent(key, k -> java.util.Collections.synchronizedMap(
				new LinkedHashMap<String, String>()));
		if (p.length > 2) {
			String cid = URLDecoder.decode(p[2], "UTF-8");
			if ("DELETE".equals(r.method)) {
				records.remove(cid);
			} else {
				String body = new String(r.body, StandardCharsets.UTF_8).trim();
				records.remove(cid);
				records.put(cid, body.startsWith("{") ? body : UserData.obj("Id", Long.valueOf(cid.matches("\\d+") ? cid : "-1"),
						"Name", cid, "ModifyTime", System.currentTimeMillis()));
			}
			return Reply.json(UserData.obj("errorCode", 0, "message", ""));
		}
		List<String> list;
		synchronized (records) {
			list = new ArrayList<String>(records.values());
		}
		java.util.Collections.reverse(list);
		return Reply.json("[" + String.join(",", list) + "]");
	}
}
