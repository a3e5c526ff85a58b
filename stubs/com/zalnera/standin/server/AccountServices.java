// Stand-in for the passport (sign-in and accounts): registration by user name, phone, mail and third
// party, sign-in of a registered user with a token (a wrong password or an unknown user is refused),
// the token's account info, cookie and profile, profile edits, the avatar upload and its picture,
// phone codes and phone or mail binding, the captcha, and the third-party sign-in page (it answers a
// cancel). Replies are the passport's XML <root> (or JSON where the request asks format=json).
// The app sends credentials in "infovalue": the fields joined with '&', each URL-encoded. This
// stand-in reads that field string; a value it cannot read (ciphertext under a key the stand-in
// does not hold) is refused with the passport's error answer.
package com.zalnera.standin.server;

import com.zalnera.standin.server.StandInServer.Reply;
import com.zalnera.standin.server.StandInServer.Request;
import com.zalnera.standin.server.UserData.User;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

final class AccountServices {

	static final String[] PASSPORT = { "api.passport.example", "passport.example", "api.passport.pptv.com",
			"passport.pptv.com" };
	private static final String FACE_HOST = "face.passport.example";

	/** Phone number -> the last code sent to it. */
	static final Map<String, String> phoneCodes = new ConcurrentHashMap<String, String>();
	/** Captcha key -> its text. */
	static final Map<String, String> captchas = new ConcurrentHashMap<String, String>();
	private static final Random random = new Random();

	private AccountServices() {
	}

	static void register() {
		UserData.load();
		UserData.on(PASSPORT, "/v3/login/login.do", AccountServices::login);
		UserData.on(PASSPORT, "/v3/register/username_simple.do", AccountServices::registerName);
		UserData.on(PASSPORT, "/v3/register/thirdparty_simple.do", AccountServices::registerThirdParty);
		UserData.on(PASSPORT, "/register/phone_simple.do", AccountServices::registerPhone);
		UserData.on(PASSPORT, "/v3/register/phone_simple.do", AccountServices::registerPhone);
		UserData.on(PASSPORT, "/v3/register/nonveri_email_simple.do", AccountServices::registerMail);
		UserData.on(PASSPORT, "/v3/query/accountinfo.do", AccountServices::accountInfo);
		UserData.on(PASSPORT, "/v3/query/cookie.do", AccountServices::cookie);
		UserData.on(PASSPORT, "/v3/query/userprofile.do", AccountServices::profile);
		UserData.on(PASSPORT, "/v3/query/userprofilev2.do", AccountServices::profileJson);
		UserData.on(PASSPORT, "/v3/update/userprofile.do", AccountServices::updateProfile);
		UserData.on(PASSPORT, "/v3/update/headpic.do", AccountServices::headPic);
		UserData.on(PASSPORT, "/v3/phonecode/send.do", AccountServices::sendPhoneCode);
		UserData.on(PASSPORT, "/v3/update/phone_bound.do", AccountServices::bindPhone);
		UserData.on(PASSPORT, "/v3/update/email_bound.do", AccountServices::bindMail);
		UserData.on(PASSPORT, "/v3/captcha/get.do", AccountServices::captcha);
		UserData.on(PASSPORT, "/v3/login/thirdparty.do", AccountServices::thirdPartyPage);
		UserData.on(PASSPORT, "/v3/query/loginname_exist.do", AccountServices::nameExists);
		StandInServer.register("api.passport.mediaservice.example/v3/query/loginname_exist.do", AccountServices::nameExists);
		StandInServer.register(FACE_HOST + "/face/", AccountServices::face);
		StandInServer.register("account.example/fetchpassword.aspx", r -> Reply.text("text/html; charset=utf-8",
				"<html><head><meta charset=\"utf-8\"></head><body><h3>找回密码</h3><p>请使用绑定的手机或邮箱找回密码</p></body></html>"));
	}

	/** The infovalue fields, each decoded; null when the value is missing or not a field string. */
	static String[] fields(Request r) {
		String info = r.get("infovalue", r.get("infoValue"));
		if (info == null || info.indexOf('&') < 0) {
			return null;
		}
		String[] f = info.split("&", -1);
		for (int i = 0; i < f.length; i++) {
			try {
				f[i] = URLDecoder.decode(f[i], "UTF-8");
			} catch (Exception e) {
				// kept as sent
			}
		}
		return f;
	}

	private static boolean json(Request r) {
		return "json".equals(r.get("format"));
	}

