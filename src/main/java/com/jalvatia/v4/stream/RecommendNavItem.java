package com.jalvatia.v4.stream;

public class RecommendNavItem {
    public long categoryId;
    public String categoryName;
    public long eventId;

    public long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public long getEventId() {
        return eventId;
    }
}
