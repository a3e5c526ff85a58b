/*
 * Parses a recommendation response of tabs, each with a list of videos, into a list of
 * ChannelInfo. startElement opens a ChannelInfo at "tab", its video list at "vlist", and a
 * VideoInfo at "v". endElement routes each leaf's text to the tab or to the current video. The
 * inTab flag settles which one gets jumpkind and jumpurl. A "v" close adds the video to its tab,
 * and a "tab" close adds the tab to the result.
 */
package com.zalnera.android.data.handler;

import android.content.Context;

import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.stream.ChannelInfo;
import com.jalvatia.v4.stream.VideoInfo;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TabListHandler extends AbstractXmlTask<Void, ArrayList<ChannelInfo>> {

	private ChannelInfo currentTab;
	
	private VideoInfo currentVideo;
	
	private StringBuilder textBuffer;
	
	/**
	 * Set true at a tab start and false at its vlist start. jumpkind and jumpurl before vlist
	 * describe the tab, and those inside vlist describe a video.
	 */
	private boolean inTab = false;
	
	public TabListHandler(Context context, Void params) {
		super(params);
		// The result list is made once here rather than at startDocument, so it belongs to this
		// handler instance.
		result = new ArrayList<ChannelInfo>();
		url = com.jalvatia.v4.api.ApiUrls.getRecommendBigUrl(context);
		// Identifies this request when its latency is accumulated.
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
			currentTab.setId(NumberUtil.parseInt(textBuffer.toString().trim()));
		}else if("name".equals(tag)){
			currentTab.setName(textBuffer.toString().trim());
		}else if("clickname".equals(tag)){
			currentTab.setClickName(textBuffer.toString().trim());
		}else if("jumpkind".equals(tag.trim())){
			if(inTab){
				currentTab.setJumpKind(textBuffer.toString().trim());
			}else{
				currentVideo.setType(textBuffer.toString().trim());
			}
		}else if("jumpurl".equals(tag.trim())){
			if(inTab){
				currentTab.setUrl(textBuffer.toString().trim());
			}else{
				currentVideo.setUrl(textBuffer.toString().trim());
			}
		}else if("clickid".equals(tag)){
			currentTab.setClickId(textBuffer.toString().trim());
		}else if("clickft".equals(tag)){
			currentTab.setClickType(textBuffer.toString().trim());
		}else if("vid".equals(tag)){
			currentVideo.setVid(NumberUtil.parseLong(textBuffer.toString().trim()));
		}else if("title".equals(tag)){
			currentVideo.setTitle(textBuffer.toString().trim());
		}else if("subtitle".equals(tag)){
			currentVideo.setSubtitle(textBuffer.toString().trim());
		}else if("cover_imgurl".equals(tag)){
			currentVideo.setCoverUrl(textBuffer.toString().trim());
		}else if("tips".equals(tag)){
			currentVideo.setTips(textBuffer.toString().trim());
		}else if("v".equals(tag)){
			currentTab.videos.add(currentVideo);
			currentVideo = null;
		}
		// This check stands apart from the else-if chain, but "tab" matches none of the earlier
		// tags, so the tab is added exactly once when it closes.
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
			currentTab = new ChannelInfo();
		}else if("vlist".equals(tag)){
			inTab = false;
			// Videos can only be added after a vlist has created this list.
			currentTab.videos = new ArrayList<VideoInfo>();
		}else if("v".equals(tag)){
			currentVideo = new VideoInfo();
		}
		// Each element gets a fresh buffer, so a leaf's text contains only that leaf's characters.
		textBuffer = new StringBuilder();
	}

}
