package com.jalvatia.v4.stream;

public class NavType {
    public long id;
    public String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
