/*
 * SAX handler that fills one ServerDtInfo. startElement clears the text buffer, characters
 * collects text, and endElement copies the buffer into the field matching the closing element's
 * local name. Other elements are ignored, and fields for absent elements keep their defaults.
 */
package com.jalvatia.v4.serverinfo;

import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.api.DebugLog;

import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ServerDtInfoHandler extends DefaultHandler{
	private ServerDtInfo info;
	private StringBuilder textBuffer = new StringBuilder();
	
	public ServerDtInfoHandler() {
		info = new ServerDtInfo();
	}
	
	public ServerDtInfo getInfo(){
		return info;
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		textBuffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if ("server_host".equals(localName))	{
			info.serverHost = textBuffer.toString();
		}
		else if ("server_time".equals(localName)) {
			info.serverTime = textBuffer.toString();
			
			// Date(String) parses the text, and localTimeMillis records the device clock at that
			// moment.
			Date date = new Date(info.serverTime);
			info.serverTimeMillis = date.getTime();
			info.localTimeMillis = new Date().getTime();
			
			DebugLog.logInfo("ServerDtInfoHandler", Long.toString(info.serverTimeMillis));
			
		} 
		else if ("id".equals(localName)) {
			info.playId = textBuffer.toString();
		} 
		else if ("BWType".equals(localName)) {
			info.bandwidthType = NumberUtil.parseInt(textBuffer.toString());
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if ("server_host".equals(localName))	{}
		else if ("server_time".equals(localName)) {}
		else if ("id".equals(localName)) {} 
		else if ("BWType".equals(localName)) {}
		
		// The buffer is reset at every element start, so a leaf element's end sees only its own
		// text.
		textBuffer = new StringBuilder();
		
	}
}
