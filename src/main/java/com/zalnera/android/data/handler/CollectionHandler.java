/*
 * Parses a collection feed into a ProgramCollection of Program sections, each holding ProgramItem
 * streams. currentSection works as a mode switch: startElement sets it to section, catalogs or
 * stream and creates the matching object. endElement then writes the buffered text into the
 * section item or the current stream, depending on that mode. A collection element must open
 * first, since it creates the result that each section is added to.
 */
package com.zalnera.android.data.handler;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.android.util.StringUtils3;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.schedule.ProgramCollection;
import com.jalvatia.v4.schedule.ProgramItem;
import com.jalvatia.v4.schedule.ProgramRequest;
import com.jalvatia.v4.schedule.Program;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CollectionHandler extends AbstractXmlTask<ProgramRequest, ProgramCollection> {
    /**
     * Last opened tag. It is only checked for null and reset; routing uses the closing tag name.
     */
    private String currentElement = "";
    /**
     * Mode string that decides which object receives field text: section, stream or catalogs.
     */
    private String currentSection;
    private Program currentSectionItem;
    private ProgramItem currentStream;
    private StringBuilder textBuffer;

    public CollectionHandler(ProgramRequest params) {
        super(params);
        this.url = "http://livecenter.media.example/api/v1/collection?auth=YOUR_AUTH_KEY";
    }

    @Override
    public String getUrl() {
        // Each query key takes a request field: platform gets startTime, id gets id and start gets
        // title. end and recommend are added only when channelId or type is non-null.
        String url = this.url + "&platform=" + getParams().startTime + "&id="
                + getParams().id + "&start=" + getParams().title
                + ApiUrls.getAppParams(this.appContext);
        if (getParams().channelId != null) {
            url = url + "&end=" + getParams().channelId;
        }
        if (getParams().type != null) {
            url = url + "&recommend=" + getParams().type;
        }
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
    public void endElement(String uri, String localName, String name) throws SAXException {
        String tagName = StringUtils3.firstNonEmpty(localName, name);
        if (this.currentElement != null) {
            // Closing catalogs switches back to section mode, so fields after the catalogs block
            // land on the enclosing Program again. While in catalogs mode, no field is stored.
            if ("catalogs".equals(tagName)) {
                this.currentSection = "section";
            } else if ("section".equals(this.currentSection)) {
                if ("id".equals(tagName)) {
                    this.currentSectionItem.id = this.textBuffer.toString().trim();
                } else if ("start_time".equals(tagName)) {
                    this.currentSectionItem.startTime = this.textBuffer.toString().trim();
                } else if ("end_time".equals(tagName)) {
                    // updateStatus is called right after end_time is stored, so anything it reads
                    // from fields that come later is not set yet.
                    this.currentSectionItem.endTime = this.textBuffer.toString().trim();
                    this.currentSectionItem.updateStatus();
                } else if ("title".equals(tagName)) {
                    this.currentSectionItem.title = this.textBuffer.toString().trim();
                } else if ("visible".equals(tagName)) {
                    // The text of visible is stored in channelName, isjump in type and vip_pay in
                    // position.
                    this.currentSectionItem.channelName = this.textBuffer.toString().trim();
                } else if ("isjump".equals(tagName)) {
                    this.currentSectionItem.type = NumberUtil.parseInt(this.textBuffer.toString().trim());
                } else if ("vip_pay".equals(tagName)) {
                    this.currentSectionItem.position = NumberUtil.parseInt(this.textBuffer.toString().trim());
                }
            } else if ("stream".equals(this.currentSection)) {
                if ("id".equals(tagName)) {
                    this.currentStream.id = this.textBuffer.toString().trim();
                } else if ("title".equals(tagName)) {
                    this.currentStream.title = this.textBuffer.toString().trim();
                } else if ("channel_id".equals(tagName)) {
                    this.currentStream.channelId = this.textBuffer.toString().trim();
                } else if ("position".equals(tagName)) {
                    this.currentStream.position = NumberUtil.parseInt(this.textBuffer.toString().trim());
                }
            }
            this.currentElement = "";
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        AppLog.error("startDocument");
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        this.textBuffer = new StringBuilder();
        String tagName = StringUtils3.firstNonEmpty(localName, name);
        this.currentElement = tagName;
        // With no usable name, only the buffer and currentElement change.
        if (tagName == null) {
            return;
        }
        if ("collection".equals(tagName)) {
            // The result is created by the collection element, not by startDocument, so a section
            // before it has nowhere to go.
            this.result = new ProgramCollection();
        } else if (!"sections".equals(tagName)) {
            if ("section".equals(tagName)) {
                this.currentSection = "section";
                this.currentSectionItem = new Program();
                // The Program is added when it starts and is filled in place by later end tags.
                this.result.add(this.currentSectionItem);
            } else if ("catalogs".equals(tagName)) {
                this.currentSection = "catalogs";
            } else if ("stream".equals(tagName)) {
                this.currentSection = "stream";
                this.currentStream = new ProgramItem();
                // Each stream is attached to the most recent section, so a stream must follow a
                // section start.
                this.currentSectionItem.addItem(this.currentStream);
            }
        }
    }
}
