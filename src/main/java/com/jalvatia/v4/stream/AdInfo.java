/*
 * Plain record of an ad slot's fields, all public Strings; getTitle is its only accessor.
 */
package com.jalvatia.v4.stream;

public class AdInfo {
    public String contype;
    public String epnum;
    public String id;
    public String imageUrl;
    public String name;
    public String sloturl;
    public String title;
    public String vid;

    public String getTitle() {
        return title;
    }
}
