/*
 * A filter's name and its values, both Strings, read through getters.
 */
package com.jalvatia.v4.stream;

public class HistoryFilterItem {
    public String name;
    public String values;

    public String getName() {
        return name;
    }

    public String getValues() {
        return values;
    }
}
