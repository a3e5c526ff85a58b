package com.zalnera.android.data.handler;

import android.os.Bundle;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.stream.cp;
import com.jalvatia.v4.stream.cu;
import com.jalvatia.v4.stream.cv;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class EpgChannelHandler extends AbstractXmlTask<Bundle, cu>{

	private ArrayList<cp> episodes;
	private ArrayList<cv> sites;
	private cv currentSite;
	private StringBuilder textBuffer;
	
	public EpgChannelHandler(Bundle bundle) {
		super(bundle);
		url = "http://epg.api.mediaservice.example/getvchannel?";
	}
	
	@Override
	public String getUrl() {
		if(params == null || params.isEmpty()) return url;
		StringBuffer buffer = new StringBuffer();
		buffer.append(url);
		buffer.append(HttpUtils.buildQuery(params));
		return buffer.toString().trim();
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if(textBuffer != null) textBuffer.append(ch, start, length);
	}
	
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		String tag = localName.length() > 0 ? localName : name;
		try {
			if(textBuffer == null) return;
			if("site".equalsIgnoreCase(tag)){
				currentSite.g = episodes;
				sites.add(currentSite);
				episodes = new ArrayList<cp>();
			}else if("root".equalsIgnoreCase(tag)){
				result.g = sites;
			}else if("maxTotal".equalsIgnoreCase(tag)){
				result.f = NumberUtil.parseInt(textBuffer.toString());
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString().trim(), e);
		}
	}
	
	@Override
	public void startDocument() throws SAXException {
		result = new cu();
		episodes = new ArrayList<cp>();
		sites = new ArrayList<cv>();
		super.startDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		String tag;
		int lenght = localName.length();
		try {
			tag = lenght > 0 ? localName : name;
			if ("request".equalsIgnoreCase(tag) && attributes != null) {
				result.a = NumberUtil.parseLong(attributes
						.getValue("infoid"));
				result.b = NumberUtil.parseInt(attributes.getValue("nowpage"));
				result.c = NumberUtil
						.parseInt(attributes.getValue("pagesize"));
				result.d = NumberUtil.parseInt(attributes.getValue("siteid"));
				result.e = attributes.getValue("platform");
			} else if ("site".equalsIgnoreCase(tag)) {
				currentSite = new cv();
				if(attributes != null){
					currentSite.a = attributes.getValue("logo");
					currentSite.b = attributes.getValue("title");
					currentSite.c = NumberUtil.parseInt(attributes.getValue("siteid"));
					currentSite.d = NumberUtil.parseInt(attributes.getValue("total"));
					currentSite.e = attributes.getValue("denydownload").trim();
					currentSite.f = attributes.getValue("mode").trim();
				}
			} else if ("episode".equalsIgnoreCase(tag)) {
				cp info = new cp();
				info.a(true);
				info.m = currentSite == null ? 0 : currentSite.c;
				if (attributes != null) {
					info.c(attributes.getValue("vid"));
					info.b = attributes.getValue("title");
					info.i = attributes.getValue("url");
					info.j = attributes.getValue("swfUrl");
					info.k = attributes.getValue("m3u8Url");
					info.l = attributes.getValue("extid");
					episodes.add(info);
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString().trim(), e);
		}
		textBuffer = new StringBuilder();
	}

}
