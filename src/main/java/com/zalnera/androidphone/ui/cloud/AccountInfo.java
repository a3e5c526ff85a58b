/*
 * Holds a cloud account's quota snapshot read from a JSON object; only the total and used space
 * sizes are readable from outside.
 */
package com.zalnera.androidphone.ui.cloud;

import org.json.JSONObject;

public class AccountInfo {

    private String username;
    private int fileNum;
    private long spaceSize;
    private long usedSize;
    private String createTime;
    
    /**
     * Returns null for a null object. Absent keys become an empty string or 0 through the opt
     * getters, so a partial reply still yields an object.
     */
    public static AccountInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AccountInfo aInfo = new AccountInfo();
        aInfo.username = json.optString("username");
        aInfo.fileNum = json.optInt("fileNum");
        aInfo.spaceSize = json.optLong("spaceSize");
        aInfo.usedSize = json.optLong("usedSize");
        aInfo.createTime = json.optString("createTime");
        return aInfo;
    }
    
    public long getSpaceSize() {
        return spaceSize;
    }
    
    public long getUsedSize() {
        return usedSize;
    }
    
}
