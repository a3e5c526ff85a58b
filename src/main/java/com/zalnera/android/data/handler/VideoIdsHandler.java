/*
 * Fetches channel data for a list of video ids and parses the reply into a SearchGroup. getUrl
 * joins the ids into one query, and startDocument creates the result. The callbacks keep one
 * ChannelData and one AdGroup open at a time. startElement opens them and starts a fresh text
 * buffer. endElement copies the trimmed text into the video, adds each site to its video and each
 * finished video to the result. An err element stops the parse by throwing.
 */
package com.zalnera.android.data.handler;

import android.content.Context;

import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.stream.AdGroup;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.SearchGroup;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class VideoIdsHandler extends AbstractXmlTask<ArrayList<String>, SearchGroup> {
	
	/**
	 * The video being filled; it is replaced at each v start tag and cleared once it has been
	 * added to the result.
	 */
	private ChannelData currentVideo;
	private StringBuilder textBuffer;
	
	/**
	 * The site being filled; it is set to null when a new v starts, so one video's site never
	 * carries over to the next.
	 */
	private AdGroup currentSite;
	
	private final Context context;
	
	public VideoIdsHandler(Context context, ArrayList<String> params) {
		super(params);
		this.context = context;
		this.url = ApiUrls.getAndroid3ListUrl(context);
	}
	
	@Override
	public String getUrl() {
        StringBuilder ids = new StringBuilder("");
        // Each id gets a trailing comma: for 12 and 34 the ids value is 12,34, with the final
        // comma kept, and an empty list gives an empty value.
        for (String id : params) {
        	ids.append(id).append(",");
        }
        return this.url + "&c=20&s=1&virtual=1&ids=" + ids;
    }
    
    @Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// Relies on startElement having made a buffer. Each start tag replaces it, so at an end
		// tag it holds only the text since that start tag.
		textBuffer.append(ch, start, length);
	}
	
	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		if (localName.length() > 0) 
		    name = localName;
		// The number in the count element is stored as the group id of the result.
		if ("count".equals(name)) {
			result.setGroupId(NumberUtil.parseInt(textBuffer.toString().trim()));
		}
		else if ("page_count".equals(name) || "countInPage".equals(name) || "page".equals(name)) {
			// paging values are not kept
		}
		else if ("vid".equals(name)) {
			currentVideo.setVid(NumberUtil.parseInt(textBuffer.toString().trim()));
		} else if ("subChannel".equals(name)) {
			currentVideo.setSubChannel(textBuffer.toString().trim());
		} else if ("playlink".equals(name)) {
			currentVideo.setPlaylink(textBuffer.toString().trim());
		} else if ("title".equals(name)) {
			currentVideo.setTitle(textBuffer.toString().trim());				
		} else if ("type".equals(name)) {
			currentVideo.setType(textBuffer.toString().trim());
		} else if ("virtualStatus".equals(name)) {
			currentVideo.virtualStatus = NumberUtil.parseInt(textBuffer.toString().trim());
		}else if ("catalog".equals(name)) {
			currentVideo.setCatalog(textBuffer.toString().trim());
		} else if ("director".equals(name)) {
			currentVideo.setDirector(textBuffer.toString().trim());
		} else if ("act".equals(name)) {
			currentVideo.setActors(textBuffer.toString().trim());
		} else if ("year".equals(name)) {
			currentVideo.setYear(textBuffer.toString().trim());
		} else if ("area".equals(name)) {
			currentVideo.setArea(textBuffer.toString().trim());
		} else if ("imgurl".equals(name)) {
			currentVideo.setImgUrl(textBuffer.toString().trim());
		} else if ("sloturl".equals(name)) {
			currentVideo.setSlotUrl(textBuffer.toString().trim());
		} else if ("state".equals(name)) {
			// If parsing throws, state falls back to 1; total_state below does the same, and mark
			// falls back to 0.0.
			try {
			    currentVideo.setState(NumberUtil.parseInt(textBuffer.toString().trim()));
			} catch (Exception e) {
			    currentVideo.setState(1);
			}
		} else if ("total_state".equals(name)) {
			try {
			    currentVideo.setTotalState(NumberUtil.parseInt(textBuffer.toString().trim()));
			} catch (Exception e) {
			    currentVideo.setTotalState(1);
			}
		} else if ("note".equals(name)) {
			currentVideo.setNote(textBuffer.toString().trim());
		} else if ("mark".equals(name)) {
			try {
			    currentVideo.setMark(NumberUtil.parseDouble(textBuffer.toString().trim()));
			} catch (Exception e) {
			    currentVideo.setMark(0.0);
			}
		} else if ("hot".equals(name)) {
			currentVideo.setHot(textBuffer.toString().trim());
		} else if ("pv".equals(name)) {
			currentVideo.setPv(NumberUtil.parseInt(textBuffer.toString().trim()));
		} else if ("pv7".equals(name)) {
			currentVideo.pv7 = NumberUtil.parseInt(textBuffer.toString().trim());
		} else if ("bitrate".equals(name)) {
			currentVideo.setBitrate(NumberUtil.parseInt(textBuffer.toString().trim()));
		} else if ("resolution".equals(name)) {
			currentVideo.setResolution(textBuffer.toString().trim());
		} else if ("flag".equals(name)) {
			currentVideo.setFlag(textBuffer.toString().trim());
		} else if ("duration".equals(name)) {
			currentVideo.setDuration(NumberUtil.parseDuration(textBuffer.toString().trim()));
		} else if ("vip".equals(name)) {
			currentVideo.setVip(textBuffer.toString().trim());
		} else if ("content".equals(name)) {
			currentVideo.setContent(textBuffer.toString().trim());
		} else if ("pay".equals(name)) {
			currentVideo.pay = NumberUtil.parseInt(textBuffer.toString().trim());
		} else if ("ftAll".equals(name)) {
			currentVideo.ftAll = NumberUtil.parseInt(textBuffer.toString().trim());
		} else if ("vsValue".equals(name)) {
			currentVideo.vsValue = textBuffer.toString().trim();
		} else if ("vsTitle".equals(name)) {
			currentVideo.vsTitle = textBuffer.toString().trim();
		} else if ("vt".equals(name)) {
            currentVideo.vt = textBuffer.toString().trim();
        } else if ("durationSecond".equals(name)) {
			currentVideo.durationSecond = NumberUtil.parseInt(textBuffer.toString().trim());
		} else if ("upHot".equals(name)) {
			currentVideo.upHot = NumberUtil.parseInt(textBuffer.toString().trim());
		} else if ("upHotAbsolute".equals(name)) {
			currentVideo.upHotAbsolute = NumberUtil.parseInt(textBuffer.toString().trim());
		} else if ("contype".equals(name)) {
			currentVideo.contype = NumberUtil.parseInt(textBuffer.toString().trim());
		}else if ("site".equals(name)) {
			// The site's attributes were read at its start tag; at its end tag it joins the
			// current video's site list.
			currentVideo.sites.add(currentSite);
		}
        // Checked after the chain, so the finished video goes to the result and the next v starts
        // from a new object.
        if ("v".equals(name)) {
            result.addChannel(currentVideo);
            currentVideo = null;
        }

	    // The err text becomes the exception message, which ends the parse; an absent buffer gives
	    // an empty message.
	    if ("err".equals(name)) {
            throw new SAXException(textBuffer!=null? textBuffer.toString().trim(): "");
        }
	}

	@Override
	public void startDocument() throws SAXException {
		// The result is created before the base class is told that the document started, so each
		// parse begins with an empty SearchGroup.
		result = new SearchGroup();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
		if (localName.length() > 0) 
		    name = localName;
		if ("site".equals(name)) {
			currentSite = new AdGroup();
			currentSite.title = attributes.getValue("logo");  //网站logo
			currentSite.url = attributes.getValue("title");  //网站名
			currentSite.type = NumberUtil.parseInt(attributes.getValue("siteid"));  //网站id
			currentSite.position = NumberUtil.parseInt(attributes.getValue("total"));
			currentSite.name = attributes.getValue("denydownload");
			currentSite.icon = attributes.getValue("mode");   
			// The first site of a video sets its siteId while it is still 0, with no mode check:
			// sites 5 then 8 give siteId 5.
			if (currentVideo != null && currentVideo.siteId == 0) {
			    currentVideo.siteId = currentSite.type;
			}
		}
		else if ("v".equals(name)) {
		    currentSite = null;
		    currentVideo = new ChannelData();
		}
		textBuffer = new StringBuilder();
	}
}
