/*
 * Request values for a parade list: the vid given to the constructor, plus date, start, end, limit
 * and offset fields.
 */
package com.jalvatia.v4.stream;

public class ParadeRequest {
    public String date;
    public long end;
    public int limit;
    public int offset;
    public long start;
    public String vid;

    public String getDate() {
        return date;
    }

    public String getVid() {
        return vid;
    }

    public ParadeRequest(String vid) {
        this.vid = vid;
    }
}
