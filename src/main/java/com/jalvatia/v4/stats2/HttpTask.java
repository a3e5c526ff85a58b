package com.jalvatia.v4.stats2;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import com.jalvatia.v4.unicom.UrlHostFixer;

/**
 * One-shot task. params are method, URI, callback and, for methods other than get, a source path.
 * Error codes: the HTTP status if not 200, 1001 protocol, 1002 I/O, 1003 illegal state.
 */
class HttpTask extends AsyncTask<Object, Object, Object> {
	final HttpRequester requester;
	int errorCode;
	String errorMessage;
	ResponseCallback callback;
	byte[] response;
	boolean failed;

	HttpTask(HttpRequester requester) {
		super();
		this.requester = requester;
	}

	/**
	 * Returns true on failure. onPostExecute casts this result to Boolean.
	 */
	private Object fetch(URI source) {

		failed = true;
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpGet request = UrlHostFixer.createFixedHttpGet(source.toString(),
					null);
			HttpResponse response = client.execute(request);

			// Only status 200 counts as success. Other statuses, 2xx included, become errors with
			// an empty message.
			if (response.getStatusLine().getStatusCode() == 200) {
				this.response = EntityUtils.toByteArray(response.getEntity());
				failed = false;
			} else {
				this.errorCode = response.getStatusLine().getStatusCode();
				failed = true;
				errorMessage="";
			}
		} catch (ClientProtocolException e) {
			this.errorCode = 1001;
			failed = true;
			errorMessage = e.getMessage();
		} catch (IOException e) {
			this.errorCode = 1002;
			failed = true;
			errorMessage = e.getMessage();
		} catch (IllegalStateException e) {
			this.errorCode = 1003;
			failed = true;
			errorMessage = e.getMessage();
		} finally {
			client.getConnectionManager().shutdown();
		}

		return failed;
	}

	private Object notImplemented(URI uri, String srcFile) {
		DeviceReporter.logInfo("功能尚未开发完成");
		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {

		HttpMethod method = (HttpMethod) params[0];
		URI source = (URI) params[1];
		callback = (ResponseCallback) params[2];

		if (HttpMethod.get.equals(method)) {

			return fetch(source);
		} else {
			return notImplemented(source, (String) params[3]);
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		// Runs on the main thread, and result is the failure flag from fetch.
		if ((Boolean) result) {
			callback.onError(errorCode, errorMessage);
			return;
		}

		callback.onSuccess(response);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
