package com.jalvatia.v4.play;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.IoUtils;
import com.zalnera.android.util.StorageUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 快播播放方式
 * 
 */
public class QvodPlugin {

	/**
	 * 编码后的 qvod:// 协议头
	 */
	private static final String[] qvodSchemes = { "qvod%3A//", "qvod:%2F%2F",
			"qvod%3A%2F%2F" };

	/**
	 * 页面中引用播放数据脚本的特征字符串
	 */
	private static final String[] playdataMarkers = { "src=\"/playdata",
			"src=\"/video/playdata", "src=\"/7ku/playdata",
			"src=\"/dvd/playdata", "src=\"/dy/playdata", "src=\"/File",
			"src=\"/playlist" };

	/**
	 * 处理 qvod url 使用的常量字符串
	 */
	private static final String[] urlEndMarkers = { "\"></script>",
			"\";</script>", "']]]", "\"><", "\");", "');", "|\";", "|\",\"",
			"|' ", "%7C\";" };

	/**
	 * 处理 qvod url 使用的常量字符串
	 */
	private static final String[] dataEndMarkers = { "$qvod", "','", "|\";",
			"|+++", "|' />", "|#", "|$" };

	/**
	 * 从资源页面中解析出 qvod 地址
	 */
	static String resolveQvodUrl(String srcUrl, int urlLevel) {
		// Returns null on every failure path: a failed fetch, a missing redirect marker, or html
		// and scripts with no qvod data.
		String result = null;

		AppLog.debug("QVOD->srcUrl: " + srcUrl);
		URL url = null;
		int port;

		String body = fetchPage(srcUrl);

		if (!TextUtils.isEmpty(body)) {
			int start = body.indexOf(".href='");
			int end = body.indexOf("'</script>");
			// The redirect target sits between .href=' and '</script>; a missing marker or an end
			// before the start rejects the page.
			if (start < 0 || end < start + ".href='".length()) {
				AppLog.error("QVOD->cannot find redirect url");
				return result;
			}
			String htmlUrl = body.substring(start + ".href='".length(), end);

			AppLog.debug("QVOD->htmlUrl: " + htmlUrl);

			String htmlData = fetchPage(htmlUrl);

			if (!TextUtils.isEmpty(htmlData)) {
				String normalizedHtmlData = normalizeQvodUrl(htmlData);

				// 初级种子，在html 中存在 qvod:// 地址
				if (normalizedHtmlData.contains("qvod://")) {
					result = extractQvodLink(normalizedHtmlData, urlLevel);
				} else {
					// 高级种子，从js中获取 qvod 资源地址
					boolean hasResolved = false;

					// Markers are tried in order. A fetched script without qvod data does not stop
					// the loop, so a later marker's script can still supply the link, and the
					// first script that has one returns at once.
					for (int i = 0; i < playdataMarkers.length; i++) {
						String dataItem = playdataMarkers[i];

						if (normalizedHtmlData.contains(dataItem)) {
							try {
								url = new java.net.URL(htmlUrl);
							} catch (MalformedURLException e) {
							}

							port = url.getPort();

							// Script paths in the page are root-relative, so they are joined to
							// the protocol, host and explicit port of the redirect page; getPort
							// gives -1 for a default port, which is left out.
							String hostPrefix = url.getProtocol() + "://"
									+ url.getHost()
									+ (port > 0 ? ":" + port : "");

							String file = normalizedHtmlData
									.substring(normalizedHtmlData
											.indexOf(dataItem)
											+ "src=\"".length());

							// Each end marker found cuts the path at its first occurrence, e.g.
							// /playdata/1.js"></script> becomes /playdata/1.js.
							for (int j = 0; j < urlEndMarkers.length; j++) {
								final int lastPos = file.indexOf(urlEndMarkers[j]);
								if (lastPos > -1) {
									file = file.substring(0, lastPos);
								}
							}

							String jsUrl = hostPrefix + file;

							AppLog.debug("QVOD->jsUrl: " + jsUrl);

							String jsBody = fetchPage(jsUrl);
							if (!TextUtils.isEmpty(jsBody)) {
								// hasResolved only records that some marker led to a script fetch,
								// so the final log fires only when no marker appeared in the page.
								hasResolved = true;

								String normalizedJsBody = normalizeQvodUrl(jsBody);

								if (normalizedJsBody.contains("qvod://")) {
									return extractQvodLink(normalizedJsBody,
											urlLevel);
								} else {
									AppLog.error("QVOD->cannot find qvod data from js");
								}
							} else {
								hasResolved = true;
								AppLog.error("QVOD->request js data failed");
							}
						}
					}

					if (!hasResolved) {
						AppLog.error("QVOD->neither html nor js has qvod data");
					}

				}
			} else {
				AppLog.error("QVOD->request html data failed");
			}
		} else {
			AppLog.error("QVOD->request redirect data failed");
		}

		return result;
	}

