/*
 * Extends AdBase with a tab's name, title, type and url, each with a getter only, so they are
 * filled through the public fields.
 */
package com.jalvatia.v4.stream;

public class TabItem extends AdBase {
    public String name;
    public String title;
    public String type;
    public String url;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
