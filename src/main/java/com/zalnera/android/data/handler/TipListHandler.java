package com.zalnera.android.data.handler;

import android.os.Bundle;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.stream.ci;
import com.jalvatia.v4.stream.cj;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TipListHandler extends AbstractXmlTask<Bundle, ci>{

	private cj currentTip;
	
	private StringBuilder textBuffer;
	
	private boolean ispMode;
	
	public TipListHandler(Bundle params, ci info) {
		super(params);
		this.result = info;
		ispMode = false;
	}
	
	public TipListHandler(Bundle params, ci info, boolean ispMode) {
		super(params);
		this.result = info;
		this.ispMode = ispMode;
	}
	
	
	private String nullToEmpty(String value) {
		try {
			value = URLDecoder.decode(value,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			AppLog.errorWithThrowable(e.toString().trim(), e);
		}
		return value;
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
			Set<String> set = ((Bundle)params).keySet();
			for(String key : set){
				if(i == 0) urlBuffer.append("?");
				else urlBuffer.append("&");
				urlBuffer.append(key+"="+params.getString(key));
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
			result.a(NumberUtil.parseInt(textBuffer.toString().trim()));
		}else if("message".equals(localName)){
			result.a(nullToEmpty(textBuffer.toString().trim()));
		}else if("result".equals(localName)){
			result.a(currentTip);
		}else if(currentTip != null && textBuffer != null){
			if("id".equals(localName)){
				currentTip.a(textBuffer.toString().trim());
			}else if("tip__type".equals(localName)){
				currentTip.b(textBuffer.toString().trim());
			}else if("title".equals(localName)){
				currentTip.c(nullToEmpty(textBuffer.toString().trim()));
			}else if("pic__path".equals(localName)){
				currentTip.d(nullToEmpty(textBuffer.toString().trim()));
			}else if("url".equals(localName)){
				currentTip.e(textBuffer.toString().trim());
			}else if("description".equals(localName)){
				currentTip.f(nullToEmpty(textBuffer.toString().trim()));
			}else if("username".equals(localName)){
				currentTip.g(nullToEmpty(textBuffer.toString().trim()));
			}else if("expire__time".equals(localName)){
				currentTip.h(textBuffer.toString().trim());
			}else if("is__deleted".equals(localName)){
				currentTip.i(textBuffer.toString().trim());
			}else if("create__time".equals(localName)){
				currentTip.j(textBuffer.toString().trim());
			}else if("update__time".equals(localName)){
				currentTip.k(textBuffer.toString().trim());
			}else if("extern".equals(localName)){
				currentTip.l(nullToEmpty(textBuffer.toString().trim()));
			}else if("tip__manage__id".equals(localName)){
				currentTip.m(textBuffer.toString().trim());
			}
		}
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
			currentTip = new cj();
		}
		textBuffer = new StringBuilder();
	}
}
