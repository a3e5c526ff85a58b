/*
 * Fills one RecordItem through chained setters and returns that same instance from build. The
 * name, rsNm, subName and uuid setters URL-decode their input before storing it. Every other
 * setter, version included, stores its value unchanged. RecordListResponse.parseItem calls each
 * setter once per JSON record.
 */
package com.jalvatia.v4.cloud;

import java.net.URLDecoder;
import java.util.List;

public class RecordItemBuilder {
    private RecordItem item;

    public RecordItemBuilder() {
        item = new RecordItem();
    }

    /**
     * Returns the live item, not a copy, so setters called afterwards still change it.
     */
    public RecordItem build() {
        return item;
    }

    public RecordItemBuilder setSvc(int svc) {
        item.svc = svc;
        return this;
    }

    public RecordItemBuilder setMt(long mt) {
        item.mt = mt;
        return this;
    }

    public RecordItemBuilder setName(String name) {
        // URLDecoder.decode(String) uses the platform default charset and turns "+" into a space.
        // For example, "a%2Fb+c" becomes "a/b c".
        try {
            item.name = URLDecoder.decode(name);
        } catch (Exception e) {
            item.name = name;
        }
        return this;
    }

    public RecordItemBuilder setClIds(List<Long> clIds) {
        item.clIds = clIds;
        return this;
    }

    public RecordItemBuilder setDisableDownload(int disableDownload) {
        item.disableDownload = disableDownload;
        return this;
    }

    public RecordItemBuilder setBt(long bt) {
        item.bt = bt;
        return this;
    }

    public RecordItemBuilder setRsNm(String rsNm) {
        // Applies the same decoding and fallback as setName, this time to rsNm.
        try {
            item.rsNm = URLDecoder.decode(rsNm);
        } catch (Exception e) {
            item.rsNm = rsNm;
        }
        return this;
    }

    public RecordItemBuilder setLock(int lock) {
        item.lock = lock;
        return this;
    }

    public RecordItemBuilder setFid(long fid) {
        item.fid = fid;
        return this;
    }

    public RecordItemBuilder setSubName(String subName) {
        try {
            // Keeps the same rule as setName: decode the value, or store it raw if decoding fails.
            item.subName = URLDecoder.decode(subName);
        } catch (Exception e) {
            item.subName = subName;
        }
        return this;
    }

    public RecordItemBuilder setMode(int mode) {
        item.mode = mode;
        return this;
    }

    /**
     * Holds -1 when "Pid" is absent, because parseItem passes that default.
     */
    public RecordItemBuilder setPid(long pid) {
        item.pid = pid;
        return this;
    }

    public RecordItemBuilder setUuid(String uuid) {
        try {
            // uuid is decoded too, so any percent escapes or "+" signs in it are changed here.
            item.uuid = URLDecoder.decode(uuid);
        } catch (Exception e) {
            item.uuid = uuid;
        }
        return this;
    }

    public RecordItemBuilder setPos(int pos) {
        item.pos = pos;
        return this;
    }

    /**
     * This is the key used by RecordListResponse.getItemMap. parseItem passes -1 when "MetaId" is
     * missing.
     */
    public RecordItemBuilder setMetaId(long metaId) {
        item.metaId = metaId;
        return this;
    }

    /**
     * Unlike the name-like setters, version is stored without URL decoding.
     */
    public RecordItemBuilder setVersion(String version) {
        item.version = version;
        return this;
    }

    public RecordItemBuilder setProperty(int property) {
        item.property = property;
        return this;
    }

    public RecordItemBuilder setCollType(long collType) {
        item.collType = collType;
        return this;
    }

    public RecordItemBuilder setSiteId(int siteId) {
        item.siteId = siteId;
        return this;
    }

    public RecordItemBuilder setDevice(long device) {
        item.device = device;
        return this;
    }

    public RecordItemBuilder setVideoType(int videoType) {
        item.videoType = videoType;
        return this;
    }

    public RecordItemBuilder setDeviceHistory(long deviceHistory) {
        item.deviceHistory = deviceHistory;
        return this;
    }

    public RecordItemBuilder setDuration(long duration) {
        item.duration = duration;
        return this;
    }

    public RecordItemBuilder setFt(long ft) {
        item.ft = ft;
        return this;
    }

    public RecordItemBuilder setId(long id) {
        item.id = id;
        return this;
    }

    public RecordItemBuilder setModifyTime(long modifyTime) {
        item.modifyTime = modifyTime;
        return this;
    }

    public RecordItemBuilder setRsId(long rsId) {
        item.rsId = rsId;
        return this;
    }

    public RecordItemBuilder setSubId(long subId) {
        item.subId = subId;
        return this;
    }
}
