/*
 * Sets the process-wide HTTP and HTTPS proxy system properties and reloads the given WebView if
 * one is passed. setProxy saves the four earlier values only when nothing is saved yet, so
 * repeated calls keep the first saved values; clearProxy puts them back, clearing those that were
 * unset, and then forgets them. Both methods are synchronized on the class.
 */
package com.jalvatia.v4.unicom;

import android.webkit.WebView;

/**
 * 联通免流量网络下网页走代理: 设置进程的HTTP/HTTPS代理 (系统属性) 并让 WebView 重新加载;
 * 清除时恢复设置前的代理.
 */
public class WebViewProxy {

	private static final String[] KEYS = { "http.proxyHost", "http.proxyPort", "https.proxyHost",
			"https.proxyPort" };

	private static String[] saved;

	public static synchronized void setProxy(WebView webView, String host, int port, String applicationClassName) {
		// A null or empty host changes nothing and saves nothing.
		if (host == null || host.length() == 0) {
			return;
		}
		if (saved == null) {
			saved = new String[KEYS.length];
			for (int i = 0; i < KEYS.length; i++) {
				saved[i] = System.getProperty(KEYS[i]);
			}
		}
		System.setProperty(KEYS[0], host);
		System.setProperty(KEYS[1], String.valueOf(port));
		System.setProperty(KEYS[2], host);
		System.setProperty(KEYS[3], String.valueOf(port));
		if (webView != null) {
			webView.reload();
		}
	}

	public static synchronized void clearProxy(WebView webView, String applicationClassName) {
		if (saved == null) {
			return;
		}
		for (int i = 0; i < KEYS.length; i++) {
			if (saved[i] == null) {
				System.clearProperty(KEYS[i]);
			} else {
				System.setProperty(KEYS[i], saved[i]);
			}
		}
		// Resetting saved lets the next setProxy record the restored values afresh.
		saved = null;
		if (webView != null) {
			webView.reload();
		}
	}
}
