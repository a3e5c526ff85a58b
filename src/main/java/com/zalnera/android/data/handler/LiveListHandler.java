/*
 * Parses a live listing into a LiveList of Live entries. startElement records the open tag and
 * creates the list or an entry, and characters fill a per-element buffer. endElement stores the
 * text by the recorded tag, or adds the entry when a live element closes. getUrl appends the
 * request id and platform as path segments.
 */
package com.zalnera.android.data.handler;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.StringUtils3;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.stream.Live;
import com.jalvatia.v4.stream.LiveList;
import com.jalvatia.v4.stream.LiveRequest;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LiveListHandler extends AbstractXmlTask<LiveRequest, LiveList> {
    private Live currentLive;
    private StringBuilder textBuffer;
    private String currentTag = "";

    public LiveListHandler(LiveRequest params) {
        super(params);
        // Logged once at construction; getUrl logs the full URL again.
        this.url = ApiUrls.getTvListUrl();
        AppLog.error(this.url);
    }

    @Override
    public String getUrl() {
        // Example: id 12 and platform tv give base/12/platform=tv, followed by the app parameters.
        String url = super.getUrl() + "/" + getParams().getId() + "/platform=" + getParams().getPlatform()
                + ApiUrls.getAppParams(this.appContext);
        AppLog.error(url);
        return url;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (this.textBuffer != null) {
            this.textBuffer.append(new String(ch, start, length));
        }
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        String tagName = StringUtils3.firstNonEmpty(localName, name);
        // Fields use currentTag, which is empty after a child closes, so only a live end tag
        // reaches the last branch.
        if (this.currentTag != null) {
            if (this.currentTag.equals("id")) {
                this.currentLive.setId(this.textBuffer.toString().trim());
            } else if (this.currentTag.equals("title")) {
                this.currentLive.setTitle(this.textBuffer.toString().trim());
            } else if (this.currentTag.equals("startTime")) {
                this.currentLive.setStartTime(this.textBuffer.toString().trim());
            } else if (this.currentTag.equals("endTime")) {
                this.currentLive.setEndTime(this.textBuffer.toString().trim());
            } else if ("img".equals(this.currentTag)) {
                this.currentLive.setImg(this.textBuffer.toString().trim());
            } else if ("icon".equals(this.currentTag)) {
                this.currentLive.setIcon(this.textBuffer.toString().trim());
            } else if ("vtype".equals(this.currentTag)) {
                this.currentLive.setVtype(this.textBuffer.toString().trim());
            } else if (tagName != null && tagName.equals("live")) {
                this.result.add(this.currentLive);
                this.currentLive = null;
            }
            this.currentTag = "";
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        String tagName = StringUtils3.firstNonEmpty(localName, name);
        this.currentTag = tagName;
        if (tagName != null) {
            if (tagName.equals("liveList")) {
                // The list is created by the liveList element, not by startDocument.
                this.result = new LiveList();
            } else if (tagName.equals("live")) {
                this.currentLive = new Live();
            }
            // The buffer is replaced only for named elements; an unnamed one keeps appending to
            // the previous buffer.
            this.textBuffer = new StringBuilder();
        }
    }
}
