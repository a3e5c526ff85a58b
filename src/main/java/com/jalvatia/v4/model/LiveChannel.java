/*
 * A live channel's author, category, cover and title, held in public fields with read-only
 * getters.
 */
package com.jalvatia.v4.model;

public class LiveChannel {
    public String author;
    public String category;
    public String cover;
    public String title;

    public String getAuthor() {
        return author;
    }

    public String getCategory() {
        return category;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }
}
