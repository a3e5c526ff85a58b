package com.jalvatia.v4.stream;

public class NavType {
    public int id;
    public String name;
    /** How many results are of this kind. */
    public int count;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
