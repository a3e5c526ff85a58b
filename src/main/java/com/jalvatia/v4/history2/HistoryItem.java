/*
 * Holds a pid/id pair for one history entry and serializes lists of them into URL-encoded JSON
 * arrays for request parameters. encodeItems writes full objects built through toJson, while
 * encodeIds writes only the ids. Both return null for a null or empty list or on any exception.
 */
package com.jalvatia.v4.history2;

import com.zalnera.android.util.CollectionUtils;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HistoryItem {
    private final long pid;
    private final long id;


    public HistoryItem(long pid, long id) {
        this.pid = pid;
        this.id = id;
    }


    public static String encodeItems(List<HistoryItem> list){
        if(!CollectionUtils.isEmpty(list)){
            int size = list.size();
            JSONArray array = new JSONArray();
            try {
                HistoryItem item;
                for(int i = 0;i < size;i++){
                    item = list.get(i);
                    if(item != null){
                        // Writing at index i keeps list positions. A null item followed by a
                        // non-null one leaves a JSON null at its index, so [null, item] becomes
                        // [null, {...}], while trailing nulls are simply dropped.
                        array.put(i, new JSONObject(item.toJson()));
                    }
                }
                return URLEncoder.encode(array.toString(), "UTF-8");
            }catch (Exception e){
                //ignore
            }
        }
        return null;
    }

    public static String encodeIds(List<HistoryItem> list){
        if(!CollectionUtils.isEmpty(list)){
            int size = list.size();
            JSONArray array = new JSONArray();
            try {
                HistoryItem item;
                for(int i = 0;i < size;i++){
                    item = list.get(i);
                    if(item != null){
                        array.put(i, item.id);
                    }
                }
                // UTF-8 URL encoding lets brackets and commas travel as a query value, e.g. ids 5
                // and 6 give [5,6], sent as %5B5%2C6%5D.
                return URLEncoder.encode(array.toString(), "UTF-8");
            }catch (Exception e){
                //ignore
            }
        }
        return null;
    }

    public String toJson(){
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("pid",pid);
            object.put("id",id);
            return object.toString();
        } catch (Exception e) {
            //ignore
        }
        return null;
    }
}