	/** An answer with just the code and message, in the format the request asks for. */
	static Reply code(Request r, int code, String message) {
		if (json(r)) {
			return Reply.json(UserData.obj("errorCode", code, "message", message));
		}
		return UserData.root("errorCode", code, "message", message);
	}

	private static Reply unreadable(Request r) {
		return code(r, 5, "参数无法识别");
	}

	private static Reply badToken(Request r) {
		return code(r, 3, "登录已失效，请重新登录");
	}

	static String vipState(User u) {
		// the stand-in sells no VIP: every user is an ordinary member
		return "isvip=0&validdate=&yearvip=0";
	}

	static String faceUrl(User u) {
		return u.face == null ? "" : "http://" + FACE_HOST + "/face/" + enc(u.name) + ".jpg";
	}

	static String enc(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static Reply login(Request r) {
		String[] f = fields(r);
		if (f == null) {
			return unreadable(r);
		}
		User u = UserData.named(f[0]);
		if (u == null) {
			return code(r, 2, "用户不存在");
		}
		if (f.length < 2 || !u.password.equals(f[1])) {
			return code(r, 1, "用户名或密码错误");
		}
		return signedIn(u, UserData.newToken(u));
	}

	private static Reply signedIn(User u, String token) {
		return UserData.root("errorCode", 0, "message", "登录成功", "token", token, "username", u.name,
				"nickname", u.nickname, "gender", u.gender, "province", u.province, "city", u.city,
				"birthday", u.birthday, "phoneNum", u.phone, "mail", u.mail, "facePic", faceUrl(u),
				"level", u.level(), "score", u.points, "vip", vipState(u), "validDate", "",
				"isMailBound", u.mail.isEmpty() ? 0 : 1, "isPhoneBound", u.phone.isEmpty() ? 0 : 1);
	}

	/** Registers a new user; null when the name is free and the user is made. */
	private static Reply create(Request r, String name, String password, User[] made) {
		if (name == null || name.trim().isEmpty()) {
			return code(r, 5, "用户名不能为空");
		}
		synchronized (UserData.users) {
			if (UserData.users.containsKey(name)) {
				return code(r, 1, "用户名已存在");
			}
			made[0] = new User(name, password == null ? "" : password);
			UserData.users.put(name, made[0]);
		}
		return null;
	}

	private static Reply registerName(Request r) {
		String[] f = fields(r);
		if (f == null) {
			return unreadable(r);
		}
		User[] made = new User[1];
		Reply refused = create(r, f[0], f[1], made);
		return refused != null ? refused : code(r, 0, "注册成功");
	}

	/**
	 * Third-party accounts: a field string of user, password, mobile, device (XML: an existing user
	 * must give its password), or openid, avatar, nickname (JSON: the account is the platform's
	 * name and the openid, apart from the passport's own users; it is made once, and not signed in
	 * again by its openid alone).
	 */
	private static Reply registerThirdParty(Request r) {
		String[] f = fields(r);
		if (f == null) {
			return unreadable(r);
		}
		String name = json(r) ? r.get("apptype", "third") + "_" + f[0] : f[0];
		User u = UserData.named(name);
		if (u != null && !json(r) && (f.length < 2 || !u.password.equals(f[1]))) {
			return code(r, 1, "用户名或密码错误");
		}
		if (u != null && json(r)) {
			// an openid alone proves nothing, and no third party here vouches for one
			return code(r, 1, "第三方授权无效");
		}
		if (u == null) {
			User[] made = new User[1];
			Reply refused = create(r, name, json(r) ? "" : f[1], made);
			if (refused != null) {
				return refused;
			}
			u = made[0];
			if (json(r) && f.length > 2) {
				u.nickname = f[2];
			} else if (f.length > 2) {
				u.phone = f[2];
			}
		}
		String token = UserData.newToken(u);
		if (json(r)) {
			return Reply.json(UserData.obj("errorCode", 0, "message", "", "result",
					UserData.raw(UserData.obj("token", token, "username", u.name))));
		}
		return UserData.root("errorCode", 0, "message", "", "username", u.name, "token", token, "userid",
				u.name, "thirdPartyToken", token);
	}

	/** Phone registration: phone, code, password (the app's handler) or phone, password, code (the URL builder). */
	private static Reply registerPhone(Request r) {
		String[] f = fields(r);
		if (f == null || f.length < 3) {
			return unreadable(r);
		}
		String phone = f[0];
		String sent = phoneCodes.get(phone);
		String code = sent != null && sent.equals(f[2]) ? f[2] : f[1];
		String password = code.equals(f[1]) ? f[2] : f[1];
		if (sent == null || !sent.equals(code)) {
			return code(r, 7, "验证码错误");
		}
		User[] made = new User[1];
		Reply refused = create(r, phone, password, made);
		if (refused != null) {
			return refused;
		}
		made[0].phone = phone;
		phoneCodes.remove(phone);
		return code(r, 0, "注册成功");
	}

	/** Mail registration: mail and captcha text. */
	private static Reply registerMail(Request r) {
		String[] f = fields(r);
		if (f == null) {
			return unreadable(r);
		}
		if (!f[0].contains("@")) {
			return code(r, 6, "邮箱格式不正确");
		}
		if (!captchas.containsValue(f[1])) {
			return code(r, 7, "验证码错误");
		}
		User[] made = new User[1];
		Reply refused = create(r, f[0], "", made);
		if (refused != null) {
			return refused;
		}
		made[0].mail = f[0];
		return code(r, 0, "注册成功");
	}

	/** Whether a login name is taken: errorCode 0 when it is free, 1 when a user has it. */
	private static Reply nameExists(Request r) {
		String name = r.get("username", "");
		if (name.isEmpty()) {
			return UserData.root("errorCode", 5, "message", enc("用户名不能为空"));
		}
		boolean taken = UserData.named(name) != null;
		return UserData.root("errorCode", taken ? 1 : 0, "message", enc(taken ? "用户名已存在" : "用户名可用"));
	}

	private static Reply accountInfo(Request r) {
		User u = UserData.signedIn(r.get("username"), r.get("token"));
		if (u == null) {
			return badToken(r);
		}
		int strength = Math.min(3, Math.max(1, u.password.length() / 4));
		int security = 1 + (u.phone.isEmpty() ? 0 : 1) + (u.mail.isEmpty() ? 0 : 1);
		return UserData.root("errorCode", 0, "message", "", "securityLevel", security, "passwordStrength", strength,
				"lastlogin", UserData.now(), "isPhoneBound", u.phone.isEmpty() ? 0 : 1, "phoneNum", u.phone,
				"isMailBound", u.mail.isEmpty() ? 0 : 1, "mail", u.mail, "isIdCardBound", 0, "idCard", "");
	}

	private static Reply cookie(Request r) {
		User u = UserData.signedIn(r.get("username"), r.get("token"));
		if (u == null) {
			return badToken(r);
		}
		return UserData.root("errorCode", 0, "message", "", "PPKey", UserData.md5((u.name + r.get("token")).getBytes(
				StandardCharsets.UTF_8)), "PPName", enc(u.name), "UDI", enc(u.nickname), "ppToken", r.get("token"),
				"BlogBind", "");
	}

	private static Reply profile(Request r) {
		User u = UserData.signedIn(r.get("username"), r.get("token"));
		if (u == null) {
			return badToken(r);
		}
		return UserData.root("errorCode", 0, "message", "", "nickname", u.nickname, "gender", u.gender, "province",
				u.province, "city", u.city, "birthday", u.birthday, "facePic", faceUrl(u), "thirdBindName", "",
				"level", u.level(), "score", u.points);
	}

	/** The public profile by user name (its sign is the passport's own and is not checked here). */
	private static Reply profileJson(Request r) {
		User u = UserData.named(r.get("username"));
		if (u == null) {
			return Reply.json(UserData.obj("errorCode", 2, "message", "用户不存在"));
		}
		return Reply.json(UserData.obj("errorCode", 0, "message", "", "result", UserData.raw(UserData.obj(
				"username", u.name, "nickname", u.nickname, "gender", u.gender, "facePic", faceUrl(u),
				"phoneNumber", u.phone, "mail", u.mail, "level", u.level()))));
	}

	private static Reply updateProfile(Request r) {
		User u = UserData.signedIn(r.get("username"), r.get("token"));
		if (u == null) {
			return badToken(r);
		}
		if (r.get("nickname") != null) {
			String nick = r.get("nickname").trim();
			if (nick.isEmpty() || nick.length() > 20) {
				return code(r, 4, "昵称长度不合法");
			}
			u.nickname = nick;
		} else if (r.get("gender") != null) {
			u.gender = r.get("gender");
		} else if (r.get("province") != null) {
			u.province = r.get("province");
			u.city = r.get("city", "");
		} else if (r.get("birthday") != null) {
			u.birthday = r.get("birthday");
		} else {
			return code(r, 5, "没有要修改的资料");
		}
		return code(r, 0, "修改成功");
	}

	/** The avatar: the file part of a multipart body. */
	private static Reply headPic(Request r) {
		User u = UserData.signedIn(r.get("username"), r.get("token"));
		if (u == null) {
			return badToken(r);
		}
		byte[] image = filePart(r.body);
		if (image == null || image.length == 0) {
			return code(r, 5, "没有收到头像");
		}
		u.face = image;
		return code(r, 0, "头像已更新");
	}

	/** The bytes of the multipart part that has a filename, or null. */
	static byte[] filePart(byte[] body) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int lineEnd = text.indexOf("\r\n");
		if (lineEnd < 0) {
			return null;
		}
		String boundary = text.substring(0, lineEnd);
		int at = text.indexOf("filename=");
		if (at < 0) {
			return null;
		}
		int start = text.indexOf("\r\n\r\n", at);
		int end = text.indexOf("\r\n" + boundary, start);
		if (start < 0 || end < 0) {
			return null;
		}
		return text.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
	}

