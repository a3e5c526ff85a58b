/*
 * Lists the three history categories; each value is the lowercase string sent as the "type"
 * request parameter.
 */
package com.jalvatia.v4.history2;

public enum HistoryCategory{
    STAR("star"),
    UPLOAD("upload"),
    RECENTLY("recently");

    private final String value;

    private HistoryCategory(String val) {
        value = val;
    }

    public String getValue() {
        return value;
    }
}
