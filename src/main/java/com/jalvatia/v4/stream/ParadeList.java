/*
 * Groups parades under one date, title and vid; addParade appends to the parades list, which
 * starts empty and keeps the order of the calls.
 */
package com.jalvatia.v4.stream;

import java.util.ArrayList;

public class ParadeList {
    public String date;
    public ArrayList<Parade> parades = new ArrayList<Parade>();
    public String title;
    public String vid;

    public void setDate(String date) {
        this.date = date;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void addParade(Parade parade) {
        parades.add(parade);
    }
}
