package com.zalnera.android.data.handler;

import android.os.Bundle;
import android.os.SystemClock;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.stream.cf;
import com.jalvatia.v4.stream.cg;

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
	
	private cf currentItem;

	public SyncHandler(Bundle bundle) {
		super(bundle);
	}

	@Override
	public String getUrl() {
		StringBuffer urlBuffer = new StringBuffer("http://sync.mediaservice.example/v2/get/");
		if(params != null){
			int i = 0;
			Set<String> set = ((Bundle)params).keySet();
			for(String key : set){
				if(i == 0) urlBuffer.append("?");
				else urlBuffer.append("&");
				urlBuffer.append(key+"="+((Bundle)params).getString(key));
				i++;
			}
		}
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
		return fetchSync();
	}
	
	public cg fetchSync() throws ParserConfigurationException, SAXException,
			IOException {
		stats.start();
		boolean success = true;
		SAXParserFactory spf = SAXParserFactory.newInstance();
		try {
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			xr.setContentHandler(this);

			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
			HttpConnectionParams.setSoTimeout(httpParams, 30000);
			DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
			httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(3, true));

			HttpGet httpGet = new HttpGet(getUrl());

			HttpResponse response = httpClient.execute(httpGet);
			Header[] headers = response.getHeaders("Date");
			result = new cg();
			if(headers.length > 0)
			{
				try {
					Date date = DateUtils.parseDate(headers[0].getValue());
					((cg)result).f = date.getTime();
					((cg)result).g = SystemClock.elapsedRealtime();
				} catch (DateParseException e) {
					AppLog.errorWithThrowable(e.toString().trim(), e);
				}
			}
			int statusCode = response.getStatusLine().getStatusCode();
	        if ( statusCode == HttpStatus.SC_NOT_MODIFIED ) {
	        	// not modified: nothing to parse
	        } else if ( statusCode == HttpStatus.SC_OK ) {
				xr.parse(new InputSource(response.getEntity().getContent()));
	        }
			return (cg) getResult();
        }finally {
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
			((cg)result).c = attributes.getValue("etag");
			((cg)result).d = attributes.getValue("ret");
			((cg)result).e = attributes.getValue("msg");
			AppLog.error("ret:"+((cg)result).d+",msg:"+((cg)result).e);
		}else if("Item".equals(localName)){
			currentItem = new cf();
			((cg)result).h.add(currentItem);
			currentItem.s = ((Bundle)getParams()).getString("type");
			currentItem.b = attributes.getValue("UUID");
			currentItem.c = attributes.getValue("Device");
			currentItem.d = attributes.getValue("DeviceHistory");
			currentItem.e = attributes.getValue("Id");
			currentItem.f = attributes.getValue("ClId");
			currentItem.g = attributes.getValue("Name");
			currentItem.h = attributes.getValue("SubName");
			currentItem.i = attributes.getValue("SubId");
			currentItem.j = NumberUtil.parseLong(attributes.getValue("Pos"));
			currentItem.k = NumberUtil.parseLong(attributes.getValue("Duration"));
			currentItem.l = NumberUtil.parseLong(attributes.getValue("ModifyTime"));
			currentItem.m = NumberUtil.parseInt(attributes.getValue("Property"));
			currentItem.n = attributes.getValue("VideoType");
			currentItem.o = attributes.getValue("Mode");
		}
	}
}
