/*
 * One serializable day of live programmes. getPrograms and getEpisodes return the same list, which
 * starts empty, so anything added through one shows in the other.
 */
package com.jalvatia.v4.stream;

import java.io.Serializable;
import java.util.ArrayList;

public class LiveDay implements Serializable {
    public String date;
    public ArrayList<LiveProgram> programs = new ArrayList<LiveProgram>();

    public String getDate() {
        return date;
    }

    public ArrayList<LiveProgram> getPrograms() {
        return programs;
    }

    /** The day's episodes are its programmes. */
    public ArrayList<LiveProgram> getEpisodes() {
        return programs;
    }
}
