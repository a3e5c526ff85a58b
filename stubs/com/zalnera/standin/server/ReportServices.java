// Stand-in for the statistics, log, feedback and push servers: every report the app sends (play,
// start, client, search and error statistics, ratings, device logs, feedback and error logs) is accepted
// and kept, in order, with its host, path, parameters and body (way metrics too, sealed as sent); a crash report is answered with
// the upload policy that asks for its log file, and the uploaded file is kept. Push registers the device
// and hands out the messages queued for it (a test's own call may queue one), each once.
package com.zalnera.standin.server;

import com.zalnera.standin.server.StandInServer.Reply;
import com.zalnera.standin.server.StandInServer.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ReportServices {

	/** A report as it was received. */
	static final class Report {
		final String host;
		final String path;
		final Map<String, String> params;
		final int bodyLength;
		/** The body as it came: a sealed field stays sealed. */
		final byte[] body;

		Report(Request r) {
			host = r.host;
			path = r.path;
			params = new LinkedHashMap<String, String>(r.params);
			bodyLength = r.body.length;
			body = r.body;
		}
	}

	static final List<Report> reports = Collections.synchronizedList(new ArrayList<Report>());
	/** Uploaded log files by name. */
	static final Map<String, byte[]> files = Collections.synchronizedMap(new LinkedHashMap<String, byte[]>());
	/** Devices registered for push, with the user signed in when they registered. */
	static final Map<String, String> pushDevices = Collections.synchronizedMap(new LinkedHashMap<String, String>());
	/** Push messages waiting, as "id:payload". */
	static final List<String> pushQueue = Collections.synchronizedList(new ArrayList<String>());

	private ReportServices() {
	}

	static void register() {
		String[] stats = { "stats.videoapp.example", "stats.example" };
		for (String path : new String[] { "/dac/1.html", "/bip/1.html", "/start/1.html", "/client/1.html",
				"/search/1.html", "/cptb/cptbCollect.jsp" }) {
			UserData.on(stats, path, ReportServices::keep);
		}
		StandInServer.register("vas.example/jk/1.html", ReportServices::keep);
		StandInServer.register("score.data.example/1.html", ReportServices::keep);
		// the way metrics (WayApi get and post): kept as sent; the answer is empty, as the stand-in holds
		// no key to seal a way setting with, so the app keeps none
		StandInServer.register("metrics.example/", r -> {
			reports.add(new Report(r));
			return new Reply(200, "text/plain", new byte[0]);
		});
		StandInServer.register("log.example/upload/up.php", ReportServices::keepFile);
		StandInServer.register("log.client.example/up.do", ReportServices::crashReport);
		StandInServer.register("feedback.example/api/api/do_upload", ReportServices::keepJson);
		StandInServer.register("feedback.client.media.example/api/api/errorLog", ReportServices::feedbackNumber);
		StandInServer.register("app.feedback.example/web/yjfk_white", ReportServices::feedbackPage);
		StandInServer.register("push.pptv.com/register", ReportServices::pushRegister);
		StandInServer.register("aphone.push.pptv.com/aphonefeed", ReportServices::pushFeed);
	}

	/**
	 * A crash report: kept, and answered as the log server's upload policy, which asks for the log
	 * file (uptype 2) at the upload path below when the report gives a reason.
	 */
	private static Reply crashReport(Request r) {
		reports.add(new Report(r));
		boolean wanted = !r.get("reason", "").isEmpty();
		return Reply.json(UserData.obj("result", true, "message", "", "updump", wanted, "uptype", 2, "upurl",
				"http://log.example/upload/up.php"));
	}

	/**
	 * An uploaded file: the part of a multipart body that has a filename, kept under its name, or a
	 * whole body (the self-check's report), kept under its number. The answer gives the file's number
	 * in the log server's code tag, which the self-check shows.
	 */
	private static Reply keepFile(Request r) {
		reports.add(new Report(r));
		String text = new String(r.body, java.nio.charset.StandardCharsets.ISO_8859_1);
		java.util.regex.Matcher name = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(text);
		byte[] data = AccountServices.filePart(r.body);
		if (r.body.length == 0) {
			return new Reply(400, "text/plain", "no file".getBytes(java.nio.charset.StandardCharsets.UTF_8));
		}
		boolean part = name.find() && data != null;
		files.put(part ? name.group(1) : "report-" + (files.size() + 1), part ? data : r.body);
		return Reply.xml("<root><code>" + files.size() + "</code></root>");
	}

	/** The parameters of the reports kept under a path, in order: what the app sent there. */
	public static List<Map<String, String>> sent(String path) {
		List<Map<String, String>> sent = new ArrayList<Map<String, String>>();
		synchronized (reports) {
			for (Report report : reports) {
				if (report.path.equals(path)) {
					sent.add(report.params);
				}
			}
		}
		return sent;
	}

	/** Keeps a report and answers a plain OK. */
	private static Reply keep(Request r) {
		reports.add(new Report(r));
		return Reply.text("text/plain; charset=utf-8", "ok");
	}

	/** A feedback or crash report: kept, and its number given in the redirect that FeedbackReporter reads. */
	private static Reply feedbackNumber(Request r) {
		reports.add(new Report(r));
		return new Reply(302, "text/plain", new byte[0]).header("Location", "android?stat=" + reports.size());
	}

	private static Reply keepJson(Request r) {
		reports.add(new Report(r));
		return Reply.json(UserData.obj("errorCode", 0, "err", 0, "message", "ok"));
	}

	/** The feedback form page: it hands the type, text and contact to the screen's "external" entry, which sends them. */
	private static Reply feedbackPage(Request r) {
		return Reply.text("text/html; charset=utf-8", "<html><body><form onsubmit=\"external.sendFeedback("
				+ "this.type.value, this.content.value, this.contact.value); return false;\"><select name=\"type\">"
				+ "<option value=\"1\">播放问题</option><option value=\"2\">功能建议</option><option value=\"3\">其他</option>"
				+ "</select><textarea name=\"content\"></textarea><input name=\"contact\"/>"
				+ "<button type=\"submit\">提交</button></form></body></html>");
	}

	private static Reply pushRegister(Request r) {
		String device = r.get("dt", "");
		if (device.isEmpty()) {
			return Reply.xml("<root><code>1</code><message>no device</message></root>");
		}
		pushDevices.put(device, r.get("passport", ""));
		return Reply.xml("<root><code>0</code><message>ok</message></root>");
	}

	/** The queued messages, then the queue is empty. */
	private static Reply pushFeed(Request r) {
		List<UserData.Raw> items = new ArrayList<UserData.Raw>();
		synchronized (pushQueue) {
			for (String message : pushQueue) {
				items.add(UserData.raw(UserData.q(message)));
			}
			pushQueue.clear();
		}
		return Reply.json(UserData.arr(items));
	}
}
