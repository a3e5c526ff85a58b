// Stand-in for the carrier (China Unicom) number and order services: the order flag for a number
// (cusp_xml.api) answers "2", not ordered, for every number, since the stand-in takes no orders;
// the card query (the SOAP GetCardByMob at the carrier's fixed IP) answers a number's package and
// use from the data folder's user/numbers.txt, and result 1 for a number it does not hold; the
// number page of the carrier's portal finds no number, as on a phone outside its network.
package com.zalnera.standin.server;

import com.zalnera.standin.server.StandInServer.Reply;
import com.zalnera.standin.server.StandInServer.Request;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CarrierServices {

	private CarrierServices() {
	}

	static void register() {
		UserData.on(new String[] { "billing.uc.videoservice.example", "billing.uc.pptv.com" }, "/cusp/cusp_xml.api",
				CarrierServices::orderFlag);
		StandInServer.register("billing.uc.pptv.com/", CarrierServices::numberPage);
		StandInServer.register("203.0.113.10/UserBssInfo/Service.asmx", CarrierServices::cardQuery);
	}

	/** Order flag: "1" ordered, "2" not ordered. Nothing is ordered here. */
	private static Reply orderFlag(Request r) {
		String user = r.get("userId", "");
		if (!user.matches("\\d{11,13}")) {
			return Reply.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><flag>-1</flag><msg>号码错误</msg></response>");
		}
		return Reply.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><flag>2</flag><msg>未订购</msg></response>");
	}

	private static Reply numberPage(Request r) {
		return Reply.text("text/html; charset=utf-8", "<html><body>未能获取手机号码，请使用联通网络访问</body></html>");
	}

	/** The SOAP card query: the mob element's number, looked up in numbers.txt. */
	private static Reply cardQuery(Request r) throws Exception {
		Matcher m = Pattern.compile("<mob>\\s*(\\d+)\\s*</mob>").matcher(new String(r.body, StandardCharsets.UTF_8));
		String mob = m.find() ? m.group(1) : "";
		String[] card = null;
		File file = new File(new File(StandInServer.dataDir(), "user"), "numbers.txt");
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			String[] f = line.split("\t");
			if (!line.startsWith("#") && f.length >= 6 && f[0].equals(mob)) {
				card = f;
			}
		}
		StringBuilder result = new StringBuilder("<Result>").append(card == null ? 1 : 0).append("</Result>");
		if (card != null) {
			result.append("<TaocanName>").append(UserData.x(card[1])).append("</TaocanName><UsedM>").append(card[2])
					.append("</UsedM><UnUsedM>").append(card[3]).append("</UnUsedM><UsedMinute>").append(card[4])
					.append("</UsedMinute><UnUsedMinute>").append(card[5]).append("</UnUsedMinute>");
		}
		return Reply.text("text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<GetCardByMobResponse xmlns=\"http://tempuri.org/\"><GetCardByMobResult>" + result
				+ "</GetCardByMobResult></GetCardByMobResponse></soap:Body></soap:Envelope>");
	}
}
