/*
 * Parses a recommendation XML feed into a list of RecommendItem objects through SAX callbacks, and
 * builds the request URL for it. startElement creates the list on items, a new item on item, and a
 * fresh text buffer for every element, while characters accumulates text. endElement copies the
 * trimmed text into the matching field of the current item and appends the item to the list when
 * item closes.
 */
package com.zalnera.android.data.handler;

import android.os.Bundle;

import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.stream.RecommendItem;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RecommendHandler extends AbstractXmlTask<Bundle, ArrayList<RecommendItem>> {

	private StringBuilder textBuffer;

	private RecommendItem currentItem;
	
	public RecommendHandler(Bundle params) {
		super(params);
	}

	/**
	 * Each Bundle entry is appended as key=value, with ? before the first and & before the rest,
	 * followed by the app parameters. For example, keys a with 1 and b with 2 give
	 * .../recommend?a=1&b=2 and then the app parameters.
	 */
	@Override
	public String getUrl() {
		StringBuffer sb = new StringBuffer("http://recommend.videosite.example/api/1.0/recommend");
		int index = 0;
		if (params != null) {
			for (String key : params.keySet()) {
				if (index == 0) {
					sb.append("?");
				} else {
					sb.append("&");
				}
				sb.append(key + "=" + params.getString(key));
				index++;
			}
		}
		
		sb.append(ApiUrls.getAppParams(appContext));
		return sb.toString().trim();
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Appends rather than assigns, because SAX may deliver one element's text in several
		// chunks.
		if (textBuffer != null){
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
		
		if ("item".equals(localName)) {
			result.add(currentItem);
		} else {
			// Leaf tags that appear before any item are ignored.
			if (currentItem == null) return;
			if (textBuffer != null) {
				if ("algorithm".equals(localName)) {
					currentItem.algorithm = textBuffer.toString().trim();
				} else if ("id".equals(localName)) {
					currentItem.id = textBuffer.toString().trim();
				} else if ("title".equals(localName)) {
					currentItem.title = textBuffer.toString().trim();
				} else if ("quoto".equals(localName)) {
					currentItem.quoto = textBuffer.toString().trim();
				} else if ("weight".equals(localName)) {
					currentItem.weight = textBuffer.toString().trim();
				} else if ("tag".equals(localName)) {
					currentItem.tag = textBuffer.toString().trim();
				} else if ("type".equals(localName)) {
					currentItem.type = textBuffer.toString().trim();
				} else if ("coverPic".equals(localName)) {
					// coverPic also fills smallCover, and videoPic fills bigCover and coverPath,
					// so those fields mirror the two picture URLs.
					currentItem.coverPic = textBuffer.toString().trim();
					currentItem.smallCover = currentItem.coverPic;
				} else if ("videoPic".equals(localName)) {
					currentItem.videoPic = textBuffer.toString().trim();
					currentItem.bigCover = currentItem.coverPath = currentItem.videoPic;
				} else if ("fb".equals(localName)) {
					currentItem.fb = textBuffer.toString().trim();
				} else if ("classes".equals(localName)) {
					currentItem.classes = textBuffer.toString().trim();
				} else if ("actors".equals(localName)) {
					currentItem.actors = textBuffer.toString().trim();
				} else if ("directors".equals(localName)) {
					currentItem.directors = textBuffer.toString().trim();
				} else if ("score".equals(localName)) {
					currentItem.score = textBuffer.toString().trim();
				} else if ("hot".equals(localName)) {
					currentItem.hot = textBuffer.toString().trim();
				} else if ("videoType".equals(localName)) {
					currentItem.videoType = textBuffer.toString().trim();
				} else if ("vt".equals(localName)) {
					currentItem.vt = textBuffer.toString().trim();
				}
			}
		}
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		if ("items".equals(localName)) {
			result = new ArrayList<RecommendItem>();
		} else if ("item".equals(localName)) {
			currentItem = new RecommendItem();
		}
		
		// The buffer is reset on every start, so a leaf's text holds only what came after its own
		// start tag.
		textBuffer = new StringBuilder();
	}

}
