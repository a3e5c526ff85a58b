/*
 * Fills a HistoryRecord field by field for HistoryResponse.parseRecord. The builder creates
 * exactly one record when it is constructed, and every setter writes straight into it, so build()
 * returns that same instance each time. Setter calls after build() therefore change a record
 * already handed out, and each record needs a new builder.
 */
package com.jalvatia.v4.history2;

public class HistoryRecordBuilder {
    /**
     * Created eagerly; fields that are never set keep the Java defaults of 0, false or null.
     */
    private HistoryRecord record = new HistoryRecord();

    /**
     * Neither copies nor validates, so two build() calls return the same object and both
     * references see later setter calls.
     */
    public HistoryRecord build() {
        return record;
    }

    public HistoryRecordBuilder setPath(String path) {
        record.path = path;
        return this;
    }

    public HistoryRecordBuilder setStar(boolean star) {
        record.star = star;
        return this;
    }

    public HistoryRecordBuilder setType(int type) {
        record.type = type;
        return this;
    }

    public HistoryRecordBuilder setMetaId(long metaId) {
        record.metaId = metaId;
        return this;
    }

    public HistoryRecordBuilder setLocalPath(String localPath) {
        record.localPath = localPath;
        return this;
    }

    public HistoryRecordBuilder setUid(int uid) {
        record.uid = uid;
        return this;
    }

    public HistoryRecordBuilder setChannelId(long channelId) {
        record.channelId = channelId;
        return this;
    }

    public HistoryRecordBuilder setGuid(String guid) {
        record.guid = guid;
        return this;
    }

    public HistoryRecordBuilder setStatus(int status) {
        record.status = status;
        return this;
    }

    /**
     * Stored as the raw long received; showCreateTime formats it only when displayed.
     */
    public HistoryRecordBuilder setCreateTime(long createTime) {
        record.createTime = createTime;
        return this;
    }

    public HistoryRecordBuilder setLocalImagePath(String localImagePath) {
        record.localImagePath = localImagePath;
        return this;
    }

    public HistoryRecordBuilder setFid(long fid) {
        record.fid = fid;
        return this;
    }

    public HistoryRecordBuilder setMachineType(String machineType) {
        record.machineType = machineType;
        return this;
    }

    public HistoryRecordBuilder setFileSize(long fileSize) {
        record.fileSize = fileSize;
        return this;
    }

    public HistoryRecordBuilder setMd5(String md5) {
        record.md5 = md5;
        return this;
    }

    public HistoryRecordBuilder setMetaPid(long metaPid) {
        record.metaPid = metaPid;
        return this;
    }

    public HistoryRecordBuilder setDefaultImage(String defaultImage) {
        record.defaultImage = defaultImage;
        return this;
    }

    /**
     * Kept as the full comma-separated list; CoverUrlBuilder uses only its first entry.
     */
    public HistoryRecordBuilder setImages(String images) {
        record.images = images;
        return this;
    }

    /**
     * Kept URL-encoded as received; HistoryRecord decodes it when displaying it or converting it
     * to a FileNode.
     */
    public HistoryRecordBuilder setFileName(String fileName) {
        record.fileName = fileName;
        return this;
    }

    public HistoryRecordBuilder setFeature(String feature) {
        record.feature = feature;
        return this;
    }
}