	private static Reply face(Request r) {
		String name = r.path.substring(r.path.lastIndexOf('/') + 1).replaceFirst("\\.jpg$", "");
		try {
			name = URLDecoder.decode(name, "UTF-8");
		} catch (Exception e) {
			// kept as sent
		}
		User u = UserData.named(name);
		return u == null || u.face == null ? Reply.notFound() : new Reply(200, "image/jpeg", u.face);
	}

	/** A phone code: kept for the number and written to the server's output (the stand-in's text message). */
	private static Reply sendPhoneCode(Request r) {
		if (r.get("infovalue", r.get("infoValue")) == null) {
			return unreadable(r);
		}
		String phone = r.get("phoneNum", "");
		if (!phone.matches("1\\d{10}")) {
			return code(r, 6, "手机号码格式不正确");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		phoneCodes.put(phone, code);
		System.out.println("stand-in passport: code for " + phone + " is " + code);
		return code(r, 0, "验证码已发送");
	}

	/** Binds a phone: infovalue phone, code, name (the app's handler) or phone and phoneCheckcode parameters. */
	private static Reply bindPhone(Request r) {
		User u = UserData.signedIn(r.get("username"), r.get("token"));
		if (u == null) {
			return badToken(r);
		}
		String[] f = fields(r);
		String phone = f != null ? f[0] : r.get("phone");
		String code = f != null && f.length > 1 ? f[1] : r.get("phoneCheckcode");
		if (phone == null) {
			return unreadable(r);
		}
		String sent = phoneCodes.get(phone);
		if (sent == null || !sent.equals(code)) {
			return code(r, 7, "验证码错误");
		}
		phoneCodes.remove(phone);
		u.phone = phone;
		return code(r, 0, "手机绑定成功");
	}

	/** Binds a mail: infovalue mail, captcha text, current mail. */
	private static Reply bindMail(Request r) {
		User u = UserData.signedIn(r.get("username"), r.get("token"));
		if (u == null) {
			return badToken(r);
		}
		String[] f = fields(r);
		if (f == null) {
			return unreadable(r);
		}
		if (!f[0].contains("@")) {
			return code(r, 6, "邮箱格式不正确");
		}
		u.mail = f[0];
		return code(r, 0, "邮箱绑定成功");
	}

	/** A captcha image of four digits, its key in the captcha-key header; the server keeps its text, which mail registration checks. */
	private static Reply captcha(Request r) throws Exception {
		String text = String.format("%04d", random.nextInt(10000));
		String key = Long.toHexString(random.nextLong());
		captchas.put(key, text);
		BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 80, 30);
		g.setColor(Color.DARK_GRAY);
		g.drawString(text, 20, 20);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return new Reply(200, "image/png", png.toByteArray()).header("captcha-key", key);
	}

	/** The third-party sign-in page: no third party is reachable, so it offers only the way back, cancelled. */
	private static Reply thirdPartyPage(Request r) {
		String back = r.get("returnUrl", "https://passport.pptv.com");
		String cancel = back + "?errorCode=6&msg=" + enc("已取消第三方登录");
		return Reply.text("text/html; charset=utf-8", "<html><head><meta http-equiv=\"refresh\" content=\"0;url="
				+ UserData.x(cancel) + "\"></head><body><a href=\"" + UserData.x(cancel) + "\">取消</a></body></html>");
	}
}
