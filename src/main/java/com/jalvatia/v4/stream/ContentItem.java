/*
 * Plain record of a content entry: an id, a type and two text fields.
 */
package com.jalvatia.v4.stream;

public class ContentItem {
    public String content;
    public long id;
    public String text;
    public int type;
}
