/*
 * Fills one ClickThrough with the address from a VAST ClickThrough element.
 */
package com.jalvatia.v4.model;

public class ClickThroughBuilder {
    private final ClickThrough item = new ClickThrough();

    public void setUrl(String url) {
        item.url = url;
    }

    public ClickThrough build() {
        return item;
    }
}
