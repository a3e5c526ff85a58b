/*
 * Maps a numeric status code to one of three upload states and offers a test for each.
 */
package com.zalnera.androidphone.ui.cloud;

public enum UploadStatus {

    OK, Chaging_code, Need_Upload;
    
    public boolean isOk() {
        return this == OK;
    }
    
    public boolean isChanging() {
        return this == Chaging_code;
    }
    
    public boolean isNeedUpload() {
        return this == Need_Upload;
    }

    /**
     * 100 to 199 gives Chaging_code, 200 and above OK, and anything below 100, negatives included,
     * Need_Upload; for example 150 gives Chaging_code and 99 gives Need_Upload.
     */
    public static UploadStatus fromCode(int code) {
        
        if(code >= 100 && code < 200) {
            return Chaging_code;
        } else if(code >= 200) {
            return OK;
        }
        
        return Need_Upload;
    }
}
