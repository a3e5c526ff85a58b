/*
 * Rewrites outgoing request URLs so that, when the carrier-service conditions hold, the request
 * goes to the address from AppConfig.getJalvatiaAddress while a Host header keeps the original
 * host and port. openFixedConnection serves URLConnection callers, createFixedHttpGet and
 * createFixedHttpPost build new Apache requests, and fixHostHeader patches an existing HttpGet.
 * All four fall back to AbstractXmlTask.appContext when given a null context. Each one gates on
 * isUnicomNetwork first and then on needsUnicomFix, which leaves numeric hosts, listed hosts, and
 * every host while hostFixDisabled is set, untouched.
 */
package com.jalvatia.v4.unicom;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.data.handler.AbstractXmlTask;
import com.zalnera.android.util.AppConfig;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.jalvatia.v4.unicom2.UnicomCache;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;

/**
 * 联通网络下访问非IP的HOST时，将HOST替换为配置的地址
 */
public class UrlHostFixer {

	/**
	 * Hosts in this list are never rewritten, because needsUnicomFix returns false on an exact,
	 * case-sensitive match.
	 */
	private static final String[] unicomHosts = { "billing.uc.video.example",
			"livecenter.video.example", "cover.api.video.example", "so.api.video.example",
			"app.aplus.video.example", "way.video.example", "mtbu.api.video.example" };

	/** 关掉联通免流量的地址改写. */
	public static boolean hostFixDisabled;

	/**
	 * Returns a connection object that is not yet connected. Only a rewritten URL gets a Host
	 * header, because originHost stays null when the carrier check fails and the no-rewrite case
	 * returns early.
	 */
	public static URLConnection openFixedConnection(String url, Context context)
			throws MalformedURLException, IOException {
		if (context == null) {
			context = AbstractXmlTask.appContext;
		}
		String originHost = null;
		if (url != null && context != null && isUnicomNetwork(context)) {
			Uri uri = Uri.parse(url);
			originHost = uri.getHost();
			// A URL without a host, a numeric host, a listed host or a disabled rewrite all get a
			// plain connection with no extra header.
			if (originHost == null || needsUnicomFix(originHost) == false) {
				return new URL(url).openConnection();
			}

			// include the port, if any
			if (uri.getPort() > 0) {
				// Uri.getPort gives -1 when no port is written, hence the check for a value above
				// zero. Example: host h with port 8080 gives originHost h:8080, so the port is
				// replaced along with the host and reappears in the Host header.
				originHost = originHost + ":" + uri.getPort();
			}

			// Swaps the first occurrence of host[:port] for the configured address and leaves the
			// rest of the URL text as it was.
			url = url.replaceFirst(originHost, AppConfig.getJalvatiaAddress(context));
			AppLog.error("url fixtounicom:" + url);
		}

		URLConnection conn = new URL(url).openConnection();
		// A non-null originHost here means the rewrite happened, so the server behind the
		// configured address still learns the original host.
		if (originHost != null) {
			conn.addRequestProperty("Host", originHost);
		}
		return conn;
	}
	
	/** 同 openFixedConnection. */
	public static URLConnection openConnection(String url, Context context)
			throws MalformedURLException, IOException {
		return openFixedConnection(url, context);
	}

	//使用apache客户端时的代理
	public static void fixHostHeader(HttpGet post, Context context, String url) {
		if (context == null) {
			context = AbstractXmlTask.appContext;
		}
		if (url != null && context != null && isUnicomNetwork(context)) {
			Uri uri = Uri.parse(url);
			String originHost = uri.getHost();
			if (needsUnicomFix(originHost)) {
				// include the port, if any
				if (uri.getPort() > 0) {
					originHost = originHost + ":" + uri.getPort();
				}
				String newUrl = url.replaceFirst(originHost, AppConfig.getJalvatiaAddress(context));
				// Unlike the create methods, this mutates the caller's request, and it does so
				// only when the rewrite actually changed the URL string.
				if (newUrl != null && !newUrl.equals(url)) {
					post.setHeader("Host", originHost);
					try {
						post.setURI(new URI(newUrl));
					} catch (Exception e) {}
				}
			}
		}
	}

	/**
	 * True only when all four checks pass: a context, the AsyncImageView.wifiOnly flag,
	 * UnicomCache.isUnicomAvailable, and a non-empty configured address. The last check stops
	 * replaceFirst from simply deleting the host.
	 */
	public static boolean isUnicomNetwork(Context context) {
		return context != null && AsyncImageView.wifiOnly && UnicomCache.isUnicomAvailable(context)
				&& !TextUtils.isEmpty(AppConfig.getJalvatiaAddress(context));
	}

	/**
	 * Checks run in order: null host, global disable, a host made only of digits and dots (the
	 * empty string also matches), then the unicomHosts list. Any host left after these is
	 * rewritten.
	 */
	private static boolean needsUnicomFix(String host) {
		if (host == null) {
			return false;
		}
		if (hostFixDisabled) {
			return false;
		}
		if (host.matches("[0-9\\.]*")) {
			return false;
		}
		
		if (isUnicomHost(host)) {
			return false;
		}
		
		
		return true;
	}
	
	/**
	 * Always builds a new HttpGet. It points at the configured address with a Host header of the
	 * original host[:port] when a rewrite applies, and at the given URL unchanged otherwise.
	 */
	public static HttpGet createFixedHttpGet(String url, Context context) {
		if (context == null) {
			context = AbstractXmlTask.appContext;
		}
		if (url != null && context != null && isUnicomNetwork(context)) {
			Uri uri = Uri.parse(url);
			String originHost = uri.getHost();
			if (needsUnicomFix(originHost) == false) {
				return new HttpGet(url);
			}

			// include the port, if any
			if (uri.getPort() > 0) {
				originHost = originHost + ":" + uri.getPort();
			}
			String newUrl = url.replaceFirst(originHost, AppConfig.getJalvatiaAddress(context));
			
			HttpGet get = new HttpGet(newUrl);
			get.addHeader("Host", originHost);
			
			AppLog.error("url fixtounicom:" + newUrl);
			return get;
		}
		return new HttpGet(url);
	}
	
	/**
	 * Same steps as createFixedHttpGet, but producing an HttpPost. No entity is set here.
	 */
	public static HttpPost createFixedHttpPost(String url, Context context) {
		if (context == null) {
			context = AbstractXmlTask.appContext;
		}
		if (url != null && context != null && isUnicomNetwork(context)) {
			Uri uri = Uri.parse(url);
			String originHost = uri.getHost();
			if (needsUnicomFix(originHost) == false) {
				return new HttpPost(url);
			}

			// include the port, if any
			if (uri.getPort() > 0) {
				originHost = originHost + ":" + uri.getPort();
			}
			String newUrl = url.replaceFirst(originHost, AppConfig.getJalvatiaAddress(context));
			
			HttpPost get = new HttpPost(newUrl);
			get.addHeader("Host", originHost);
			
			AppLog.error("url fixtounicom:" + newUrl);
			return get;
		}
		return new HttpPost(url);
	}

	/**
	 * Linear scan with equals; null entries in the list are skipped.
	 */
	private static boolean isUnicomHost(String host) {
		for (String hd : unicomHosts) {
			if (hd != null && hd.equals(host)) {
				return true;
			}
		}
		return false;
	}

}
