/*
 * One saved favourite video, filled entirely by its constructor.
 */
package com.jalvatia.v4.stream;

public class FavoriteVideo {
    public boolean clicked;
    public Integer id;
    public String vid;
    public String videoActor;
    public String videoLength;
    public String videoMark;
    public String videoName;
    public String videoPicUrl;

    public String getVid() {
        return vid;
    }

    /**
     * The arguments come in a different order from the field declarations: id, name, picture URL,
     * actor, mark and length, then vid and the clicked flag. Swapping two String arguments still
     * compiles.
     */
    public FavoriteVideo(Integer id, String videoName, String videoPicUrl, String videoActor, String videoMark,
            String videoLength, String vid, boolean clicked) {
        this.id = id;
        this.videoName = videoName;
        this.videoPicUrl = videoPicUrl;
        this.videoActor = videoActor;
        this.videoMark = videoMark;
        this.videoLength = videoLength;
        this.vid = vid;
        this.clicked = clicked;
    }
}
