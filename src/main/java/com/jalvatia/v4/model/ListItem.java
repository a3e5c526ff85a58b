/*
 * A list entry that extends AdBase with public fields only: titles, images and icons, a link and
 * its type, target, source, order and similar values. All are kept as received, with no accessors
 * or checks.
 */
package com.jalvatia.v4.model;

import com.jalvatia.v4.stream.AdBase;

public class ListItem extends AdBase {
    public String address;
    public String badge;
    public String cornerIcon;
    public String coverUrl;
    public String createTime;
    public String icon;
    public String iconed;
    public String id;
    public String imageUrl;
    public String img;
    public String link;
    public String linkType;
    public int order;
    public String overlap;
    public String ptitle;
    public String source;
    public String subtitle;
    public String summary;
    public String tag;
    public String target;
    public String title;
    public String type;
    public String url;
}
