// Stand-in for the third-party sign-in and sharing servers (Sina Weibo, Tencent Weibo, Renren),
// which cannot be reached: each authorize page offers only the way back to the app's callback,
// with the provider's "user denied" answer (the code treats a callback without a token as a
// failed sign-in), and each API call is refused with the provider's invalid-token error
// (Weibo's error_code, Tencent's ret, Renren's error_code), as for a token the provider does not know.
package com.zalnera.standin.server;

import com.zalnera.standin.server.StandInServer.Reply;
import com.zalnera.standin.server.StandInServer.Request;

final class ThirdPartyServices {

	private ThirdPartyServices() {
	}

	static void register() {
		StandInServer.register("api.weibo.com/oauth2/authorize", r -> cancelPage(r,
				"https://api.weibo.com/oauth2/default.html", "?error=access_denied&error_code=21330"));
		StandInServer.register("open.t.qq.com/cgi-bin/oauth2/authorize", r -> cancelPage(r,
				"http://open.t.qq.com/oauth2/success.html", "?errorCode=1&errorMsg=access_denied"));
		StandInServer.register("graph.renren.com/oauth/authorize", r -> cancelPage(r,
				"http://graph.renren.com/oauth/login_success.html", "#error=login_denied"));
		StandInServer.register("api.weibo.com/2/", r -> refused(UserData.obj("error", "invalid_access_token",
				"error_code", 21332, "request", r.path)));
		StandInServer.register("open.t.qq.com/api/", r -> refused(UserData.obj("ret", 3, "errcode", 36,
				"msg", "access token invalid", "data", UserData.raw("null"))));
		StandInServer.register("api.renren.com/restserver.do", r -> refused(UserData.obj("error_code", 2002,
				"error_msg", "invalid session key")));
	}

	/** The authorize page: a link back to the callback that says the user declined. */
	private static Reply cancelPage(Request r, String fallback, String denied) {
		String back = r.get("redirect_uri", fallback) + denied;
		return Reply.text("text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"></head><body>"
				+ "<p>无法连接到授权服务</p><a href=\"" + UserData.x(back) + "\">返回</a></body></html>");
	}

	/** The provider's error, in a 200 answer whose body the share code reads. */
	private static Reply refused(String json) {
		return Reply.json(json);
	}
}
