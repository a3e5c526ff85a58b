/*
 * Builds a form of error-report or user-feedback fields, posts it to a feedback service and
 * returns the number the service sends back. Either constructor fills the Bundle through putParam.
 * submit then posts those pairs as a UTF-8 form and reads the result from the Location header of a
 * 302 reply.
 */
package com.zalnera.android.data.handler;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.model.FeedbackInfo;
import com.jalvatia.v4.stream.ErrorReport;

import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class FeedbackReporter {
	private String feedbackUrl = "http://feedback.client.media.example/api/api/errorLog";
	private Bundle params;

	/**
	 * Error-report form: pfkw marks the kind of report and backUrl is fixed.
	 */
	public FeedbackReporter(ErrorReport report) {
		params = new Bundle();

		putParam("pfkw", "android_error");
		putParam("error", report.getError());
		putParam("message", report.getMessage());
		putParam("player", report.getPlayer());
		putParam("account", report.getAccount());
		putParam("username", report.getUsername());
		putParam("vip", report.getVip());
		putParam("diskid", report.getDiskId());
		putParam("backUrl", "android");
	}

	/** A person's feedback from the feedback screen, sent the same way. */
	public FeedbackReporter(FeedbackInfo feedback) {
		params = new Bundle();

		putParam("pfkw", "android_feedback");
		putParam("type", feedback.feedbackType);
		putParam("message", feedback.feedbackText);
		putParam("contact", feedback.contactInfo);
		putParam("username", feedback.userName);
		putParam("backUrl", "android");
	}

	/**
	 * Empty or null values become empty strings, so every key is always sent.
	 */
	private void putParam(String key, String value) {
		if (!TextUtils.isEmpty(value)) {
			params.putString(key, value);
		} else {
			params.putString(key, "");
		}
	}

	public int submit() {
		AppLog.debug(feedbackUrl + " " + params);

		HttpClient httpClient = new DefaultHttpClient();
		HttpParams httpParams = httpClient.getParams();
		// Both connecting and waiting for data time out after 30 seconds.
		HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
		HttpConnectionParams.setSoTimeout(httpParams, 30000);

		// the feedback number is returned in the redirect location
		httpParams.setParameter("http.protocol.handle-redirects", false);
		try {
			HttpPost httpPost = new HttpPost(feedbackUrl);

			// Both constructors set params, so the form is always attached.
			if (params != null && !params.isEmpty()) {
				List<NameValuePair> nvps = new ArrayList<NameValuePair>();
				for (String key : params.keySet()) {
					nvps.add(new BasicNameValuePair(key, params.getString(key)));
				}

				UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(
						nvps, HTTP.UTF_8);
				httpPost.setEntity(formEntity);
			}

			HttpResponse httpResponse = httpClient.execute(httpPost);
			// Only a 302 is read; a 200 or any other status falls through to -1.
			if (httpResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
				Header header = httpResponse.getFirstHeader("Location");
				if (header != null) {
					String value = header.getValue();

					AppLog.error("Location : " + value);

					try {
						// Example: a Location of android?stat=1523 becomes 1523. Any other text
						// left after the strip fails to parse and is logged in decoded form.
						value = value.replace("android?stat=", "");
						int result = Integer.parseInt(value);

						AppLog.error("feedback number : " + result);

						return result;

					} catch (Exception e) {
						AppLog.error("parse redirectUrl error : "
								+ URLDecoder.decode(value, "UTF-8"));
					}
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(feedbackUrl, e);
		} finally {
			// Runs on every path, including the early return, and shuts down the client's
			// connection manager.
			httpClient.getConnectionManager().shutdown();
		}

		// -1 means no number: wrong status, missing header, unparsable value or a thrown
		// exception.
		return -1;
	}
}
