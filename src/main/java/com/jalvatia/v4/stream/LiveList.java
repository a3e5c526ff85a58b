/*
 * Holds two separate lists: lives, which toString concatenates with no separators, and items,
 * which add appends to.
 */
package com.jalvatia.v4.stream;

import java.io.Serializable;
import java.util.ArrayList;

public class LiveList implements Serializable {

    public static final String TAG = LiveList.class.getSimpleName();


    private ArrayList<LiveEntry> lives = new ArrayList<LiveEntry>();

    @Override
    public String toString() {
        String txt = null;
        // Returns null only when lives is null; an empty list yields an empty string.
        if (lives != null) {
            txt = "";
            for (LiveEntry live : lives) {
                txt += live.toString();
            }
        }
        return txt;
    }

    private ArrayList<Live> items = new ArrayList<Live>();

    public void add(Live live) {
        items.add(live);
    }
}
