package com.zalnera.android.data.handler;

import android.os.Bundle;

import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.stream.cs;
import com.jalvatia.v4.stream.ct;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PriceListHandler extends AbstractXmlTask<Bundle, cs> {

	private ct currentDetail;
	
	private StringBuilder textBuffer;
	
	private boolean inDetail = false;
	
	public PriceListHandler(Bundle params) {
		super(params);
		url = "http://api.vip.mediaservice.example/price/list?";
	}
	
	@Override
	public String getUrl() {
		StringBuilder buffer = new StringBuilder();
		buffer.append(url);
		buffer.append("pricecode=").append(params.getString("pricecode"));
		buffer.append("&format=").append("xml");
		return buffer.toString();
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
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		String tag = localName.length() > 0 ? localName : name;
		if("errorCode".equals(tag)){
			result.b = textBuffer.toString().trim();
		}else if("message".equals(tag)){
			result.c = textBuffer.toString().trim();
		}else if("amount".equals(tag)){
			currentDetail.a = NumberUtil.parseDecimal(textBuffer.toString().trim());
		}else if("counts".equals(tag)){
			currentDetail.b = NumberUtil.parseInt(textBuffer.toString().trim());
		}else if("detailId".equals(tag)){
			currentDetail.c = textBuffer.toString().trim();
		}else if("economy".equals(tag)){
			currentDetail.d = NumberUtil.parseDecimal(textBuffer.toString().trim());
		}else if("formatUnit".equals(tag)){
			currentDetail.e = NumberUtil.parseInt(textBuffer.toString().trim());
		}else if("e".equals(tag) && inDetail){
			result.a.add(currentDetail);
			currentDetail = null;
		}else if("detail".equals(tag)){
			inDetail = false;
		}
	}
	
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		String tag = localName.length() > 0 ? localName : name;
		if("o".equals(tag)){
			result = new cs();
		}else if("detail".equals(tag)){
			result.a = new ArrayList<ct>();
			inDetail = true;
		}else if("e".equals(tag) && inDetail){
			currentDetail = new ct();
		}
		textBuffer = new StringBuilder();
	}

}
