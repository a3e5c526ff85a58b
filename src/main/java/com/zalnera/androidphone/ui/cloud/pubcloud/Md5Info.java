/*
 * Holds a file id with its MD5 and feature hash, both lower-cased on construction so requests
 * always send one case; a null MD5 or hash throws from toLowerCase.
 */
package com.zalnera.androidphone.ui.cloud.pubcloud;

public final class Md5Info {

    final String md5;
    final String fid;
    final String featureHash;

    public Md5Info(String fid, String md5, String featureHash) {
        this.fid = fid;
        this.md5 = md5.toLowerCase();
        this.featureHash = featureHash.toLowerCase();
    }

}
