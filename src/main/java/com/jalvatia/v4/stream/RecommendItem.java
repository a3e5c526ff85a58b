/*
 * A recommended item whose values are all kept as strings, covers, people, type and score among
 * them; only title has a getter, so every other field is read and written directly.
 */
package com.jalvatia.v4.stream;

public class RecommendItem {
    public String actors;
    public String algorithm;
    public String bigCover;
    public String classes;
    public String coverPath;
    public String coverPic;
    public String directors;
    public String fb;
    public String hot;
    public String id;
    public String quoto;
    public String score;
    public String smallCover;
    public String tag;
    public String title;
    public String type;
    public String videoPic;
    public String videoType;
    public String vt;
    public String weight;

    public String getTitle() {
        return title;
    }
}
