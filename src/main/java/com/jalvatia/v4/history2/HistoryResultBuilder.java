/*
 * Sets the records of the one HistoryResult created with the builder and returns that same
 * instance from every build() call.
 */
package com.jalvatia.v4.history2;

import java.util.List;

public class HistoryResultBuilder {
    private HistoryResult result = new HistoryResult();

    public HistoryResult build() {
        return result;
    }

    public HistoryResultBuilder setRecords(List<HistoryRecord> records) {
        result.records = records;
        return this;
    }
}
