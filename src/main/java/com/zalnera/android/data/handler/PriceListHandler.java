/*
 * Parses a price list response into one AdSection. A root "o" element creates the section. Its
 * errorCode and message text become the title and subtitle. Inside "detail", each "e" element
 * becomes an AdPrice whose child values are parsed into numbers and labels. The completed AdPrice
 * is added to the section when its "e" closes.
 */
package com.zalnera.android.data.handler;

import android.os.Bundle;

import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.stream.AdSection;
import com.jalvatia.v4.stream.AdPrice;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PriceListHandler extends AbstractXmlTask<Bundle, AdSection> {

	/**
	 * Price entry being filled. It exists only between an "e" start and end inside "detail".
	 */
	private AdPrice currentDetail;
	
	private StringBuilder textBuffer;
	
	/**
	 * True between the start and end of "detail". This way an "e" element outside that block
	 * creates and adds nothing.
	 */
	private boolean inDetail = false;
	
	public PriceListHandler(Bundle params) {
		super(params);
		url = "http://api.vip.mediaservice.example/price/list?";
	}
	
	@Override
	public String getUrl() {
		StringBuilder buffer = new StringBuilder();
		buffer.append(url);
		// Only the pricecode parameter is sent. It is read from the bundle and appended without
		// URL encoding.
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
			result.title = textBuffer.toString().trim();
		}else if("message".equals(tag)){
			result.subtitle = textBuffer.toString().trim();
		}else if("amount".equals(tag)){
			// Parsed as a decimal and narrowed to float, so "12.50" gives 12.5f.
			currentDetail.price = (float) NumberUtil.parseDecimal(textBuffer.toString().trim());
		}else if("counts".equals(tag)){
			currentDetail.count = NumberUtil.parseInt(textBuffer.toString().trim());
		}else if("detailId".equals(tag)){
			currentDetail.label = textBuffer.toString().trim();
		}else if("economy".equals(tag)){
			currentDetail.discount = (float) NumberUtil.parseDecimal(textBuffer.toString().trim());
		}else if("formatUnit".equals(tag)){
			currentDetail.unitType = NumberUtil.parseInt(textBuffer.toString().trim());
		}else if("e".equals(tag) && inDetail){
			result.sections.add(currentDetail);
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
			// The result exists only once "o" has started, so field assignments depend on "o"
			// being the root element.
			result = new AdSection();
		}else if("detail".equals(tag)){
			result.sections = new ArrayList<AdPrice>();
			inDetail = true;
		}else if("e".equals(tag) && inDetail){
			currentDetail = new AdPrice();
		}
		textBuffer = new StringBuilder();
	}

}
