package com.zalnera.android.data.handler;

import android.content.Context;

import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.stream.ad;
import com.jalvatia.v4.stream.bx;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TabListHandler extends AbstractXmlTask<Void, ArrayList<bx>> {

	private bx currentTab;
	
	private ad currentVideo;
	
	private StringBuilder textBuffer;
	
	private boolean inTab = false;
	
	public TabListHandler(Context context, Void params) {
		super(params);
		result = new ArrayList<bx>();
		url = com.jalvatia.v4.api.ApiUrls.getRecommendBigUrl(context);
		requestId = 4;
	}

	@Override
	public String getUrl() {
		return url;
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (textBuffer != null) {
			String val = new String(ch, start, length);
			textBuffer.append(val);
		}
	}
	
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}
	
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		String tag = localName.length() > 0 ? localName : name;
		if("index".equals(tag)){
			currentTab.a(NumberUtil.parseInt(textBuffer.toString().trim()));
		}else if("name".equals(tag)){
			currentTab.a(textBuffer.toString().trim());
		}else if("clickname".equals(tag)){
			currentTab.d(textBuffer.toString().trim());
		}else if("jumpkind".equals(tag.trim())){
			if(inTab){
				currentTab.g(textBuffer.toString().trim());
			}else{
				currentVideo.v(textBuffer.toString().trim());
			}
		}else if("jumpurl".equals(tag.trim())){
			if(inTab){
				currentTab.h(textBuffer.toString().trim());
			}else{
				currentVideo.w(textBuffer.toString().trim());
			}
		}else if("clickid".equals(tag)){
			currentTab.c(textBuffer.toString().trim());
		}else if("clickft".equals(tag)){
			currentTab.f(textBuffer.toString().trim());
		}else if("vid".equals(tag)){
			currentVideo.e(NumberUtil.parseLong(textBuffer.toString().trim()));
		}else if("title".equals(tag)){
			currentVideo.b(textBuffer.toString().trim());
		}else if("subtitle".equals(tag)){
			currentVideo.t(textBuffer.toString().trim());
		}else if("cover_imgurl".equals(tag)){
			currentVideo.i(textBuffer.toString().trim());
		}else if("tips".equals(tag)){
			currentVideo.x(textBuffer.toString().trim());
		}else if("v".equals(tag)){
			currentTab.a.add(currentVideo);
			currentVideo = null;
		}
		if("tab".equals(tag)){
			result.add(currentTab);
			currentTab = null;
		}
	}
	
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		String tag = localName.length() > 0 ? localName : name;
		if("tab".equals(tag)){
			inTab = true;
			currentTab = new bx();
		}else if("vlist".equals(tag)){
			inTab = false;
			currentTab.a = new ArrayList<ad>();
		}else if("v".equals(tag)){
			currentVideo = new ad();
		}
		textBuffer = new StringBuilder();
	}

}
