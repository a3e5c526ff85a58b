/*
 * Parses a schedule feed into a list of ParadeList days, each holding Parade entries with begin
 * and end times. vid and title are read as plain elements and copied into each ParadeList when its
 * parade_list starts, so they must appear before the lists. A parade's name comes from the parade
 * element's text. Each entry is attached to the open list when its parade element closes.
 */
package com.zalnera.android.data.handler;

import android.content.Context;

import com.zalnera.android.util.StringUtils3;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.stream.Parade;
import com.jalvatia.v4.stream.ParadeList;
import com.jalvatia.v4.stream.ParadeRequest;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ParadeListHandler extends AbstractXmlTask<ParadeRequest, List<ParadeList>> {
    public static final String TAG = ParadeListHandler.class.getSimpleName();
    private Parade currentParade;
    private ParadeList currentParadeList;
    private String currentTag = "";
    /**
     * Carried across lists; a parade_list that opens before any title gets null.
     */
    private String title;
    private StringBuilder textBuffer;
    private String vid;

    public ParadeListHandler(Context context, ParadeRequest params) {
        super(params);
        this.url = ApiUrls.getLiveParadeUrl(context);
    }

    @Override
    public String getUrl() {
        String url = super.getUrl() + "&platform=" + ApiUrls.deviceType.toString().trim() + "&vid="
                + this.params.getVid() + "&date=" + this.params.getDate();
        // start and end are added only when non-zero. Example: start 0 and end 3600 add only
        // &end=3600.
        if (this.params.start != 0) {
            url = url + "&start=" + this.params.start;
        }
        if (this.params.end != 0) {
            return url + "&end=" + this.params.end;
        }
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
        localName = StringUtils3.firstNonEmpty(localName, name);
        if (this.currentTag != null) {
            // A parade with text reaches both this branch and the add below on the same end tag.
            if (this.currentTag.equals("parade")) {
                this.currentParade.setName(this.textBuffer.toString().trim());
            } else if (this.currentTag.equals("vid")) {
                this.vid = this.textBuffer.toString().trim();
            } else if (this.currentTag.equals("title")) {
                this.title = this.textBuffer.toString().trim();
            } else if ("parade_list".equals(localName)) {
                ((List) this.result).add(this.currentParadeList);
            }
            // Checked apart from the branch above, so each parade end tag attaches the entry to
            // the current list. The parade must sit inside a parade_list.
            if (localName != null && localName.equals("parade")) {
                this.currentParadeList.addParade(this.currentParade);
                this.currentParade = null;
            }
            this.currentTag = "";
        }
    }

    @Override
    public void startDocument() throws SAXException {
        // The list exists before the base startDocument runs and before any element arrives.
        this.result = new ArrayList();
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        this.textBuffer = new StringBuilder();
        String tagName = StringUtils3.firstNonEmpty(localName, name);
        this.currentTag = tagName;
        if (tagName != null) {
            if (tagName.equals("err")) {
                // An err element stops the parse with a message saying no schedule exists for the
                // requested date.
                throw new SAXException("指定日期的节目单不存在");
            } else if (tagName.equals("parade")) {
                this.currentParade = new Parade();
                String begin_time = attributes.getValue("begin_time");
                this.currentParade.setBeginTime(begin_time);
                String end_time = attributes.getValue("end_time");
                this.currentParade.setEndTime(end_time);
                // Attributes are stored as given; a missing attribute comes back as null from
                // getValue.
                String is_replay = attributes.getValue("no_playback");
                this.currentParade.setNoPlayback(is_replay);
            } else if ("parade_list".equals(tagName)) {
                this.currentParadeList = new ParadeList();
                String date = attributes.getValue("date");
                this.currentParadeList.setDate(date);
                this.currentParadeList.setVid(this.vid);
                this.currentParadeList.setTitle(this.title);
            }
        }
    }
}
