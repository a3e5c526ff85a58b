package com.jalvatia.v4.stream;

import java.util.ArrayList;

public class LiveListResult {
    public ArrayList<Object> lives;
    public String page;
    public String total;

    public ArrayList<Object> getLives() {
        return lives;
    }

    public String getPage() {
        return page;
    }

    public String getTotal() {
        return total;
    }
}
