/*
 * Parses a channel program feed with SAX into a ChannelProgramList of LiveInfo entries plus paging
 * counts. startDocument creates the result. startElement resets the text buffer, records the open
 * tag and creates a LiveInfo for each v element. characters collects the text, and endElement
 * sends it by the recorded tag either to the list's paging fields or to the current LiveInfo.
 * getUrl adds the request's channel, section, video type, type and now-playing values to the base
 * URL.
 */
package com.zalnera.android.data.handler;

import android.content.Context;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.android.util.StringUtils3;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.program.ChannelProgramRequest;
import com.jalvatia.v4.stream.ChannelProgramList;
import com.jalvatia.v4.stream.LiveInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Takes the request as its parameters and returns the program list; result, url and appContext are
 * inherited from AbstractXmlTask.
 */
public class ChannelProgramHandler extends AbstractXmlTask<ChannelProgramRequest, ChannelProgramList> {
    /**
     * The entry being filled between a v start and its end. It is null outside a v, so field tags
     * must sit inside a v element.
     */
    private LiveInfo currentProgram;
    /**
     * Holds the text of the most recently opened element. It is replaced on each startElement, so
     * earlier text never leaks into the next field.
     */
    private StringBuilder textBuffer;
    /**
     * Name of the last opened element. It is emptied after each end tag, so a parent's end tag
     * falls through every field branch.
     */
    private String currentTag = "";

    public ChannelProgramHandler(Context context, ChannelProgramRequest params) {
        super(params);
        // The base URL comes from the context; getUrl appends the query to it.
        this.url = ApiUrls.getLiveListUrl(context);
    }

    @Override
    public String getUrl() {
        // Example: channel 3 and section 1 give base&c=3&s=1&platform=..., followed by vt, type,
        // nowplay and the app parameters.
        String url = super.getUrl() + "&c=" + getParams().getChannelId() + "&s=" + getParams().getSectionId()
                + "&platform=" + ApiUrls.deviceType.toString().trim() + "&vt="
                + getParams().getVideoType() + "&type="
                + getParams().getType() + "&nowplay="
                + getParams().getNowPlay() + ApiUrls.getAppParams(this.appContext);
        AppLog.error(url);
        return url;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Text that arrives before the first startElement has no buffer and is dropped.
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
        // The closing name only matters for the v check at the end; every field is matched through
        // currentTag instead.
        localName = StringUtils3.firstNonEmpty(localName, name);
        // Matches on the tag opened last, not on the closing name. After a leaf closes, currentTag
        // is empty, so only a leaf's own end tag stores its text.
        if (this.currentTag != null) {
            if (this.currentTag.equals("count")) {
                // Paging counts go to the list itself, not to an entry.
                this.result.setCount(NumberUtil.parseInt(this.textBuffer.toString().trim()));
            } else if (this.currentTag.equals("page_count")) {
                this.result.setPageCount(NumberUtil
                        .parseInt(this.textBuffer.toString().trim()));
            } else if (this.currentTag.equals("countInPage")) {
                this.result.setCountInPage(NumberUtil.parseInt(this.textBuffer.toString()
                        .trim()));
            } else if (this.currentTag.equals("page")) {
                this.result.setPage(NumberUtil.parseInt(this.textBuffer.toString().trim()));
            } else if (this.currentTag.equals("vid")) {
                // From here on, fields are written into currentProgram, which exists only after a
                // v start.
                this.currentProgram.setVid(NumberUtil.parseInt(this.textBuffer.toString().trim()));
            } else if (!this.currentTag.equals("playlink")) {
                if (this.currentTag.equals("title")) {
                    this.currentProgram.setTitle(this.textBuffer.toString().trim());
                } else if (this.currentTag.equals("type")) {
                    this.currentProgram.setType(NumberUtil.parseInt(this.textBuffer.toString().trim()));
                } else if (this.currentTag.equals("imgurl")) {
                    this.currentProgram.setImgUrl(this.textBuffer.toString().trim());
                } else if (this.currentTag.equals("sloturl")) {
                    this.currentProgram.setSlotUrl(this.textBuffer.toString().trim());
                } else if (this.currentTag.equals("tviconurl")) {
                    this.currentProgram.setTvIconUrl(this.textBuffer.toString().trim());
                } else if (this.currentTag.equals("note")) {
                    this.currentProgram.setNote(this.textBuffer.toString().trim());
                } else if (this.currentTag.equals("mark")) {
                    // mark is parsed as a double and pv as a long; the other numeric fields are
                    // ints.
                    this.currentProgram.setMark(NumberUtil.parseDouble(this.textBuffer.toString().trim()));
                } else if (this.currentTag.equals("hot")) {
                    this.currentProgram.setHot(NumberUtil.parseInt(this.textBuffer.toString().trim()));
                } else if (this.currentTag.equals("pv")) {
                    this.currentProgram.setPv(NumberUtil.parseLong(this.textBuffer.toString().trim()));
                } else if (this.currentTag.equals("bitrate")) {
                    this.currentProgram.setBitrate(NumberUtil.parseInt(this.textBuffer.toString().trim()));
                } else if (this.currentTag.equals("resolution")) {
                    this.currentProgram.setResolution(this.textBuffer.toString().trim());
                } else if (this.currentTag.equals("flag")) {
                    this.currentProgram.setFlag(this.textBuffer.toString().trim());
                } else if (this.currentTag.equals("content")) {
                    this.currentProgram.setContent(this.textBuffer.toString().trim());
                } else if (this.currentTag.equals("onlinetime")) {
                    this.currentProgram.setOnlineTime(this.textBuffer.toString().trim());
                } else if (this.currentTag.equals("nowplay")) {
                    this.currentProgram.setNowPlay(this.textBuffer.toString().trim());
                } else if (this.currentTag.equals("willplay")) {
                    this.currentProgram.setWillPlay(this.textBuffer.toString().trim());
                } else if (localName != null && localName.equals("v")) {
                    this.result.add(this.currentProgram);
                    this.currentProgram = null;
                }
            }
            // Reset so that the next end tag, if it belongs to a parent, does not reuse this text
            // as a field.
            this.currentTag = "";
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        // A fresh list is made for each parse, after the base class's startDocument.
        this.result = new ChannelProgramList();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        // Each element starts with an empty buffer, so a parent's text before a child is
        // discarded.
        this.textBuffer = new StringBuilder();
        String tagName = StringUtils3.firstNonEmpty(localName, name);
        this.currentTag = tagName;
        if (tagName != null) {
            if (tagName.equals("v")) {
                // A new entry is made for each v; the previous one was already added at its end
                // tag.
                this.currentProgram = new LiveInfo();
            } else if (tagName.equals("willplay")) {
                // willplay and nowplay carry their start time as a begin_time attribute, stored
                // here; their text is stored at the end tag. Both need an open v.
                String begin_time = attributes.getValue("begin_time");
                this.currentProgram.setWillPlayBeginTime(begin_time);
            } else if (tagName.equals("nowplay")) {
                String begin_time2 = attributes.getValue("begin_time");
                this.currentProgram.setNowPlayBeginTime(begin_time2);
            }
        }
    }
}
