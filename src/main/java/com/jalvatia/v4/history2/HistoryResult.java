/*
 * Wraps the list of parsed history records; the list is null when the reply had no "result" array.
 */
package com.jalvatia.v4.history2;

import java.util.List;

public class HistoryResult {
    List<HistoryRecord> records;

    public List<HistoryRecord> getRecords() {
        return records;
    }
}
