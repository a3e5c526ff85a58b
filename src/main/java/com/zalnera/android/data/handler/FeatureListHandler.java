/*
 * Parses a feature list reply into a CategoryIndex and files each AdInfo under its contype.
 * startDocument makes a fresh result, and startElement opens an AdInfo at each v tag. characters
 * gathers text, and endElement copies the trimmed text into the field named by the closing tag,
 * then files the item when v closes. getUrl adds the query from the params before returning the
 * base class URL.
 */
package com.zalnera.android.data.handler;

import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.stream.AdInfo;
import com.jalvatia.v4.stream.CategoryIndex;
import com.jalvatia.v4.stream.FeatureListParams;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FeatureListHandler extends AbstractXmlTask<FeatureListParams, CategoryIndex> {

    private AdInfo currentItem;
    /**
     * Holds all text since the previous end tag, because only endElement clears it; the trim on
     * each read drops the whitespace between tags.
     */
    private StringBuilder textBuffer = new StringBuilder();

    public FeatureListHandler(FeatureListParams params) {
        super(params);
        this.url = "http://epg.api.example/feature-list.api?auth=YOUR_AUTH_KEY";
    }
    
    @Override
    public String getUrl() {
        if (params != null) {
            // A null param prints as the text null through String.format; for vid 42 and channel 7
            // the query starts &vid=42&c=7.
            this.url += String.format("&vid=%s&c=%s&contype=%s&s=%s", params.vid, params.channel, params.contype, params.sort);
            this.url += ApiUrls.platformParam;
            this.url += ApiUrls.getAppParams(this.appContext);
        }
        return super.getUrl();
    }
    
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        textBuffer.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        super.endElement(uri, localName, name);
        if ("v".equals(localName)) {
            result.addItem(currentItem.contype, currentItem);
        } else if (currentItem != null) { 
            // Reached only once an item exists, so field tags that close before the first v have
            // nothing to fill and are skipped.
            if ("vid".equals(localName)) {
                currentItem.vid = textBuffer.toString().trim();
            } else if ("title".equals(localName)) {
                currentItem.title = textBuffer.toString().trim();
            } else if ("contype".equals(localName)) {
                currentItem.contype = textBuffer.toString().trim();
            } else if ("sloturl".equals(localName)) {
                currentItem.sloturl = textBuffer.toString().trim();
            } else if ("epnum".equals(localName)) {
                currentItem.epnum = textBuffer.toString().trim();
            }
        }
        textBuffer.setLength(0);
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        result = new CategoryIndex();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, name, attributes);
        if ("v".equals(localName)) {
            currentItem = new AdInfo();
        } else if ("vlist".equals(localName)) {
        }
    }

}
