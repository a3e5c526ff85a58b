package com.zalnera.android.data.handler;

import android.content.Context;

import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.stream.am;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ChannelListHandler extends AbstractXmlTask<Void, ArrayList<am>> {

	private am currentChannel;
	
	private StringBuilder textBuffer;
	
	private String currentTag = "";
	
	public ChannelListHandler(Context context, Void params) {
		super(params);
		url = com.jalvatia.v4.api.ApiUrls.getRecommendListUrl(context);
		requestId = 3;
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
		currentTag = null;
	}
	
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		String tag = localName.length() > 0 ? localName : name;
		if("c".equals(tag)){
			result.add(currentChannel);
			currentTag = "";
		}else{
			if("title".equals(currentTag)){
				currentChannel.c(textBuffer.toString().trim());
			}else if("vid".equals(currentTag)){
				currentChannel.b(NumberUtil.parseInt(textBuffer.toString().trim()));
			}else if("cover_imgurl".equals(currentTag)){
				currentChannel.f(textBuffer.toString().trim());
			}else if("jumpkind".equals(currentTag)){
				if ("0".equals(textBuffer.toString().trim())) {
					currentChannel.a("5");
				}else if("1".equals(textBuffer.toString().trim())){
					currentChannel.a(textBuffer.toString().trim());
				}
			}else if("url".equals(currentTag)){
				currentChannel.b(textBuffer.toString().trim());
			}
			textBuffer = null;
			currentTag = "";
		}
	}
	
	@Override
	public void startDocument() throws SAXException {
		result = new ArrayList<am>();
		super.startDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		String tag = localName.length() > 0 ? localName : name;
		if("c".equals(tag)){
			currentChannel = new am();
		}
		currentTag = tag;
		textBuffer = new StringBuilder();
	}

}
