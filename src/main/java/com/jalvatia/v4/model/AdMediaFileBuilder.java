/*
 * Fills one AdMediaFile from a VAST MediaFile element's attributes and address. Each setter writes
 * one public field of the same instance that build returns.
 */
package com.jalvatia.v4.model;

public class AdMediaFileBuilder {
    private final AdMediaFile item = new AdMediaFile();

    public void setId(String id) {
        item.id = id;
    }

    public void setDelivery(String delivery) {
        item.delivery = delivery;
    }

    public void setType(String type) {
        item.type = type;
    }

    /**
     * Width and height are stored as given, with no range check.
     */
    public void setWidth(int width) {
        item.width = width;
    }

    public void setHeight(int height) {
        item.height = height;
    }

    public void setMaintainAspectRatio(boolean maintainAspectRatio) {
        item.maintainAspectRatio = maintainAspectRatio;
    }

    public void setUrl(String url) {
        item.url = url;
    }

    public AdMediaFile build() {
        return item;
    }
}
