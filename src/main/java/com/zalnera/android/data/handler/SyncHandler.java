/*
 * Downloads sync records and parses them into an AdConfig. fetchSync replaces the inherited
 * execute path. It builds the URL from the bundle, issues a GET with Apache HttpClient, and
 * records the server's Date header. Only a 200 response is parsed. startElement reads status from
 * the "root" attributes and turns each "Item" into a ChannelHistoryRecord. Latency statistics are
 * always closed and reported in the finally block.
 */
package com.zalnera.android.data.handler;

import android.os.Bundle;
import android.os.SystemClock;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.stream.ChannelHistoryRecord;
import com.jalvatia.v4.stream.AdConfig;

import java.io.IOException;
import java.util.Date;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.cookie.DateParseException;
import org.apache.http.impl.cookie.DateUtils;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SyncHandler extends AbstractXmlTask{
	
	/**
	 * Record created for the most recent Item element. Its fields are all filled from attributes
	 * at start time.
	 */
	private ChannelHistoryRecord currentItem;

	public SyncHandler(Bundle bundle) {
		super(bundle);
	}

	@Override
	public String getUrl() {
		StringBuffer urlBuffer = new StringBuffer("http://sync.mediaservice.example/v2/get/");
		if(params != null){
			int i = 0;
			// Each bundle entry becomes key=value with no URL encoding. The first entry is
			// prefixed by "?" and the rest by "&".
			Set<String> set = ((Bundle)params).keySet();
			for(String key : set){
				if(i == 0) urlBuffer.append("?");
				else urlBuffer.append("&");
				urlBuffer.append(key+"="+((Bundle)params).getString(key));
				i++;
			}
		}
		// The full request URL is written to the error log.
		AppLog.error(urlBuffer.toString().trim());
		return urlBuffer.toString().trim();
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		

	}

	@Override
	public Object execute() throws ParserConfigurationException, SAXException,
			IOException {
		// The work is delegated to fetchSync, so this class does its own HTTP and parsing instead
		// of using the inherited flow.
		return fetchSync();
	}
	
	public AdConfig fetchSync() throws ParserConfigurationException, SAXException,
			IOException {
		// Starts the latency timer that the finally block pauses and reports.
		stats.start();
		boolean success = true;
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// The handlers read localName, which the parser fills only when namespace aware.
		spf.setNamespaceAware(true);
		DefaultHttpClient httpClient = null;
		try {
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			xr.setContentHandler(this);

			HttpParams httpParams = new BasicHttpParams();
			// Connection and read each time out after 30000 ms.
			HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
			HttpConnectionParams.setSoTimeout(httpParams, 30000);
			httpClient = new DefaultHttpClient(httpParams);
			// Retries up to three times, including requests that were already sent.
			httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(3, true));

			HttpGet httpGet = new HttpGet(getUrl());

			HttpResponse response = httpClient.execute(httpGet);
			Header[] headers = response.getHeaders("Date");
			// The result is created before parsing, because startElement casts it to AdConfig and
			// writes into it.
			result = new AdConfig();
			if(headers.length > 0)
			{
				try {
					// Stores the server's Date in milliseconds together with the device's
					// elapsed-realtime clock at receipt, so server time can later be estimated
					// from elapsed time.
					Date date = DateUtils.parseDate(headers[0].getValue());
					((AdConfig)result).size = date.getTime();
					((AdConfig)result).updateTime = SystemClock.elapsedRealtime();
				} catch (DateParseException e) {
					AppLog.errorWithThrowable(e.toString().trim(), e);
				}
			}
			int statusCode = response.getStatusLine().getStatusCode();
	        // A 304 or any status other than 200 returns the empty AdConfig, which still carries
	        // the Date fields.
	        if ( statusCode == HttpStatus.SC_NOT_MODIFIED ) {
	        	// not modified: nothing to parse
	        } else if ( statusCode == HttpStatus.SC_OK ) {
				xr.parse(new InputSource(response.getEntity().getContent()));
	        }
			return (AdConfig) getResult();
        }finally {
	           // Shutting down the connection manager releases the connection even when parsing
	           // throws.
	           if (httpClient != null) httpClient.getConnectionManager().shutdown();
	           stats.pause(getResult() == null ? false : success);
	           com.jalvatia.v4.api2.DacService.accumulateLatency(requestId, stats);
	        }
		
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		if("root".equals(localName)){
			((AdConfig)result).etag = attributes.getValue("etag");
			((AdConfig)result).status = attributes.getValue("ret");
			((AdConfig)result).name = attributes.getValue("msg");
			AppLog.error("ret:"+((AdConfig)result).status+",msg:"+((AdConfig)result).name);
		}else if("Item".equals(localName)){
			currentItem = new ChannelHistoryRecord();
			((AdConfig)result).items.add(currentItem);
			// Each item is tagged with the "type" value from the request bundle.
			currentItem.type = ((Bundle)getParams()).getString("type");
			currentItem.uuid = attributes.getValue("UUID");
			currentItem.device = attributes.getValue("Device");
			currentItem.deviceHistory = attributes.getValue("DeviceHistory");
			currentItem.id = attributes.getValue("Id");
			currentItem.clId = attributes.getValue("ClId");
			currentItem.name = attributes.getValue("Name");
			currentItem.subName = attributes.getValue("SubName");
			currentItem.subId = attributes.getValue("SubId");
			// Pos, Duration and ModifyTime are parsed as longs, and Property as an int.
			currentItem.position = NumberUtil.parseLong(attributes.getValue("Pos"));
			currentItem.duration = NumberUtil.parseLong(attributes.getValue("Duration"));
			currentItem.modifyTime = NumberUtil.parseLong(attributes.getValue("ModifyTime"));
			currentItem.property = NumberUtil.parseInt(attributes.getValue("Property"));
			currentItem.videoType = attributes.getValue("VideoType");
			currentItem.mode = attributes.getValue("Mode");
		}
	}
}
