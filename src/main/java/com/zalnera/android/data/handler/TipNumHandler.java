/*
 * Fetches the number of unread user tips and returns it as an Integer. It does not use SAX
 * parsing. fetchCount opens an HTTP connection to the URL built from the bundle and reads the
 * whole body as text. It then pulls the number out of a callback wrapper with nullToEmpty. Latency
 * statistics are paused and reported in the finally block whether or not the request succeeds.
 */
package com.zalnera.android.data.handler;

import android.net.Uri;
import android.os.Bundle;

import com.zalnera.android.util.AppLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TipNumHandler extends AbstractXmlTask{

	public TipNumHandler(Bundle params) {
		super(params);
	}

	/**
	 * Extracts the number wrapped in a callback response. "callback(7)" returns 7. Text without
	 * "callback", or with no parenthesised group, returns 0. Because the leading ".+" is greedy,
	 * the last bracketed group is the one taken. A non-numeric group throws NumberFormatException
	 * from Integer.valueOf.
	 */
	int nullToEmpty(String text) {
		if(text.contains("callback")){
			Pattern p=Pattern.compile(".+\\((.+)\\)");
			Matcher m=p.matcher(text);
			if(m.find()){
				return Integer.valueOf(m.group(1));
			}
		}
		return 0;
	}
	
	@Override
	public String getUrl() {
		StringBuffer urlBuffer = new StringBuffer("http://tips.passport.mediaservice.example/getUsertipNum.do");
		if(params != null){
			int i = 0;
			Set<String> set = ((Bundle)params).keySet();
			for(String key : set){
				if(i == 0) urlBuffer.append("?");
				else urlBuffer.append("&");
				// Values are percent-encoded with Uri.encode. Keys are appended as they are.
				urlBuffer.append(key+"="+Uri.encode(((Bundle)params).getString(key)));
				i++;
			}
		}
		return urlBuffer.toString().trim();
	}
	

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
	}
	
	@Override
	public Object execute() throws ParserConfigurationException, SAXException,
			IOException {
		// The result is the count from fetchCount, not the parsed XML result.
		return fetchCount();
	}
	
	public Integer fetchCount() throws ParserConfigurationException,
			IOException {
		HttpURLConnection conn = null;
		InputStream responseInputStream = null;
		String response = null;
		boolean isCalculated = true;
		try {
			String url = getUrl();
			AppLog.error("url:"+url);
			// The connection is opened through UrlHostFixer with the application context rather
			// than directly from the URL.
			conn = (HttpURLConnection) com.jalvatia.v4.unicom.UrlHostFixer.openFixedConnection(url, appContext);
			conn.setDoInput(true);
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.connect();
			com.jalvatia.v4.api.DebugLog.logDebug("BaseXmlHandler", "conn.getResponseCode():"+conn.getResponseCode());
			responseInputStream = conn.getInputStream();
			response = readStream(responseInputStream);
			com.jalvatia.v4.api.DebugLog.logDebug("TipNumHandler", response);
			conn.disconnect();
			// The whole body is read before the count is extracted, so a response with no callback
			// wrapper yields 0.
			return nullToEmpty(response);
		} finally {
			stats.pause(getResult() == null ? false : isCalculated);
			com.jalvatia.v4.api2.DacService.accumulateLatency(requestId, stats);
			// The stream is closed separately. A failure while closing is logged and does not
			// replace the returned count.
			if (responseInputStream != null)
				try {
					responseInputStream.close();
				} catch (IOException e) {
					AppLog.errorWithThrowable(e.toString().trim(), e);
				}
			if (conn != null)
				conn.disconnect();
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
	}
}
