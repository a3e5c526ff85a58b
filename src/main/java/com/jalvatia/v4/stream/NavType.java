package com.jalvatia.v4.stream;

public class NavType {
    public int id;
    public String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
