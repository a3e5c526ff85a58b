/*
 * A serializable app category with an icon, id and name, and nested subcategories of the same type
 * in items, which stays null unless set.
 */
package com.jalvatia.v4.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AppCategory implements Serializable {
    public String iconUrl;
    public int id;
    public ArrayList<AppCategory> items;
    public String name;

    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public ArrayList<AppCategory> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }
}
