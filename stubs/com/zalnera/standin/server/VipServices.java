// Stand-in for the VIP, member, order and billing services. It is plain and sells nothing: every
// user is an ordinary member (VIP info answers not valid, privileges not valid), the balance is
// zero, the price list comes from the data folder's user/prices.txt, and creating an order answers
// unpaid (errcode 1), so the app's purchase checks stay in force. Orders asked for are kept, unpaid,
// and never listed as bought. Nothing sets a user VIP.
package com.zalnera.standin.server;

import com.zalnera.standin.server.StandInServer.Reply;
import com.zalnera.standin.server.StandInServer.Request;
import com.zalnera.standin.server.UserData.User;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

final class VipServices {

	private static final String[] VIP = { "api.vip.example", "api.vip.mediaservice.example", "vip.example" };
	private static final String[] BILLING = { "billing.example", "192.168.31.3" };
	/** The orders asked for: user, product, amount, time, state (always unpaid). */
	static final List<String[]> orders = new ArrayList<String[]>();

	private VipServices() {
	}

	static void register() {
		UserData.on(VIP, "/vipinfo/query", VipServices::vipInfo);
		UserData.on(VIP, "/price/list", VipServices::priceList);
		UserData.on(VIP, "/order/create/android", VipServices::createOrder);
		UserData.on(VIP, "/androidtovip", VipServices::toVip);
		UserData.on(BILLING, "/vipweb/android/alipay/createorder", VipServices::createOrder);
		UserData.on(BILLING, "/android/alipay/createorder", VipServices::createOrder);
		UserData.on(BILLING, "/getmemberinfo", VipServices::memberInfo);
		StandInServer.register("pb.videoservice.example/getmemberinfo", VipServices::memberInfo);
		StandInServer.register("api.orders.example/order/list", VipServices::orderList);
		StandInServer.register("members.example/pp/phoneindex", VipServices::memberPage);
		StandInServer.register("members.example/pp/phoneindexppt", VipServices::memberPage);
	}

	/** VIP state and privileges: a known user is answered, never valid. */
	private static Reply vipInfo(Request r) {
		User u = UserData.named(r.get("username"));
		if (u == null) {
			return UserData.root("errorCode", 2, "message", "用户不存在");
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>"
				+ "<errorCode>0</errorCode><message></message><isValid>0</isValid><validDate></validDate>"
				+ "<isYearVip>0</isYearVip><privileges>");
		for (String type : new String[] { "1", "2", "3", "4" }) {
			xml.append("<privilege><privilegeType>").append(type).append("</privilegeType><isValid>0</isValid></privilege>");
		}
		return Reply.xml(xml.append("</privileges></root>").toString());
	}

	/** The price list of a price code, as the data folder lists it. */
	private static Reply priceList(Request r) throws Exception {
		String code = r.get("pricecode", "");
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><o>");
		StringBuilder items = new StringBuilder();
		File file = new File(new File(StandInServer.dataDir(), "user"), "prices.txt");
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			String[] f = line.split("\t");
			if (line.startsWith("#") || f.length < 6 || !(f[0].equals(code) || code.isEmpty())) {
				continue;
			}
			items.append("<e><detailId>").append(UserData.x(f[1])).append("</detailId><amount>").append(f[2])
					.append("</amount><counts>").append(f[3]).append("</counts><economy>").append(f[4])
					.append("</economy><formatUnit>").append(f[5]).append("</formatUnit></e>");
		}
		if (items.length() == 0) {
			return Reply.xml(xml.append("<errorCode>1</errorCode><message>没有这个价格</message></o>").toString());
		}
		return Reply.xml(xml.append("<errorCode>0</errorCode><message></message><detail>").append(items)
				.append("</detail></o>").toString());
	}

	/** Keeps the order, unpaid, and answers unpaid (base64 of the order XML, as the app decodes it). */
	private static Reply createOrder(Request r) {
		synchronized (orders) {
			orders.add(new String[] { r.get("username", ""), r.get("productid", r.get("subject", "")),
					r.get("amount", r.get("total_fee", "")), UserData.now(), "unpaid" });
		}
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response errcode=\"1\" msg=\"未支付：支付服务不可用\"/>";
		return Reply.text("text/plain; charset=utf-8",
				Base64.getEncoder().encodeToString(xml.getBytes(StandardCharsets.UTF_8)));
	}

	/** The upgrade page a bound phone opens: it upgrades nothing. */
	private static Reply toVip(Request r) {
		return Reply.text("text/html; charset=utf-8", "<html><body>暂无可领取的会员</body></html>");
	}

	/** The member's account: registered or not, and a balance of zero. */
	private static Reply memberInfo(Request r) {
		User u = UserData.named(r.get("username"));
		return Reply.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><member><isexist>" + (u == null ? 0 : 1)
				+ "</isexist><pbamount>0</pbamount><err>" + (u == null ? "用户不存在" : "") + "</err></member>");
	}

	/** The member centre page: the user's state (never VIP) and what membership would cost. */
	private static Reply memberPage(Request r) throws Exception {
		User u = UserData.named(r.get("username"));
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>会员中心</h3><p>")
				.append(u == null ? "请先登录" : UserData.x(u.nickname) + "，您还不是会员").append("</p><ul>");
		File file = new File(new File(StandInServer.dataDir(), "user"), "prices.txt");
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			String[] f = line.split("\t");
			if (!line.startsWith("#") && f.length >= 6 && "vip".equals(f[0])) {
				html.append("<li>").append(f[3]).append("个月 ").append(f[2]).append("元</li>");
			}
		}
		return Reply.text("text/html; charset=utf-8", html.append("</ul></body></html>").toString());
	}

	/** The bought films: none is paid, so the list is empty. */
	private static Reply orderList(Request r) {
		return Reply.json(UserData.obj("total", 0, "orders", UserData.raw("[]")));
	}
}
