/*
 * Holds one file entry parsed from a file list response and converts it into a FileNode. Its
 * fields are package-private so that FileItemBuilder can fill them directly.
 */
package com.jalvatia.v4.cloud;

import com.jalvatia.v4.filetree.FileNode;

public class FileItem {

    String createTime;
    String feature;
    int playFileNum;

    String localPath;
    long channelId;

    boolean isDir;
    long id;

    String localImagePath;
    int localFileNum;

    String name;
    boolean isStar;
   
    String path;
    String defaultImg;

    String imgs;
    int fileType;

    String updateTime;
    int status;

    int totalFileNum;
    long pid;

    long size;
    String content;

    String guid;
    long fileId;
    String machineType;
    int finish;
    String md5;

    long localSize;

    /**
     * Copies some of the fields into the FileNode slots shown below and sets a fixed priority of
     * 200. The id goes into endByte, which RecordListResponse.applyRecordInfo later uses as its
     * lookup key.
     */
    public FileNode toItem() {
        FileNode item = new FileNode();
        item.setFileSize(fileId);
        item.setStartByte(pid);
        item.setPriority(200);
        item.setModifiedTime(channelId);
        item.setEndByte(id);
        item.setChecksum(md5);
        item.setSourceUrl(imgs);
        item.setName(name);
        return item;
    }

	public String getImgs() {
		return imgs;
	}

	public int getStatus() {
		return status;
	}

	public String getMd5() {
		return md5;
	}

}
