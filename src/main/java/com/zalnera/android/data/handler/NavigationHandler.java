/*
 * Downloads the recommended navigation list and parses it with SAX. The constructor makes the
 * result list and the base URL, and getUrl adds the Bundle as a query. The parse callbacks fill
 * one ChannelInfo and one VideoInfo at a time: startElement opens them, characters collects text,
 * and endElement stores the text. endElement also hands finished objects upward, a video into its
 * nav's videos and a nav into the result. The list is created only in the constructor, so parsing
 * twice with one instance appends to the same list.
 */
package com.zalnera.android.data.handler;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.stream.ChannelInfo;
import com.jalvatia.v4.stream.VideoInfo;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler that builds the navigation list: one ChannelInfo per nav element, each holding
 * VideoInfo entries from its vlist.
 */
public class NavigationHandler extends AbstractXmlTask<Bundle, ArrayList<ChannelInfo>> {

    /**
     * Replaced at every start tag, so at an end tag it holds only the text since the last start
     * tag. It is null before the first tag, and characters drops text until then.
     */
    private StringBuilder textBuffer;
    
    private ChannelInfo currentNav;
    private VideoInfo currentVideo;

    public NavigationHandler(Context context, Bundle params) {
        super(params);
        result = new ArrayList<ChannelInfo>();
        this.url = ApiUrls.getRecommendSmallUrl(context);
        requestId = 4;
    }
    
    @Override
    public String getUrl() {
        // The & is added even when params is null or empty, so the URL then ends with it.
        String uri = url + "&";
		if (params != null && !params.isEmpty()) {
			uri = new StringBuffer().append(uri).append(HttpUtils.buildQuery(params)).toString().trim();
		}
        return uri;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (textBuffer != null) {
            String theString = new String(ch, start, length);
            textBuffer.append(theString);
        }
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void endElement(String namespaceURI, String localName, String name) throws SAXException {
        // SAX gives an empty localName when namespace processing is off, and the qualified name is
        // used instead.
        if (localName.length() > 0) 
            name = localName;
        // Only leaf elements carry text here. navid, showcount, imgtype, pv and recType are read
        // as int, and vid as long, through NumberUtil.
        if ("navid".equals(name)) {
            currentNav.setNavId(NumberUtil.parseInt(textBuffer.toString().trim()));
        } else if ("name".equals(name)) {
            currentNav.setName(textBuffer.toString().trim());
        } else if ("image".equals(name)) {
            currentNav.setImage(textBuffer.toString().trim());
        } else if ("showcount".equals(name)) {
            currentNav.setShowCount(NumberUtil.parseInt(textBuffer.toString().trim()));
        } else if ("clicktype".equals(name)) {
            currentNav.setClickType(textBuffer.toString().trim());
        } else if ("clickid".equals(name)) {
            currentNav.setClickId(textBuffer.toString().trim());
        } else if ("clickname".equals(name)) {
            currentNav.setClickName(textBuffer.toString().trim());
        } else if ("imgtype".equals(name)) {
            currentNav.setImgType(NumberUtil.parseInt(textBuffer.toString().trim()));
        } else if ("vid".equals(name)) {
            currentVideo.setVid(NumberUtil.parseLong(textBuffer.toString().trim()));
        } else if ("title".equals(name)) {
            currentVideo.setTitle(textBuffer.toString().trim());
        } else if ("imgurl".equals(name)) {
            currentVideo.setImgUrl(textBuffer.toString().trim());
        } else if ("pv".equals(name)) {
            currentVideo.setPv(NumberUtil.parseInt(textBuffer.toString().trim()));
        } else if ("recType".equals(name)) {
            currentVideo.setRecType(NumberUtil.parseInt(textBuffer.toString().trim()));
        } else if ("recTypeInfo".equals(name)) {
            currentVideo.setRecTypeInfo(textBuffer.toString().trim());
        } else if ("vtype".equals(name)) {//标签
            currentVideo.setVtype(textBuffer.toString().trim());
        } else if ("subtitle".equals(name)) {
            currentVideo.setSubtitle(textBuffer.toString().trim());
        } else if ("flagurl".equals(name)) {
            currentVideo.setFlagUrl(textBuffer.toString().trim());
        } else if ("recid".equalsIgnoreCase(name)) {
            // recid and recIcon are the only tag names matched without regard to case; every other
            // name must match exactly.
            currentVideo.recId = textBuffer.toString().trim();
        } else if ("recIcon".equalsIgnoreCase(name)) {
            currentVideo.recIcon = textBuffer.toString().trim();
        } else if ("v".equals(name)) {
            // A finished video goes into the list that its nav's vlist start tag created, and is
            // then cleared so the next v starts fresh.
            currentNav.videos.add(currentVideo);
            currentVideo = null;
        }

        // Checked outside the chain above; nav matches none of its names, so a closing nav always
        // reaches here and the finished ChannelInfo joins the result.
        if ("nav".equals(name)) {
            this.result.add(currentNav);
            currentNav = null;
        }
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        if (localName.length() > 0) 
            name = localName;
        if ("nav".equals(name)) {
            currentNav = new ChannelInfo();
        } else if ("vlist".equals(name)) {
            currentNav.videos = new ArrayList<VideoInfo>();
        } else if ("v".equals(name)) {
            currentVideo = new VideoInfo();
        }
        textBuffer = new StringBuilder();
    }
    
}
