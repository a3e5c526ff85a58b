/*
 * Parses a SAX stream of a software list into a SearchResult, building one SoftDetail per list
 * element. startDocument creates the result, and startElement tracks whether parsing is in the nav
 * or slist section. startElement also creates items from list attributes and starts a fresh text
 * buffer, which characters fills. endElement sends the trimmed text to result fields, to the nav
 * group name or to the current item, and adds the item when its list element closes. The name read
 * in a nav section becomes the groupName of every item started after it.
 */
package com.zalnera.android.data.handler;

import android.os.Bundle;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.stream.SearchResult;
import com.jalvatia.v4.stream.SoftDetail;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SoftListHandler extends AbstractXmlTask<Bundle, SearchResult> {

    public SoftListHandler(Bundle param) {
        super(param);
        url = "http://android.config.synacast.com/softlist?";
        requestId = 6;
    }

    private StringBuilder textBuffer;
    private SoftDetail currentItem;
    /**
     * Empty until a name element closes inside a nav section, so items before any nav name get an
     * empty groupName.
     */
    private String navName = "";
    /**
     * Starts as "nav", so a name element seen before any slist or nav tag is still read as a group
     * name.
     */
    private String currentSection = "nav";

    @Override
    public String getUrl() {
        String _url = url;
        // With null or empty params, the base URL is returned as is and the app params are not
        // appended.
        if (params != null && !params.isEmpty()) {
            final StringBuffer urlBuffer = new StringBuffer();
            urlBuffer.append(_url).append(HttpUtils.buildQuery(params));
            // The query-joined URL is trimmed before the app params are added, so any trailing
            // whitespace sits only in the app params.
            _url = urlBuffer.toString().trim();
            final String keyUrl = ApiUrls.getAppParams(appContext);
            _url = _url + keyUrl;
        }
        return _url;
    }

    @Override
    public void characters(char ch[], int start, int length)
            throws SAXException {
        // The buffer is only replaced at element start, so text after a closing tag is appended to
        // the last started element's buffer; every consumer trims it.
        if (textBuffer != null)
            textBuffer.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String name)
            throws SAXException {
        // Namespace-aware parsers fill localName; otherwise the qualified name is used.
        if (localName.length() > 0)
            name = localName;

        try {
            if (textBuffer != null) {
                // The nav check comes before the currentItem branch, so inside nav a name element
                // sets navName, while inside slist it names the item.
                if ("list".equalsIgnoreCase(name)) {
                    result.items.add(currentItem);
                } else if ("result".equalsIgnoreCase(name)) {
                    result.setResult(textBuffer.toString().trim());
                } else if ("position".equalsIgnoreCase(name)) {
                    result.setPosition(textBuffer.toString().trim());
                } else if ("count".equalsIgnoreCase(name)) {
                    result.setCount(textBuffer.toString().trim());
                } else if ("nav".equalsIgnoreCase(currentSection)
                        && "name".equals(name)) {
                    navName = textBuffer.toString().trim();
                } else if (currentItem != null) {
                    // Tags up to content match case-sensitively, while clicktype and later tags
                    // ignore case.
                    if ("name".equals(name)) {
                        currentItem.setName(textBuffer.toString().trim());
                    } else if ("icon".equals(name)) {
                        currentItem.setIcon(textBuffer.toString().trim());
                    } else if ("recomPic".equals(name)) {
                        currentItem.setRecomPic(textBuffer.toString().trim());
                    } else if ("download".equals(name)) {
                        currentItem.setDownload(textBuffer.toString().trim());
                    } else if ("intro".equals(name)) {
                        currentItem.setIntro(textBuffer.toString().trim());
                    } else if ("content".equals(name)) {
                        currentItem.setContent(textBuffer.toString().trim());
                    } else if ("clicktype".equalsIgnoreCase(name)) {
                        currentItem.setClickType(textBuffer.toString().trim());
                    } else if ("activityName".equalsIgnoreCase(name)) {
                        currentItem.setActivityName(textBuffer.toString().trim());
                    } else if ("downloadCount".equalsIgnoreCase(name)) {
                        currentItem.setDownloadCount(NumberUtil.parseNumber(textBuffer.toString().trim()));
                    } else if ("mark".equalsIgnoreCase(name)) {
                        currentItem.setMark(NumberUtil.parseNumber(textBuffer.toString().trim()));
                    } else if ("apkSize".equalsIgnoreCase(name)) {//每个文本内容匹配,最后形成完整的currentItem
                        currentItem.setApkSize(textBuffer.toString().trim());
                    }
                }
            }
        } catch (Exception e) {
            // A failing setter is logged and parsing continues with the next element.
            AppLog.errorWithThrowable(e.toString().trim(),e);
        }
    }

    @Override
    public void startDocument() throws SAXException {
        // Each parse starts with a new SearchResult, so items from a previous document are not
        // carried over.
        result = new SearchResult();
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String name,
                             Attributes attributes) throws SAXException {
        if (localName.length() > 0)
            name = localName;

        try {
            if ("slist".equalsIgnoreCase(name)) {
                // Once in slist, name elements stop updating navName and go to the current item.
                currentSection = name;
            } else if ("list".equalsIgnoreCase(name)) {
                currentItem = new SoftDetail();
                // Takes the nav name current at list start; for example, after a nav name of
                // "Games", each later item is grouped as "Games" until another nav name closes.
                currentItem.groupName = navName;
                if (attributes != null) {
                    // SAX getValue returns null for a missing attribute, so absent attributes
                    // reach the setters as null.
                    currentItem.setIndex(attributes.getValue("index"));
                    currentItem.setId(attributes.getValue("id"));
                    currentItem.setSoltName(attributes.getValue("soltName"));
                    currentItem.setPackageName(attributes.getValue("package"));
                }
            } else if ("nav".equalsIgnoreCase(name)) {
                currentSection = name;
            }
        } catch(Exception e) {
            AppLog.errorWithThrowable(e.toString().trim(),e);
        }

        // This sits outside the try, so the buffer is reset even when attribute handling throws.
        textBuffer = new StringBuilder();// 开始后将buffer置为新,否则到characters()时候会是上一个节点
    }

}
