/*
 * Holds the user's starred history records in static fields shared across the app. fetchStarList
 * requests the star category, and StarListCallback2 stores the returned list and calls
 * buildStarMap. The resulting map, keyed by meta id, answers containsStar and takes local adds and
 * removes. Until a non-empty list has been loaded the map is null, so adds and removes do nothing
 * and containsStar returns false.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.content.Context;

import com.zalnera.android.util.CollectionUtils;
import com.zalnera.android.util.MapUtils;
import com.zalnera.android.util.ParsedCallback;
import com.jalvatia.v4.history2.HistoryCategory;
import com.jalvatia.v4.history2.HistoryListRequest;
import com.jalvatia.v4.history2.HistoryRecord;
import com.jalvatia.v4.history2.HistoryResponse;

import java.util.List;
import java.util.Map;

public class CloudStarCache {


    /**
     * Package-private so StarListCallback2 can assign it directly.
     */
    static List<HistoryRecord> starList;
    private static Map<Long, HistoryRecord> starMap;

    public static Map<Long, HistoryRecord> getStarMap() {
        return starMap;

    }

    public static void fetchStarList(Context context, ParsedCallback<HistoryResponse> callback) {
        HistoryListRequest request = new HistoryListRequest(context, HistoryCategory.STAR);
        request.request(HistoryResponse.class, new StarListCallback2(callback));
    }

    public static void addStar(HistoryRecord item) {
        if (item != null && starMap != null) {
            starMap.put(item.getMetaId(), item);
        }
    }

    public static void removeStar(HistoryRecord item) {
        if (item != null && starMap != null) {
            starMap.remove(item.getMetaId());
        }
    }

    /**
     * A null or empty list leaves any earlier map in place. Null records are skipped, and with
     * duplicate meta ids the last record wins.
     */
    static void buildStarMap() {
        if (!CollectionUtils.isEmpty(starList)) {
            starMap = MapUtils.newMap();
            for (HistoryRecord record : starList) {
                if (record != null) {
                    starMap.put(record.getMetaId(), record);
                }
            }
        }
    }

    public static boolean containsStar(HistoryRecord item) {
        return item != null && starMap != null && starMap.containsKey(item.getMetaId());
    }
}