	/**
	 * 判断是否安装了播放器.
	 */
	public static boolean isQvodPlayerInstalled(final Context context) {
		return isPackageInstalled(context, "com.qvod.player");
	}

	/**
	 * 判断是否安装了qvod插件
	 * 
	 * @return true 安装插件
	 */
	public static boolean isQvodPluginInstalled(Context context) {
		return isPackageInstalled(context, "com.qvod.plugin.for_pptv");
	}

	/**
	 * 判断某个Apk是否已经安装
	 */
	private static boolean isPackageInstalled(final Context context,
			final String packageName) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					packageName, 0);
		} catch (PackageManager.NameNotFoundException ex) {
		}

		return (packageInfo != null);
	}

	/**
	 * 判断是否是Qvod 支持的协议地址
	 */
	static boolean isQvodUrl(final String url) {
		// Only the lowercase schemes qvod and bdhd count; empty input or a parse error gives
		// false.
		boolean result = false;

		if (!TextUtils.isEmpty(url)) {
			try {
				String protocol = Uri.parse(url).getScheme();
				if ("qvod".equals(protocol) || "bdhd".equals(protocol)) {
					result = true;
				}
			} catch (Exception ex) {
			}
		}
		return result;
	}

	/**
	 * 处理qvod 支持的特殊协议地址
	 */
	private static String normalizeQvodUrl(String url) {
		String result = url;

		for (int i = 0; i < qvodSchemes.length; i++) {
			if (result.contains(qvodSchemes[i])) {
				result = result.replace(qvodSchemes[i], "qvod://");
			}
		}

		if (result.contains("qvod://")) {
			result = result.substring(result.indexOf("qvod://"));

			for (int i = 0; i < urlEndMarkers.length; i++) {
				int lastPart = result.indexOf(urlEndMarkers[i]);

				if (lastPart > result.lastIndexOf("qvod://")) {
					result = result.substring(0, result.indexOf(urlEndMarkers[i]));
				}
			}

		}

		return result;
	}

	/**
	 * 处理qvod 地址
	 */
	private static String extractQvodLink(String url, int urlTimes) {
		String result;
		String str;
		result = url;
		for (int i = 0; i < urlTimes; i++) {
			if (result.contains("qvod://")) {
				str = result.substring(result.indexOf("qvod://"));
				result = str.substring("qvod://".length());
			} else {
				break;
			}
		}

		result = (result.contains("qvod://")) ? result.substring(0,
				result.indexOf("qvod://")) : result;

		// Each marker is also tried in its UTF-8 URL-encoded form, so %7C%24 cuts the same way as
		// |$.
		for (int i = 0; i < dataEndMarkers.length; i++) {
			if (result.contains(dataEndMarkers[i])) {
				result = result.substring(0, result.indexOf(dataEndMarkers[i]));
			}

			String data = null;
			try {
				data = URLEncoder.encode(dataEndMarkers[i], "utf-8");
			} catch (UnsupportedEncodingException e) {
			}

			if (!TextUtils.isEmpty(data)) {
				if (result.contains(data)) {
					result = result.substring(0, result.indexOf(data));
				}
			}
		}

		// 处理qvod url 中的特殊字符
		if (result.contains("%7C")) { // |
			result = result.replace("%7C", "|");
		}

		if (result.contains("%")) {

			try {
				// Decodes only the span from the first % to two characters past the last one; if
				// that end runs past the text, substring throws and the link is kept undecoded.
				int firstIndex = result.indexOf("%");
				int lastIndex = result.lastIndexOf("%");

				str = result.substring(firstIndex, lastIndex + 3);
				result = result.replace(str, URLDecoder.decode(str, "utf-8"));
			} catch (Exception ex) {

			}
		}

		result = "qvod://" + result;

		return result;
	}

	/**
	 * 通过下载链接获取页面内容
	 * 
	 * @param url
	 *            下载地址
	 * @return 返回内容的字符串
	 */
	private static String fetchPage(final String url) {
		// Returns the body only for HTTP 200 with an entity; any other status or any exception
		// gives null. Connect and read timeouts are both 5000 ms, and the client's connection
		// manager is shut down after each call.
		String result = null;
		HttpClient client = null;
		try {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams
					.setConnectionTimeout(httpParams, 5 * 1000);
			HttpConnectionParams.setSoTimeout(httpParams,
					5 * 1000);
			client = new DefaultHttpClient(httpParams);

			HttpGet request = new HttpGet(url);

			HttpResponse response = client.execute(request);
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					result = EntityUtils.toString(entity);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}

		return result;
	}

	/**
	 * 系统检测cpu架构，通过 /proc/cpuinfo
	 */
	private static int checkCpuArch() {
		// Starts at a value equal to none of the three arch constants, so a missing file or no
		// match selects the default build in downloadPlugin.
		int result = 0x66666666;

		FileReader fr = null;
		BufferedReader br = null;

		try {
			fr = new FileReader(FILE_PATH);
			br = new BufferedReader(fr);

			String text = null;
			// Scans until armv6 or neon is seen; armv7 only records a provisional result, and a
			// neon line gives NEON even without an armv7 line.
			while ((text = br.readLine()) != null) {

				text = text.toLowerCase();

				// armv7 时继续查找后面的 neon 标记
				if (text.contains("armv6")) {
					result = ARCH_ARMv6;
					break;
				} else if (text.contains("armv7")) {
					result = ARCH_ARMv7;
				} else if (text.contains("neon")) {
					result = ARCH_NEON;
					break;
				}

			}

		} catch (Exception ex) {
		} finally {
			if (fr != null) {
				try {
					fr.close();
				} catch (IOException ex) {
				}
			}

			if (br != null) {
				try {
					br.close();
				} catch (IOException ex) {
				}
			}
		}

		return result;
	}

	private static final String FILE_PATH = "/proc/cpuinfo";

	private static final int ARCH_ARMv6 = 0x99999999;

	private static final int ARCH_ARMv7 = 0x88888888;

	private static final int ARCH_NEON = 0x77777777;

	/**
	 * 下载快播的插件，直接调用即可
	 */
	public static File downloadPlugin(Context context, ProgressListener listener) {
		File tempFile = null;

		try {
			// Returns null if preparing the directory or file path throws.
			File directory = new File(StorageUtils.DOWNLOAD_DIR);

			if (!directory.exists()) {
				directory.mkdirs();
			}
			tempFile = new File(directory.getPath() + File.separator + "qvod_plugin.apk");
		} catch (Exception ex) {
			return tempFile;
		}

		// A cached file is kept only if it is non-empty and younger than 7 days (7*24*60*60*1000 =
		// 604,800,000 ms, within int range). Otherwise it is deleted and downloaded again; a kept
		// file is returned without any download.
		if (tempFile.exists()) {
			final long size = tempFile.length();
			if (size > 0) {
				long diff = System.currentTimeMillis() - tempFile.lastModified();
				if (diff >= 7 * 24 * 60 * 60 * 1000) {// 7天删除
					tempFile.delete();
				}
			} else {
				tempFile.delete();
			}
		}

		// 下载插件之前，先检查本地文件
		if (!tempFile.exists()) {
			// 检测系统CPU结构

			String downloadPath = null;

			switch (checkCpuArch()) {
			case ARCH_ARMv6:
				AppLog.debug("QVOD->check arch result: armv6");
				downloadPath = "http://download.app.example/android/kuaibo/QvodPlugin_v6.apk";
				break;

			case ARCH_ARMv7:
				AppLog.debug("QVOD->check arch result: armv7");
				downloadPath = "http://download.app.example/android/kuaibo/QvodPlugin_v7.apk";
				break;

			case ARCH_NEON:
				AppLog.debug("QVOD->check arch result: armv7neon");
				downloadPath = "http://download.app.example/android/kuaibo/QvodPlugin_v7neno.apk";
				break;

			default:
				AppLog.debug("QVOD->check arch result: unknown");
				downloadPath = "http://download.app.example/android/kuaibo/QvodPlugin_all.apk";
				break;

			}

			HttpURLConnection conn = null;
			InputStream inputStream = null;
			OutputStream fos = null;
			try { // 下载网络文件
				AppLog.debug("QVOD->download apk: " + downloadPath);
				URL url = new URL(downloadPath);

				conn = (HttpURLConnection) url
						.openConnection();
				conn.setConnectTimeout(5000);

				inputStream = conn.getInputStream();
				fos = new FileOutputStream(tempFile);

				int len = 0;
				byte[] arr = new byte[1024];

				int total = 0;
				// Copies in 1 KB chunks, and listener is called on every chunk only when the
				// server reports a content length.
				while ((len = inputStream.read(arr)) > 0) {
					fos.write(arr, 0, len);
					total += len;
					if (conn.getContentLength() > 0 && total > 0) {
						listener.onProgress(total, conn.getContentLength());
					}
				}
				inputStream.close();

				fos.flush();
				fos.close();

			} catch (IOException ex) {
				// A failed download removes the partial file, but the File is still returned, so
				// it then does not exist.
				if (tempFile.exists()) {
					tempFile.delete();
				}
			} finally {
				IoUtils.closeQuietly(inputStream);
				IoUtils.closeQuietly(fos);
				if (conn != null) {
					conn.disconnect();
				}
			}
		}

		return tempFile;
	}

	public static void installPlugin(Context context, File apkFile) {
		// ACTION_VIEW with the package-archive MIME type hands the file to the system package
		// installer.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * 开始播放
	 * 
	 * @param context
	 *            播放所需要的上下文
	 * @param srcUrl
	 *            播放资源地址
	 * @param playLevel
	 *            播放等级
	 * @param listener
	 *            在此回调处理自己的要做的事
	 */
	public static void playWithQvod(final Context context,
			final String srcUrl, final int playLevel,
			final PlayListener listener) {

		// 只有安装了快播播放器或快播插件才能播放
		if (isQvodPlayerInstalled(context) || isQvodPluginInstalled(context)) {
			// When neither package is installed nothing runs, and listener is not called here.
			PlayUrlTask task = new PlayUrlTask(srcUrl, playLevel, listener, context);
			task.execute(new Void[0]);
		}
	}

	/** 是否装了快播播放器, 同 isQvodPlayerInstalled. */
	public static boolean isInstalled(Context context) {
		return isQvodPlayerInstalled(context);
	}

	/** 是否装了快播插件, 同 isQvodPluginInstalled. */
	public static boolean isDownloaded(Context context) {
		return isQvodPluginInstalled(context);
	}

	/** 同 playWithQvod. */
	public static void play(Context context, String srcUrl, int playLevel, PlayListener listener) {
		playWithQvod(context, srcUrl, playLevel, listener);
	}
}
