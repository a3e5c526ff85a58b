package com.jalvatia.v4.model;

import java.util.ArrayList;

public class LiveSchedule {
    public String date;
    public ArrayList<LiveProgram> programs;

    public String getDate() {
        return date;
    }

    public ArrayList<LiveProgram> getPrograms() {
        return programs;
    }
}
