// Stand-in for the user-growth service: points and level (getUserBilling), the point rules
// (getUserCreditDoublePolicy), the point log, the daily sign-in card (tip, sign today, the month's
// card), tasks (list, do, claim the reward) and the credit exchange. Points that sign-in and tasks
// give are added to the user and logged; a day is signed once. The exchange for VIP is a purchase
// and is refused, as the billing stand-in sells nothing. Rules come from the data folder's
// user/tasks.txt; state is kept in memory.
package com.zalnera.standin.server;

import com.zalnera.standin.server.StandInServer.Reply;
import com.zalnera.standin.server.StandInServer.Request;
import com.zalnera.standin.server.UserData.User;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class GrowthServices {

	private static final String[] GROWTH = { "api.usergrowth.example", "api.usergrowth.video.example",
			"usergrowth.video.example" };

	private GrowthServices() {
	}

	static void register() {
		UserData.on(GROWTH, "/getUserBilling", GrowthServices::billing);
		UserData.on(GROWTH, "/getUserCreditDoublePolicy", GrowthServices::policy);
		UserData.on(GROWTH, "/getUserPointLog", GrowthServices::pointLog);
		UserData.on(GROWTH, "/pcardInfo/getPcardTip", GrowthServices::cardTip);
		UserData.on(GROWTH, "/doDailyPcard", GrowthServices::signToday);
		UserData.on(GROWTH, "/pcardInfo/getMonthPcard", GrowthServices::monthCard);
		UserData.on(GROWTH, "/exchange/", GrowthServices::exchange);
		UserData.on(GROWTH, "/otherTaskInfo/", GrowthServices::taskInfo);
		UserData.on(GROWTH, "/doOtherTask/doTask", GrowthServices::doTask);
		UserData.on(GROWTH, "/doOtherTask/getReward", GrowthServices::reward);
		StandInServer.register("m.jifen.example/", GrowthServices::mall);
	}

	private static Reply json(int code, String message, Object result) {
		return Reply.json(UserData.obj("errorCode", code, "message", message, "result", result));
	}

	private static User user(Request r) {
		return UserData.signedIn(r.get("username"), r.get("token"));
	}

	/** Points and level as XML (the signed-in user, by token). */
	private static Reply billing(Request r) {
		User u = user(r);
		if (u == null) {
			return UserData.root("errorCode", 3, "message", "登录已失效，请重新登录");
		}
		int today = 0;
		String day = UserData.today();
		synchronized (u.pointLog) {
			for (String[] e : u.pointLog) {
				if (e[0].startsWith(day)) {
					today += Integer.parseInt(e[2]);
				}
			}
		}
		int level = u.level();
		return UserData.root("errorCode", 0, "message", "", "gradeBegin", (level - 1) * 100, "gradeEnd", level * 100,
				"userCredit", u.totalPoints, "gradeMedal", "LV" + level, "userGrade", level, "todayObtainCredit", today,
				"userTotalPoint", u.totalPoints, "userAvailablePoint", u.points);
	}

	/** The point rules: each task's points, none doubled. */
	private static Reply policy(Request r) {
		List<UserData.Raw> items = new ArrayList<UserData.Raw>();
		for (Map.Entry<String, String[]> t : UserData.tasks.entrySet()) {
			items.add(UserData.raw(UserData.obj("type", t.getKey(), "typeName", t.getValue()[0], "value",
					Integer.valueOf(t.getValue()[1]))));
		}
		return json(0, "", UserData.raw(UserData.arr(items)));
	}

	/** The log, newest first: time as userName, what as nickName, points as token, task as userId. */
	private static Reply pointLog(Request r) {
		User u = user(r);
		if (u == null) {
			return json(3, "登录已失效，请重新登录", UserData.raw("[]"));
		}
		List<UserData.Raw> items = new ArrayList<UserData.Raw>();
		synchronized (u.pointLog) {
			for (String[] e : u.pointLog) {
				items.add(UserData.raw(UserData.obj("userName", e[0], "nickName", e[1], "token", "+" + e[2], "userId", e[3])));
			}
		}
		return json(0, "", UserData.raw(UserData.arr(items)));
	}

	private static int streak(User u) {
		int days = 0;
		for (LocalDate d = LocalDate.now(); u.signDays.contains(d.toString()); d = d.minusDays(1)) {
			days++;
		}
		return days;
	}

	private static Reply cardTip(Request r) {
		User u = user(r);
		if (u == null) {
			return json(3, "登录已失效，请重新登录", "");
		}
		String points = UserData.tasks.containsKey("DAILY_PCARD") ? UserData.tasks.get("DAILY_PCARD")[1] : "0";
		String tip = u.signDays.contains(UserData.today()) ? "今日已签到，已连续签到" + streak(u) + "天"
				: "签到可得" + points + "积分";
		return json(0, "", tip);
	}

	private static Reply signToday(Request r) {
		User u = user(r);
		if (u == null) {
			return json(3, "登录已失效，请重新登录", "");
		}
		synchronized (u) {
			if (!u.signDays.add(UserData.today())) {
				return json(1, "今天已经签到过了", "");
			}
		}
		String[] rule = UserData.tasks.get("DAILY_PCARD");
		int points = rule == null ? 0 : UserData.credit(u, "DAILY_PCARD", Integer.parseInt(rule[1]), rule[0]);
		return json(0, "签到成功，获得" + points + "积分", "");
	}

	/** One character a day of the month asked for ("yyyy-MM" or "yyyyMM", else this month): '1' signed. */
	private static Reply monthCard(Request r) {
		User u = user(r);
		if (u == null) {
			return json(3, "登录已失效，请重新登录", "");
		}
		String m = r.get("month", "").replace("-", "");
		YearMonth month = m.matches("\\d{6}") ? YearMonth.of(Integer.parseInt(m.substring(0, 4)),
				Integer.parseInt(m.substring(4))) : YearMonth.now();
		StringBuilder card = new StringBuilder();
		for (int d = 1; d <= month.lengthOfMonth(); d++) {
			card.append(u.signDays.contains(month.atDay(d).toString()) ? '1' : '0');
		}
		return json(0, "", card.toString());
	}

	/** Points for VIP is a purchase, which the stand-in does not sell; other exchanges have no goods. */
	private static Reply exchange(Request r) {
		User u = user(r);
		if (u == null) {
			return json(3, "登录已失效，请重新登录", "");
		}
		if ("vip".equals(r.get("type"))) {
			return json(1, "会员兑换暂未开通", "");
		}
		return json(2, "没有可兑换的商品", "");
	}

	/**
	 * The task list (/otherTaskInfo/getTask), each with the user's state, or only the rewarded tasks
	 * (getFinishedTask). The daily sign-in is rewarded when the user has signed today.
	 */
	private static Reply taskInfo(Request r) {
		User u = user(r);
		if (u == null) {
			return json(3, "登录已失效，请重新登录", UserData.raw("[]"));
		}
		List<UserData.Raw> items = new ArrayList<UserData.Raw>();
		for (Map.Entry<String, String[]> t : UserData.tasks.entrySet()) {
			String[] v = t.getValue();
			String status = "DAILY_PCARD".equals(t.getKey()) && u.signDays.contains(UserData.today()) ? "1"
					: u.taskState.getOrDefault(t.getKey(), "-");
			if (r.path.endsWith("getFinishedTask") && !"1".equals(status)) {
				continue;
			}
			items.add(UserData.raw(UserData.obj("policyName", AccountServices.enc(v[0]), "policyCode", t.getKey(), "policyDescribe",
					AccountServices.enc(v[3]), "taskType", v[2], "taskTarget", AccountServices.enc(v[0]), "status",
					status, "timeStamp", String.valueOf(System.currentTimeMillis()),
					"award", "pt:" + v[1], "doTaskUrl", "", "taskPicSmall", "", "taskPicBig", "")));
		}
		return json(0, AccountServices.enc("任务"), UserData.raw(UserData.arr(items)));
	}

	private static Reply flag(String flag, String message) {
		return UserData.root("flag", flag, "message", AccountServices.enc(message));
	}

	/** Marks a task done: its reward waits to be claimed. */
	private static Reply doTask(Request r) {
		User u = user(r);
		String task = r.get("taskname", "");
		if (u == null) {
			return flag("3", "登录已失效");
		}
		if (!UserData.tasks.containsKey(task)) {
			return flag("2", "没有这个任务");
		}
		if (u.taskState.putIfAbsent(task, "0") != null) {
			return flag("1", "任务已完成");
		}
		return flag("0", "任务完成，可领取奖励");
	}

	/** Claims a done task's reward once: its points are credited. */
	private static Reply reward(Request r) {
		User u = user(r);
		String task = r.get("taskname", "");
		if (u == null) {
			return flag("3", "登录已失效");
		}
		String[] rule = UserData.tasks.get(task);
		if (rule == null || !u.taskState.replace(task, "0", "1")) {
			return flag("2", "没有可领取的奖励");
		}
		int points = UserData.credit(u, task, Integer.parseInt(rule[1]), rule[0]);
		return flag("0", "领取成功，获得" + points + "积分");
	}

	/** The points mall page: the point rules, and no goods to exchange. */
	private static Reply mall(Request r) {
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>积分商城</h3>"
				+ "<p>暂无可兑换的商品</p><h4>赚积分</h4><ul>");
		for (String[] t : UserData.tasks.values()) {
			html.append("<li>").append(UserData.x(t[0])).append(" +").append(t[1]).append("</li>");
		}
		return Reply.text("text/html; charset=utf-8", html.append("</ul></body></html>").toString());
	}
}
