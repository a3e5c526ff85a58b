/*
 * Parses an XML list of recommended channel covers into a list of CoverInfo objects. The
 * constructors set the request URL. startElement opens a new CoverInfo on each "c" element and
 * remembers the current tag with a fresh text buffer. characters collects text into that buffer.
 * endElement copies the collected text into the matching CoverInfo field, then appends the
 * finished item to the result when its "c" closes.
 */
package com.zalnera.android.data.handler;

import android.content.Context;

import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.stream.CoverInfo;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ChannelListHandler extends AbstractXmlTask<Void, ArrayList<CoverInfo>> {

	/**
	 * Item being filled. It is replaced on each "c" start and added to the result when that "c"
	 * ends.
	 */
	private CoverInfo currentChannel;
	
	/**
	 * Text of the element most recently opened. It is null after a non-"c" element closes, so text
	 * outside a leaf element is dropped.
	 */
	private StringBuilder textBuffer;
	
	/**
	 * Name of the last element started. It is reset to "" after each close, so a parent closing
	 * after a child matches no field.
	 */
	private String currentTag = "";
	
	public ChannelListHandler(Context context, Void params) {
		super(params);
		url = com.jalvatia.v4.api.ApiUrls.getRecommendListUrl(context);
		// Identifies this request when its latency is accumulated.
		requestId = 3;
	}

	/** The recommended list of one channel. */
	public ChannelListHandler(Context context, String channelId, Void params) {
		this(context, params);
		// Narrows the recommendation URL to one channel by appending a channel_id parameter to the
		// base URL.
		url = url + "&channel_id=" + channelId;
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
		// Uses the local name when the parser supplies one, otherwise the qualified name.
		String tag = localName.length() > 0 ? localName : name;
		if("c".equals(tag)){
			result.add(currentChannel);
			currentTag = "";
		}else{
			if("title".equals(currentTag)){
				currentChannel.setTitle(textBuffer.toString().trim());
			}else if("vid".equals(currentTag)){
				currentChannel.setVid(NumberUtil.parseInt(textBuffer.toString().trim()));
			}else if("cover_imgurl".equals(currentTag)){
				currentChannel.setCoverUrl(textBuffer.toString().trim());
			}else if("jumpkind".equals(currentTag)){
				// Maps a jumpkind of "0" to recType "5" and keeps "1" as is. Any other value
				// leaves recType unchanged.
				if ("0".equals(textBuffer.toString().trim())) {
					currentChannel.setRecType("5");
				}else if("1".equals(textBuffer.toString().trim())){
					currentChannel.setRecType(textBuffer.toString().trim());
				}
			}else if("url".equals(currentTag)){
				currentChannel.setRecTypeInfo(textBuffer.toString().trim());
			}
			textBuffer = null;
			currentTag = "";
		}
	}
	
	@Override
	public void startDocument() throws SAXException {
		// A new list is made for every parse, so results from earlier documents are not kept.
		result = new ArrayList<CoverInfo>();
		super.startDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		String tag = localName.length() > 0 ? localName : name;
		if("c".equals(tag)){
			currentChannel = new CoverInfo();
		}
		currentTag = tag;
		textBuffer = new StringBuilder();
	}

}
