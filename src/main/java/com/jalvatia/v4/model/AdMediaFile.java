package com.jalvatia.v4.model;

/**
 * A VAST MediaFile: the material's address and its declared form.
 */
public class AdMediaFile {
    public String id;
    public String delivery;
    public String type;
    public int width;
    public int height;
    public boolean maintainAspectRatio;
    public String url;

    public String getUrl() {
        return url;
    }
}
