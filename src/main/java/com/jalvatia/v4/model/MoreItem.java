/*
 * An AdBase entry with identifiers, link and target fields, a more text and address, and four raw
 * ArrayLists whose element type is not fixed.
 */
package com.jalvatia.v4.model;

import com.jalvatia.v4.stream.AdBase;
import java.util.ArrayList;

public class MoreItem extends AdBase {
    public String address;
    public String id;
    public ArrayList items;
    public String key;
    public String link;
    public String linkType;
    public ArrayList list;
    public String moreText;
    public String moreUrl;
    public ArrayList recommends;
    public ArrayList sections;
    public String source;
    public String target;
    public String tid;
    public String title;
    public String type;
    public String url;
}
