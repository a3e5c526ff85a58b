/*
 * Downloads an XML document over HTTP and parses it with a SAX reader that uses this object as its
 * content handler, so the parse callbacks build result. The url, plus the optional requestParams
 * and timeoutSeconds, must be set before load is called. load opens the connection, sends the
 * headers and reads the body. It unwraps gzip when the server reports that encoding, then returns
 * getResult(). Any status other than 200 gives null. The stream and the connection are closed on
 * every exit from load.
 */
package com.jalvatia.v4.xml;

import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.jalvatia.v4.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.conn.ConnectTimeoutException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public abstract class XmlLoadTask<Params, Result> extends DefaultHandler {
	protected Params params;
	protected String url;
	/**
	 * Each key in this bundle is sent as a request header with its string value.
	 */
	protected Bundle requestParams;
	protected Result result;

	/**
	 * Zero or a negative value selects the 30-second default; a value of 5 gives 5000 ms, used for
	 * both the connect and the read timeout.
	 */
	protected int timeoutSeconds;

	public XmlLoadTask(Params params) {
		super();
		this.params = params;
	}

	public Result getResult() {
		return result;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Errors from connecting, reading or parsing reach the caller after cleanup, and a malformed
	 * url surfaces as an IOException.
	 */
	public Result load() throws ParserConfigurationException, SAXException,
			IOException {
		InputStream openedStream = null;
		HttpURLConnection connection = null;
		SAXParserFactory factory = SAXParserFactory
				.newInstance();
		String urlString = getUrl();
		int timeout;

		if (this.timeoutSeconds > 0)
			timeout = 1000 * this.timeoutSeconds;
		else
			timeout = 30000;
		SystemClock.elapsedRealtime();
		try {
			XMLReader xmlReader = factory.newSAXParser()
					.getXMLReader();
			// Do not resolve external entities from the downloaded document
			try {
				xmlReader.setFeature(
						"http://xml.org/sax/features/external-general-entities",
						false);
				xmlReader.setFeature(
						"http://xml.org/sax/features/external-parameter-entities",
						false);
			} catch (SAXException e) {
				// the parser does not support these features
			}
			// Registering this object here sends the SAX events from parse to this handler's
			// callback methods.
			xmlReader.setContentHandler(this);

			Logger.error("url:" + urlString);

			// Below API level 8, connection reuse is turned off for the whole process through the
			// http.keepAlive system property.
			if (Build.VERSION.SDK_INT < 8) {
				System.setProperty("http.keepAlive", "false");
			}
			URL requestUrl = new URL(urlString);
			connection = (HttpURLConnection) requestUrl
					.openConnection();
			connection.setDoInput(true);
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);

			if (this.requestParams != null)
				for (String key : this.requestParams.keySet())
					connection.addRequestProperty(key,
							this.requestParams.getString(key));
			connection.connect();
			int responseCode = connection.getResponseCode();
			// Any other status returns null without parsing, which leaves result as it was.
			if (responseCode == 200) {
				InputStream inputStream = connection
						.getInputStream();
				// openedStream always holds the outermost stream, so the finally block closes the
				// gzip wrapper, and the wrapper closes the stream beneath it.
				openedStream = inputStream;
				String contentEncoding = connection.getContentEncoding();

				if (!TextUtils.isEmpty(contentEncoding)) {
					Logger.info("encoding:" + contentEncoding);
					// The check ignores case and accepts any header value that contains gzip.
					if (contentEncoding.toLowerCase(Locale.CHINESE).contains("gzip")) {
						inputStream = new GZIPInputStream(inputStream);
						openedStream = inputStream;
					}
				}
				xmlReader.parse(new InputSource(inputStream));
			} else {
				Logger.debug("conn.getResponseCode():" + responseCode);
				return null;
			}

		} catch (ParserConfigurationException e) {
			throw e;
		} catch (SAXException e) {
			throw e;
		} catch (SocketTimeoutException e) {
			throw e;
		} catch (ConnectTimeoutException e) {
			throw e;
		} catch (UnknownHostException e) {
			throw e;
		} finally {
			if (openedStream != null)
				try {
					openedStream.close();
				} catch (Exception e) {
					Logger.error(e.toString());
				}
			if (connection != null)
				try {
					connection.disconnect();
				} catch (Exception e) {
					Logger.error(e.toString());
				}
		}
		// This line runs only after a 200 response has been parsed without an exception.
		return getResult();
	}
}
