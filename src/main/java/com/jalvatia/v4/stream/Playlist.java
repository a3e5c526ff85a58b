/*
 * A tree node: the group flag is given to the constructor, and items holds child Playlist nodes,
 * starting as an empty list ready for adds.
 */
package com.jalvatia.v4.stream;

import java.util.ArrayList;

public class Playlist {
    public boolean group;
    public int id;
    public ArrayList<Playlist> items = new ArrayList<Playlist>();
    public String title;

    public ArrayList<Playlist> getItems() {
        return items;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Playlist(boolean group) {
        this.group = group;
    }
}
