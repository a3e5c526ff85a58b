/*
 * Parses an XML list of "type" elements into Playlist2 objects. startElement creates a Playlist2
 * at each "type" and a fresh buffer at each recognised leaf element. characters keeps text only
 * while currentTag names one of those leaves. endElement converts that text into the matching
 * field and appends the object to the result at the closing "type". currentTag is cleared at every
 * end tag, so only text directly inside a leaf is stored.
 */
package com.zalnera.android.data.handler;

import android.os.Bundle;

import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.stream.PipeList;
import com.jalvatia.v4.stream.Playlist2;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TypeXmlParser extends AbstractXmlTask<Bundle, ArrayList<Playlist2>> {
    
    /**
     * Holds the latest opened element name, reset to "" at each end tag and to null at document
     * end.
     */
    private String currentTag = "";
    private Playlist2 currentType;
    private StringBuilder textBuffer;

    public TypeXmlParser(String baseUrl, Bundle params) {
        super(params);
        this.result = new ArrayList<Playlist2>();
        this.url = baseUrl;
        this.requestId = 2;
    }

    @Override
    public String getUrl() {
        StringBuffer sb = new StringBuffer();
        // The address is the base url, then "?", then the built query.
        sb.append(url + "?");
        String queryStr = HttpUtils.buildQuery(params);
        sb.append(queryStr);
        return sb.toString().trim();
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // The buffer for each listed leaf is created when its start tag arrives, so it exists
        // whenever these names match.
        if ("tid".equals(currentTag) || "name".equals(currentTag) || "image".equals(currentTag)
                || "tag_dimesion".equals(currentTag) || "treeleft_support".equals(currentTag) 
                || "recType".equals(currentTag) || "recTypeInfo".equals(currentTag)) {
            textBuffer.append(ch, start, length);
        }
    }

    @Override
    public void endDocument() throws SAXException {
        currentTag = null;
        super.endDocument();
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        if (localName.length() > 0) {
            name = localName;
        }
        
        if ("tid".equals(currentTag)) {
            // Text is converted per element. For example, <tid>7</tid> sets count to 7,
            // "tag_dimesion" is split by PipeList.parse into parts, and "treeleft_support" is read
            // as a boolean.
            currentType.setCount(NumberUtil.parseInt(textBuffer.toString().trim()));
        } else if ("name".equals(currentTag)) {
            currentType.setTitle(textBuffer.toString().trim());
        } else if ("image".equals(currentTag)) {
            currentType.setUrl(textBuffer.toString().trim());
        } else if ("tag_dimesion".equals(currentTag)) {
            currentType.setTags(PipeList.parse(textBuffer.toString().trim()).parts);
        } else if ("treeleft_support".equals(currentTag)) {
            currentType.setFinished(NumberUtil.parseBoolean(textBuffer.toString().trim()));
        } else if ("recType".equals(currentTag)) {
            currentType.recType = textBuffer.toString().trim();
        } else if ("recTypeInfo".equals(currentTag)) {
            currentType.recTypeInfo = textBuffer.toString().trim();
        }

        // When "type" closes, currentTag was already cleared by the previous end tag, so only the
        // append runs.
        if ("type".equals(name)) {
            this.result.add(currentType);
        }
        // Clearing the tag stops text between sibling elements from being added to the last leaf.
        currentTag = "";
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        
        if (localName.length() > 0) {
            name = localName;
        }
        
        if ("type".equals(name)) {
            currentType = new Playlist2();
        }

        if ("tid".equals(name) || "name".equals(name) || "image".equals(name)
                || "tag_dimesion".equals(name) ||  "treeleft_support".equals(name) 
                || "recType".equals(name) || "recTypeInfo".equals(name)) {
            textBuffer = new StringBuilder();
        }

        currentTag = name;
    }

}
