/*
 * Category id and name and an event id, read through getters; VideoGroup extends it with a title
 * and videos.
 */
package com.jalvatia.v4.stream;

public class RecommendNavItem {
    public String categoryId;
    public String categoryName;
    public String eventId;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getEventId() {
        return eventId;
    }
}
