/*
 * Collects the fields of one history entry for the sync service and turns them into a JSONObject,
 * leaving out int or long fields still at -1 and empty strings. Setters return the builder so
 * calls can chain. SyncRequestBuilder holds one instance, and its toJson output becomes the body
 * of SyncItemRequest. Int and long fields with no setter stay at -1 and so are never written.
 */
package com.jalvatia.v4.history2;

import com.zalnera.android.util.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public final class HistoryItemBuilder {
    private long id = -1;
    private long pos = -1;
    private long subId = -1;
    private long fid = -1;
    private long clId = -1;
    private int collType = -1;
    private int device = -1;
    private int deviceHistory = -1;
    private int disableDownload = -1;
    private long duration = -1;
    private int ft = -1;
    private int lock = -1;
    private int mode = -1;
    private int property = -1;
    private long rsId = -1;
    private long metaId = -1;
    private long pid = -1;
    /**
     * Defaults to 1 rather than -1, so "Svc" is written even when setSvc is never called.
     */
    private long svc = 1;
    private long bt = -1;
    private int subIndex = -1;
    private int videoType = -1;
    /**
     * Doubles are not filtered by putIfValid, so an unset Lat or Lng is still written as -1.0.
     */
    private double lat = -1;
    private double lng = -1;
    private String name;
    private String mt;
    private String rsName;
    private String subName;
    private final SyncAction action;

    public HistoryItemBuilder(SyncAction action) {
        this.action = action;
    }


    /**
     * Filters by runtime type after autoboxing: empty strings and Integer or Long values of -1 are
     * skipped. Anything else, including a Double or a null value, which is not an instanceof
     * String, reaches the final unconditional put. A JSONException is swallowed, so a failing
     * field is just left out and the others are still written.
     */
    private <T> void putIfValid(JSONObject obj,String key,T value){
        try {
            if(value instanceof String){
                if(!StringUtils2.isEmpty((String)value)){
                    obj.put(key,value);
                }
            }else if(value instanceof Integer){
                if((Integer)value != -1){
                    obj.put(key,value);
                }
            }else if (value instanceof Long){
                if((Long)value != -1){
                    obj.put(key,value);
                }
            }else{
                obj.put(key,value);
            }
        } catch (JSONException e) {
            //ignore
        }
    }

    public HistoryItemBuilder setLat(double lat) {
        this.lat = lat;
        return this;
    }

    /**
     * Takes an int but stores it in a long field, so it is boxed as Long, and a value of -1
     * suppresses "Svc".
     */
    public HistoryItemBuilder setSvc(int svc) {
        this.svc = svc;
        return this;
    }

    public HistoryItemBuilder setId(long id) {
        this.id = id;
        return this;
    }

    public HistoryItemBuilder setMt(String mt) {
        this.mt = mt;
        return this;
    }

    /**
     * Wire names differ from field names in case and sometimes in spelling, e.g. mt goes out as
     * "_mt" and rsName as "RsNm". Example: a builder with only setId(42) and setName("") writes Id
     * 42, Lat -1.0, Lng -1.0 and Svc 1, and no Name.
     */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        putIfValid(obj,"Id",id);
        putIfValid(obj,"SubId",subId);
        putIfValid(obj,"Pos",pos);
        putIfValid(obj,"ClId",clId);
        putIfValid(obj,"CollType",collType);
        putIfValid(obj,"Device",device);
        putIfValid(obj,"DeviceHistory",deviceHistory);
        putIfValid(obj,"DisableDownload",disableDownload);
        putIfValid(obj,"Duration",duration);
        putIfValid(obj,"Ft",ft);
        putIfValid(obj,"Bt",bt);
        putIfValid(obj,"Lock",lock);
        putIfValid(obj,"SubIndex",subIndex);
        putIfValid(obj,"Mode",mode);
        putIfValid(obj,"Name",name);
        putIfValid(obj,"_mt",mt);

        putIfValid(obj,"Pos",pos);
        putIfValid(obj,"Fid",fid);
        putIfValid(obj,"Property",property);
        putIfValid(obj,"RsId",rsId);
        putIfValid(obj,"Lat",lat);
        putIfValid(obj,"Lng",lng);
        putIfValid(obj,"RsNm",rsName);
        putIfValid(obj,"SubName",subName);
        putIfValid(obj,"VideoType",videoType);
        putIfValid(obj,"MetaId",metaId);
        putIfValid(obj,"Pid",pid);
        putIfValid(obj,"Svc",svc);
        return obj;
    }

    public HistoryItemBuilder setLng(double lng) {
        this.lng = lng;
        return this;
    }

    public HistoryItemBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public HistoryItemBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public HistoryItemBuilder setPos(long pos) {
        this.pos = pos;
        return this;
    }

    public HistoryItemBuilder setFid(long fid) {
        this.fid = fid;
        return this;
    }

    public HistoryItemBuilder setMetaId(long metaId) {
        this.metaId = metaId;
        return this;
    }

    public HistoryItemBuilder setPid(long pid) {
        this.pid = pid;
        return this;
    }
}
