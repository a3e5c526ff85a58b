package com.jalvatia.v4.stats2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.PushPayloadCodec;
import com.jalvatia.v4.channel2.ChannelChecker;
import com.jalvatia.v4.login2.LoginUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DeviceReporter {

	private static boolean sending = false;

	private static List<String> logLines = new LinkedList<String>();

	/**
	 * A header line, one CRLF-terminated key=value line per entry, then two blank lines. Entry
	 * order follows HashMap and is not stable.
	 */
	public static String buildDeviceReport(Context ctx) {
		StringBuilder sb = new StringBuilder();
		Map<String, String> mapParams = collectDeviceInfo(ctx);

		sb.append("###DeviceInfoReport###");
		sb.append("\r\n");
		synchronized (logLines) {
			for (Map.Entry<String, String> entry : mapParams.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();

				try {
					// convert the time stamp to readable format first
					if (key.equals("TIME")) {
						SimpleDateFormat sf = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						String date = sf.format(new Date(Long.parseLong(value,
								10)));
						sb.append(key + "=" + date + "\r\n");
						continue;
					}
				} catch (Exception e) {
					// ok to ignore here
					logException(e);
				}

				sb.append(key + "=" + value + "\r\n");
			}

			sb.append("\r\n");

		}

		sb.append("\r\n");
		return sb.toString();
	}

	public static String getStackTraceText(Throwable ex) {
		StringBuilder sb = new StringBuilder();

		sb.append("###StackTrace###");
		sb.append("\r\n");

		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		ex.printStackTrace(pw);
		// printStackTrace already includes the cause chain, so each cause is printed again with
		// its own chain.
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(pw);
			cause = cause.getCause();
		}
		pw.close();
		sb.append(sw.toString());
		sb.append("\r\n");
		return sb.toString();
	}

	public static void logException(Exception e) {
		AppLog.errorWithThrowable("", e);
	}

	public static void logDebug(String message) {
		AppLog.debug(message);
	}

	/**
	 * At most two attempts with a 2 s sleep after each failure, so up to 4 s in total. Returns as
	 * soon as one sendLog returns true, and a null message is sent as "".
	 */
	public static boolean sendLogWithRetry(Context ctx,String platform,String ec, String message) {

		if (TextUtils.isEmpty(message)) {
			message = "";
		}

		int tries = 0;
		boolean result = false;
		// try 2 times at most
		while (tries++ < 2) {
			try {
				result = sendLog(ctx,platform,ec, message);
			} catch (Exception e) {
				logException(e);
			}
			if (result) {
				return result;
			}
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return result;
			}
		}

		return result;
	}

	/**
	 * True means the upload was started without an exception. The server's answer goes to
	 * NoopCallback. Parameters travel encrypted in the query string, and the message travels as
	 * the POST body.
	 */
	private static boolean postLog(String platform, String gid, String pid,
			String mac, String version, String reason, String ec, String message) {
		// call back not used here. ignore it for now.
		Bundle params = new Bundle();

		// ec format : timpestamp % 10000
		ec = TextUtils.isEmpty(ec) ? ("" + (System.currentTimeMillis() % 10000))
				: ec;
		params.putString("platform", platform);
		params.putString("gid", gid);
		params.putString("pid", pid);
		params.putString("version", version);
		params.putString("mac", mac);
		params.putString("reason", reason);
		params.putString("ec", ec);

		logDebug("log.params:" + params);
		try {

			StringBuffer buffer = new StringBuffer();
			int i = 0;

			// The query order follows Bundle's key set, not the put order above.
			for (String key : params.keySet()) {
				if (i > 0) {
					buffer.append("&");
				}
				String value = params.getString(key);
				buffer.append(key + "=" + value);
				i++;
			}

			logDebug("加密前: " + buffer.toString());

			String url = "http://log.example/upload/up.php?"
					+ PushPayloadCodec.encrypt(buffer.toString(),
							"YOUR_LOG_KEY");
			// open connection
			HttpRequester requester = new HttpRequester();

			// Blocks the calling thread for the whole request, retries included when called
			// through sendLogWithRetry.
			requester.post(url, message.getBytes(), new NoopCallback());
			return true;

		} catch (Exception e) {
			logException(e);
			return false;
		}
	}

	/**
	 * Collects package version info, every declared field of Build through reflection, the
	 * username and the upload time. A field that is null or unreadable is logged and left out.
	 */
	private static Map<String, String> collectDeviceInfo(Context ctx) {

		Map<String, String> infos = new HashMap<String, String>();

		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {

				// Null names are stored as the text "null".
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				String versionCode = pi.versionCode + "";
				String packageName = pi.packageName == null ? "null"
						: pi.packageName;
				infos.put("versionName", versionName);
				infos.put("versionCode", versionCode);
				infos.put("packageName", packageName);

			}

		} catch (PackageManager.NameNotFoundException e) {
			Log.e("app-vas", "an error occured when collect package info", e);
		}

		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				infos.put(field.getName(), field.get(null).toString());
				Log.d("app-vas", field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				Log.e("app-vas", "an error occured when collect crash info", e);
			}
		}

		try {
			String uuid = LoginUtils.getUsername(ctx);
			infos.put("uuid", uuid);
			infos.put("logUploadTime", new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss").format(new Date()));

		} catch (Exception e) {
			logException(e);
		}

		return infos;
	}

	public static void logInfo(String message) {
		AppLog.debug(message);
	}
	
	/**
	 * 发送日志
	 */
	private static boolean sendLog(Context context, String platform,
			String ec, String message) {
		String version = AppInfo2.getVersionName(context);

		// Group "b" reports gid "a", and every other group reports "main".
		String gid = ChannelChecker.isTargetChannel(context) ? "a": "main";
		String pid = "0";
		String mac = LoginUtils.getUsername(context);
		// pid is always "0" and reason is always empty.
		return postLog(platform, gid, pid, mac, version, "", ec, message);
	}
}
