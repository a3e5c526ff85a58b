package com.jalvatia.v4.stream;

import java.util.ArrayList;

public class LiveDay {
    public String date;
    public ArrayList<LiveProgram> programs;

    public String getDate() {
        return date;
    }

    public ArrayList<LiveProgram> getPrograms() {
        return programs;
    }
}
