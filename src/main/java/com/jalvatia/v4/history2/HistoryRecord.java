/*
 * Holds one server history entry parsed by HistoryResponse and fills it into UI widgets or a
 * FileNode. Its fields are package-private and are set directly by HistoryRecordBuilder. The view
 * helpers do nothing for a null view. The cover helper derives its URL through CoverUrlBuilder
 * from md5, images and status.
 */
package com.jalvatia.v4.history2;

import android.widget.TextView;

import com.zalnera.android.util.DateUtils2;
import com.zalnera.android.util.StringUtils2;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.jalvatia.v4.filetree.FileNode;

import java.net.URLDecoder;

public class HistoryRecord {
    int type;
    String path;
    String localPath;
    boolean star;
    int uid;
    String guid;
    long metaId;
    String localImagePath;
    long channelId;
    long createTime;
    String machineType;
    int status;
    long fid;
    long metaPid;
    String md5;
    String defaultImage;
    String images;
    String fileName;
    long fileSize;
    String feature;

    /**
     * Copies the record's values into a fresh FileNode on each call, URL-decoding the file name on
     * the way, so changing the node leaves this record untouched.
     */
    public FileNode toMediaItem() {
        FileNode fi = new FileNode();
        fi.setFileSize(fid);
        fi.setSize(fileSize);
        fi.setStartByte(metaPid);
        fi.setPriority(status);
        fi.setModifiedTime(channelId);
        fi.setEndByte(metaId);
        fi.setChecksum(md5);
        fi.setSourceUrl(images);
        fi.setName(StringUtils2.urlDecode(fileName));
        return fi;
    }

    /**
     * Does nothing for a null view or an empty name. If the name fails to decode, the raw name
     * is shown.
     */
    public void showFileName(TextView view) {
        if (view != null && !StringUtils2.isEmpty(fileName)) {
            try {
                view.setText(URLDecoder.decode(fileName,"UTF-8"));
            } catch (Exception e) {
                view.setText(fileName);
            }
        }
    }

    /**
     * Falls back to the given drawable resource whenever CoverUrlBuilder returns null, e.g. when
     * status is below 200 or md5 has four or fewer characters. This parameter shadows the
     * defaultImage field, which this method does not read.
     */
    public void loadCover(AsyncImageView img, int defaultImage) {
        if (img != null){
            String imgUrl = CoverUrlBuilder.buildCoverUrl(md5, images, status);
            if (!StringUtils2.isEmpty(imgUrl)) {
                img.display(imgUrl);
            } else {
                img.setImageResource(defaultImage);
            }
        }
    }

    public long getMetaId() {
        return metaId;
    }

    public void bindEmpty(TextView empty) {

    }

    public long getChannelId() {
        return channelId;
    }

    /**
     * Formats the raw createTime long parsed from "create_time" through DateUtils2, including
     * seconds.
     */
    public void showCreateTime(TextView view) {
        if (view != null)
            view.setText(DateUtils2.formatDateTimeWithSeconds(createTime));
    }

    public int getStatus() {
        return status;
    }

    public String getFeature() {
        return feature;
    }
}
