/*
 * Parses a paged EPG channel response into an AdPage that holds groups of episodes. startElement
 * reads the "request" attributes into page metadata and opens an AdGroup on each "site". Each
 * "episode" becomes an AdItem in a pending list. endElement attaches that pending list to the site
 * when it closes, gives a fresh list to the next site, and stores all sites on the result at
 * "root". All tag names are compared without regard to case.
 */
package com.zalnera.android.data.handler;

import android.os.Bundle;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.AdPage;
import com.jalvatia.v4.stream.AdGroup;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class EpgChannelHandler extends AbstractXmlTask<Bundle, AdPage>{

	/**
	 * Episodes gathered since the last site closed. They move to that site at its end tag.
	 */
	private ArrayList<AdItem> episodes;
	/**
	 * Completed sites. They become result.groups when root closes.
	 */
	private ArrayList<AdGroup> sites;
	private AdGroup currentSite;
	private StringBuilder textBuffer;
	
	public EpgChannelHandler(Bundle bundle) {
		super(bundle);
		url = "http://epg.api.mediaservice.example/getvchannel?";
	}
	
	@Override
	public String getUrl() {
		// With no query parameters the base URL is returned unchanged. Otherwise the built query
		// string is appended after the trailing "?".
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
			// textBuffer is null only before the first start tag, so end events before any element
			// are ignored.
			if(textBuffer == null) return;
			if("site".equalsIgnoreCase(tag)){
				currentSite.items = episodes;
				sites.add(currentSite);
				episodes = new ArrayList<AdItem>();
			}else if("root".equalsIgnoreCase(tag)){
				result.groups = sites;
			}else if("maxTotal".equalsIgnoreCase(tag)){
				// The text of maxTotal is read as the page's version number.
				result.version = NumberUtil.parseInt(textBuffer.toString());
			}
		} catch (Exception e) {
			// Errors are logged rather than thrown, so one malformed element does not stop the
			// rest of the parse.
			AppLog.errorWithThrowable(e.toString().trim(), e);
		}
	}
	
	@Override
	public void startDocument() throws SAXException {
		result = new AdPage();
		episodes = new ArrayList<AdItem>();
		sites = new ArrayList<AdGroup>();
		super.startDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		String tag;
		int nameLength = localName.length();
		try {
			tag = nameLength > 0 ? localName : name;
			// Request attributes map to page fields: infoid to timestamp, nowpage to page,
			// pagesize to total, siteid to type, and platform to key.
			if ("request".equalsIgnoreCase(tag) && attributes != null) {
				result.timestamp = NumberUtil.parseLong(attributes
						.getValue("infoid"));
				result.page = NumberUtil.parseInt(attributes.getValue("nowpage"));
				result.total = NumberUtil
						.parseInt(attributes.getValue("pagesize"));
				result.type = NumberUtil.parseInt(attributes.getValue("siteid"));
				result.key = attributes.getValue("platform");
			} else if ("site".equalsIgnoreCase(tag)) {
				currentSite = new AdGroup();
				if(attributes != null){
					currentSite.url = attributes.getValue("logo");
					currentSite.title = attributes.getValue("title");
					currentSite.type = NumberUtil.parseInt(attributes.getValue("siteid"));
					currentSite.position = NumberUtil.parseInt(attributes.getValue("total"));
					currentSite.openMode = attributes.getValue("denydownload") == null ? null : attributes.getValue("denydownload").trim();
					currentSite.icon = attributes.getValue("mode") == null ? null : attributes.getValue("mode").trim();
				}
			} else if ("episode".equalsIgnoreCase(tag)) {
				AdItem info = new AdItem();
				info.setRemote(true);
				// Each episode inherits the type of the site it sits in, or 0 if no site has
				// opened yet.
				info.pageType = currentSite == null ? 0 : currentSite.type;
				if (attributes != null) {
					info.setCode(attributes.getValue("vid"));
					info.title = attributes.getValue("title");
					info.url = attributes.getValue("url");
					info.link = attributes.getValue("swfUrl");
					info.playUrl = attributes.getValue("m3u8Url");
					info.label = attributes.getValue("extid");
					// An episode without attributes is not added to the list.
					episodes.add(info);
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString().trim(), e);
		}
		// A new buffer is made for every element, so maxTotal's text excludes text from elements
		// before it.
		textBuffer = new StringBuilder();
	}

}
