/*
 * Parses a cloud file-list JSON response into a CloudResponse. parse reads message and errorCode
 * from the top level, then parseDetail decodes the "result" field as a second JSON string, fills a
 * CloudFileList from its fields and walks the tree through parseItemOrDirectory and parseItems.
 * Files found are added as CloudFile objects to the static cloudItems list, which is cleared at
 * the start of each walk and shared by all callers; a file with the same name and level as one
 * already collected is skipped.
 */
package com.zalnera.androidphone.ui.cloud;

import com.zalnera.android.util.ListUtils;
import com.zalnera.android.util.StringUtils2;
import com.jalvatia.v4.stats2.DeviceReporter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudResponse {
    private String message;
    private int errorCode;
    private CloudFileList detail;

    /**
     * Holds the files of the most recent response only, because parseDetail clears it before each
     * walk.
     */
    static List<CloudFile> cloudItems = ListUtils.newArrayList();
    
    private static CloudFileList parseDetail(JSONObject object) {
        CloudFileList  detail = null;
        JSONObject json = null;
        // "result" carries JSON as a string; if it is absent, optString yields an empty string,
        // the JSONObject constructor throws, and null is returned with cloudItems left as it was.
        String response = object.optString("result");


        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            return detail;
        }
        
        detail = new CloudFileList();
        
        detail.setTotalSize((long) json.optInt("fid"));
        detail.setName(json.optString("createTime"));
        detail.setPath(json.optString("status"));
        detail.setParentId(json.optString("updateTime"));
        detail.setTimestamp(json.optLong("channelID"));
        
        
        detail.setLoaded(json.optBoolean("isDir"));
        detail.setSizeLimit(json.optLong("size"));
        detail.setKeyword(json.optString("finish"));
        detail.setPageNum(json.optInt("level"));
        detail.setSortOrder(json.optString("name"));
        
        
        detail.setHasMore(json.optBoolean("isLeaf"));
        detail.setToken(json.optString("path"));
        detail.setCursor(json.optString("md5"));
        
        // Cleared only after the result parsed, so duplicates are checked within this response
        // alone and a failed parse keeps the previous list.
        cloudItems.clear();
        
        parseItemOrDirectory(json);
        
        return detail;
    }

    private static void parseItems(JSONArray array) {
        if(array == null) {
            return;
        }
        
        final int size = array.length();
        for(int i = 0; i < size; i++) {
            JSONObject json = array.optJSONObject(i);
            if(json == null) {
                continue;
            }
            
            // Directories are expanded through their "content" array, and nested directories
            // inside it the same way at any depth.
            if(json.optBoolean("isDir")) {
                JSONArray children = json.optJSONArray("content");
                parseItems(children);
            } else if(!isDuplicate(json)) {
                CloudFile item = parseItem(json);
                cloudItems.add(item);
            }
            
        }
        
        
    }

    /**
     * Linear scan over every file collected so far. Example: with "a.mp4" at level 2 collected,
     * another "a.mp4" at level 2 is a duplicate, but one at level 3 is not.
     */
    private static boolean containsItem(String fileName, int progress) {
        for(CloudFile f : cloudItems) {
            if(f.getFileName() != null && f.getFileName().equals(fileName) && f.getProgress() == progress) {
                return true;
            }
        }
        
        return false;
    }

    /**
     * Returns null when StringUtils2.isEmpty reports the input empty or when it is not valid JSON
     * (the exception is also reported through DeviceReporter); otherwise returns a response whose
     * detail may still be null.
     */
    public static CloudResponse parse(String response) {
        CloudResponse res = null;
        try {
            if(!StringUtils2.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                res = new CloudResponse();
                res.setMessage(json.optString("message"));
                res.setErrorCode(json.optInt("errorCode"));
                res.setDetail(parseDetail(json));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DeviceReporter.logException(e);
        }
        
        return res;
    }
    
    private static void parseItemOrDirectory(JSONObject json) {
        if(json.optBoolean("isDir")) {
            JSONArray children = json.optJSONArray("content");
            parseItems(children);
        } else if(!isDuplicate(json)) {
            CloudFile item = parseItem(json.optJSONObject("content"));
            cloudItems.add(item);
        }
    }
    
    

    private static boolean isDuplicate(JSONObject json) {
        String fileName;
        int progress;
        if(json == null) {
            return false;
        }
        fileName = json.optString("name");
        progress = json.optInt("level");
        return containsItem(fileName, progress);
    }
    
    /**
     * Returns null for a null object; missing keys take the optX defaults of empty string, 0 or
     * false.
     */
    private static CloudFile parseItem(JSONObject json) {
        if(json == null) {
            return null;
        }
            
        CloudFile file = new CloudFile();
        file.setType(json.optInt("fid"));
        file.setLabel(json.optString("createTime"));
        file.setStatus(json.optInt("status"));
        file.setTitle(json.optString("updateTime"));
        file.setFileName(json.optString("name"));
        file.setCover(json.optString("channelID"));
        
        file.setSelected(json.optBoolean("isDir"));
        file.setModifiedTime(json.optLong("size"));
        file.setSourceUrl(json.optString("finish"));
        file.setProgress(json.optInt("level"));
        file.setFolder(json.optBoolean("isLeaf"));
        file.setHash(json.optString("md5"));
        file.setFilePath(json.optString("path"));
        
        file.setImageUrls(json.optString("imgs"));
        file.setPreviewUrl(json.optString("defaultImg"));
        return file;
    }

    public CloudFileList getDetail() {
        return detail;
    }


    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }


    public void setDetail(CloudFileList detail) {
        this.detail = detail;
    }


    public void setMessage(String message) {
        this.message = message;
    }    
}
