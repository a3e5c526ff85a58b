/*
 * Requests a page of hot search keywords and parses the XML reply into a HotWordsResult created in
 * the constructor. getUrl appends the count and start values to the base URL from ApiUrls. During
 * parsing, text is collected only inside count, page_count and keyword elements. The first two set
 * totals through NumberUtil.toLong, and each keyword is trimmed and added to the keyword list.
 */
package com.zalnera.android.data.handler;

import android.content.Context;

import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.api.DebugLog;
import com.jalvatia.v4.query.HotWordsQuery;
import com.jalvatia.v4.stream.HotWordsResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SearchHotWordsHandler extends AbstractXmlTask<HotWordsQuery, HotWordsResult> {

    private String currentTag = "";
    private StringBuilder textBuffer;

    public SearchHotWordsHandler(Context context, HotWordsQuery requestParams) {
        super(requestParams);
        result = new HotWordsResult();
        url = ApiUrls.getHotKeywordsUrl(context);
        requestId = 9;
    }

    @Override
    public String getUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        // c carries the count and s the start offset. For example, count 10 and start 20 give
        // base&c=10&s=20.
        builder.append( "&c=" + getParams().getCount());
        builder.append( "&s=" + getParams().getStart());
        String fullUrl = builder.toString();
        DebugLog.logInfo("SearchHotWordsHandler", fullUrl);
        return fullUrl;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // The currentTag check keeps whitespace between other elements out of the buffer. The
        // buffer exists whenever one of these tags is current, because startElement creates it for
        // exactly those tags.
        if ("count".equals(currentTag)
                || "page_count".equals(currentTag)
                || "keyword".equals(currentTag)) {
            textBuffer.append(ch, start, length);
        }
    }

    @Override
    public void endDocument() throws SAXException {
        // characters compares constants against currentTag, so null here never throws and matches
        // no tag.
        currentTag = null;
        super.endDocument();
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (localName.length() > 0) {
            qName = localName;
        }
        if ("count".equals(qName)) {
            result.setCount(NumberUtil.toLong(textBuffer.toString().trim()));
        } else if ("page_count".equals(qName)) {
            result.setPageCount(NumberUtil.toLong(textBuffer.toString().trim()));
        } else if ("keyword".equals(qName)) {
            result.getKeywords().add(textBuffer.toString().trim());
        }
        // Resetting currentTag stops text that follows this end tag, such as whitespace before the
        // next sibling, from being appended.
        currentTag = "";
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {

        if (localName.length() > 0) {
            qName = localName;
        }
        if ("count".equals(qName)
                || "page_count".equals(qName)
                || "keyword".equals(qName)) {
            textBuffer = new StringBuilder();
        }
        this.currentTag = qName;
    }

}
