/*
 * Background thread that splits a "|"-joined URL list and sends an HTTP GET for each valid URL
 * with a new DefaultHttpClient using 30-second connect and read timeouts. Each URL has its own try
 * block, so one failing request does not stop the rest, and every client is shut down after use.
 */
package com.zalnera.androidphone.layout.sports;

import android.webkit.URLUtil;

import com.zalnera.android.util.AppLog;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class MonitorThread extends Thread {

	private final String url;

	private final String logTag = "SendMonitorRequest";

	public MonitorThread(String mS) {

		url = mS;
	}

	@Override
	public void run() {
		try {

			if (url != null && !url.equals("")) {
				AppLog.error("url:" + url);
				String[] urls = url.split("\\|");
				AppLog.debug("urls.length:" + urls.length);
				for (int i = 0; i < urls.length; i++) {
					AppLog.debug("monitor:" + i + urls[i]);
					try {
						if (URLUtil.isValidUrl(urls[i])) {
							AppLog.debug("发送第三方监测DAC:" + urls[i]);
							BasicHttpParams httpParameters = new BasicHttpParams();
							// 30000 ms for both connecting and waiting for data, so a stalled
							// server holds the thread for at most about that long per phase.
							int timeoutConnection = 30000;
							HttpConnectionParams.setConnectionTimeout(
									httpParameters, timeoutConnection);
							int timeoutSocket = 30000;
							HttpConnectionParams.setSoTimeout(httpParameters,
									timeoutSocket);
							HttpClient httpclient = new DefaultHttpClient(
									httpParameters);
							try {
								HttpGet httpget = new HttpGet(urls[i]);
								HttpResponse response = httpclient.execute(httpget);
								AppLog.debug("第三方监测发送完:"
										+ urls[i]
										+ "---"
										+ response.getStatusLine()
												.getStatusCode());
							} finally {
								// Shutting down in finally frees the client's connections whether
								// execute succeeded or threw.
								httpclient.getConnectionManager().shutdown();
							}
						} else {
							AppLog.debug("不合法的url:" + urls[i]);
						}
					} catch (Exception e) {
						AppLog.debug("发送第三方检测失败" + urls[i]);
						AppLog.errorWithThrowable(e.toString(), e);
					}

				}

			}

		} catch (Exception e) {
			AppLog.debug("发送第三方检测失败");
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}

}
