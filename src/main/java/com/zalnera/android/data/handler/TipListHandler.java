/*
 * Fetches user tips and fills a caller-supplied PlaySettings in place. getUrl picks one of two
 * endpoints based on ispMode and URL-encodes each bundle value into the query. startElement starts
 * a TipDetail at "result" and a new text buffer for each element. endElement writes flag and
 * message onto the settings, and fills tip fields from the children of "result". The tip is
 * attached when "result" closes. Text fields are URL-decoded as they are stored.
 */
package com.zalnera.android.data.handler;

import android.os.Bundle;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.stream.PlaySettings;
import com.jalvatia.v4.stream.TipDetail;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TipListHandler extends AbstractXmlTask<Bundle, PlaySettings>{

	private TipDetail currentTip;
	
	private StringBuilder textBuffer;
	
	/**
	 * Selects the ISP tips endpoint instead of the passport endpoint.
	 */
	private boolean ispMode;
	
	public TipListHandler(Bundle params, PlaySettings info) {
		super(params);
		// The caller's object is filled rather than replaced, so it receives the parsed values.
		this.result = info;
		ispMode = false;
	}
	
	public TipListHandler(Bundle params, PlaySettings info, boolean ispMode) {
		super(params);
		this.result = info;
		this.ispMode = ispMode;
	}
	
	
	/**
	 * URL-decodes a value, so "a%20b" becomes "a b". If decoding fails, the input is returned
	 * unchanged.
	 */
	private String nullToEmpty(String value) {
		try {
			value = URLDecoder.decode(value,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			AppLog.errorWithThrowable(e.toString().trim(), e);
		}
		return value;
	}

	private String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			AppLog.errorWithThrowable(e.toString().trim(), e);
			return value;
		}
	}

	@Override
	public String getUrl() {
		StringBuffer urlBuffer = null;
		if(ispMode){
			urlBuffer = new StringBuffer("http://tips.isp.mediaservice.example/query");
		}else{
			urlBuffer = new StringBuffer("http://tips.passport.mediaservice.example/getUsertipAPI.do");
		}
		if(params != null){
			int i = 0;
			Set<String> set = params.keySet();
			for(String key : set){
				if(i == 0) urlBuffer.append("?");
				else urlBuffer.append("&");
				// String.valueOf turns a missing value into the text "null" before it is encoded.
				urlBuffer.append(key+"="+encode(String.valueOf(params.getString(key))));
				i++;
			}
		}
		return urlBuffer.toString().trim();
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (textBuffer != null) {
			textBuffer.append(ch, start, length);
		}
	}
	
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		textBuffer = null;
	}
	
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		if("flag".equals(localName)){
			// The flag text becomes the settings' limit, and the message text becomes its label
			// after URL decoding.
			result.setLimit(NumberUtil.parseInt(textBuffer.toString().trim()));
		}else if("message".equals(localName)){
			result.setLabel(nullToEmpty(textBuffer.toString().trim()));
		}else if("result".equals(localName)){
			result.setTip(currentTip);
		}else if(currentTip != null && textBuffer != null){
			if("id".equals(localName)){
				currentTip.id = textBuffer.toString().trim();
			}else if("tip__type".equals(localName)){
				currentTip.tipType = NumberUtil.parseInt(textBuffer.toString().trim());
			}else if("title".equals(localName)){
				currentTip.title = nullToEmpty(textBuffer.toString().trim());
			}else if("pic__path".equals(localName)){
				currentTip.picPath = nullToEmpty(textBuffer.toString().trim());
			}else if("url".equals(localName)){
				currentTip.url = textBuffer.toString().trim();
			}else if("description".equals(localName)){
				currentTip.description = nullToEmpty(textBuffer.toString().trim());
			}else if("username".equals(localName)){
				currentTip.userName = nullToEmpty(textBuffer.toString().trim());
			}else if("expire__time".equals(localName)){
				currentTip.expireTime = NumberUtil.parseLong(textBuffer.toString().trim());
			}else if("is__deleted".equals(localName)){
				currentTip.isDeleted = textBuffer.toString().trim();
			}else if("create__time".equals(localName)){
				currentTip.createTime = NumberUtil.parseLong(textBuffer.toString().trim());
			}else if("update__time".equals(localName)){
				currentTip.updateTime = NumberUtil.parseLong(textBuffer.toString().trim());
			}else if("extern".equals(localName)){
				currentTip.extern = nullToEmpty(textBuffer.toString().trim());
			}else if("tip__manage__id".equals(localName)){
				currentTip.tipManageId = NumberUtil.parseLong(textBuffer.toString().trim());
			}
		}
		// The buffer is dropped after every end tag, so text that follows a closed child is not
		// collected for the parent.
		textBuffer = null;
	}
	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		if("result".equals(localName)){
			// A new TipDetail is made for each result. When "result" closes, only the most recent
			// one is attached.
			currentTip = new TipDetail();
		}
		textBuffer = new StringBuilder();
	}
}
