/*
 * Fills a single FileItem field by field through chained setters, then hands back that same
 * instance from build. Each setter writes straight into the package-private field and returns the
 * builder, so calls can be chained in any order. FileListResponse.parseItem drives it with one
 * call per JSON key. A field that is never set keeps its Java default of null, 0 or false.
 */
package com.jalvatia.v4.cloud;

public class FileItemBuilder {
    /**
     * Created once in the constructor and never replaced, so one builder only ever produces one
     * FileItem.
     */
    private FileItem item;

    public FileItemBuilder () {
        item = new FileItem();
    }

    /**
     * Returns the live instance, not a copy. Setters called after build still change the returned
     * item, and a second build call returns the same object.
     */
    public FileItem build () {
        return item;
    }

    public FileItemBuilder setCreateTime(String createTime) {
        item.createTime = createTime;
        return this;
    }

    /**
     * Stores the isDir flag. The setter name drops the "is" prefix, as setStar does for isStar.
     */
    public FileItemBuilder setDir(boolean isDir) {
        item.isDir = isDir;
        return this;
    }

    public FileItemBuilder setPlayFileNum(int playFileNum) {
        item.playFileNum = playFileNum;
        return this;
    }

    public FileItemBuilder setChannelId(long channelId) {
        item.channelId = channelId;
        return this;
    }

    public FileItemBuilder setFeature(String feature) {
        item.feature = feature;
        return this;
    }

    public FileItemBuilder setStar(boolean isStar) {
        item.isStar = isStar;
        return this;
    }

    public FileItemBuilder setLocalFileNum(int localFileNum) {
        item.localFileNum = localFileNum;
        return this;
    }

    public FileItemBuilder setId(long id) {
        item.id = id;
        return this;
    }

    public FileItemBuilder setLocalPath(String localPath) {
        item.localPath = localPath;
        return this;
    }

    public FileItemBuilder setFileType(int fileType) {
        item.fileType = fileType;
        return this;
    }

    public FileItemBuilder setPid(long pid) {
        item.pid = pid;
        return this;
    }

    public FileItemBuilder setStatus(int status) {
        item.status = status;
        return this;
    }

    public FileItemBuilder setSize(long size) {
        item.size = size;
        return this;
    }

    public FileItemBuilder setLocalImagePath(String localImagePath) {
        item.localImagePath = localImagePath;
        return this;
    }

    public FileItemBuilder setTotalFileNum(int totalFileNum) {
        item.totalFileNum = totalFileNum;
        return this;
    }

    public FileItemBuilder setFileId(long fileId) {
        item.fileId = fileId;
        return this;
    }

    public FileItemBuilder setName(String name) {
        item.name = name;
        return this;
    }

    public FileItemBuilder setFinish(int finish) {
        item.finish = finish;
        return this;
    }

    public FileItemBuilder setLocalSize(long localSize) {
        item.localSize = localSize;
        return this;
    }

    public FileItemBuilder setPath(String path) {
        item.path = path;
        return this;
    }

    public FileItemBuilder setDefaultImg(String defaultImg) {
        item.defaultImg = defaultImg;
        return this;
    }

    public FileItemBuilder setImgs(String imgs) {
        item.imgs = imgs;
        return this;
    }

    public FileItemBuilder setUpdateTime(String updateTime) {
        item.updateTime = updateTime;
        return this;
    }

    public FileItemBuilder setContent(String content) {
        item.content = content;
        return this;
    }

    public FileItemBuilder setGuid(String guid) {
        item.guid = guid;
        return this;
    }

    public FileItemBuilder setMachineType(String machineType) {
        item.machineType = machineType;
        return this;
    }

    /**
     * FileItem.toItem later copies this value into the FileNode checksum.
     */
    public FileItemBuilder setMd5(String md5) {
        item.md5 = md5;
        return this;
    }
}
