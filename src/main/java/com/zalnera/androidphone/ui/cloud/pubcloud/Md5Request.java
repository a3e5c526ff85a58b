/*
 * Posts a file's MD5 and feature hash to the md5 endpoint of the file named by Md5Info.fid. The id
 * fills the URL template, and the two lower-cased values from Md5Info go out as the md5 and
 * feature parameters.
 */
package com.zalnera.androidphone.ui.cloud.pubcloud;

import android.content.Context;

import com.zalnera.android.util.MapUtils;
import com.jalvatia.v4.request2.PostRequest;
import com.jalvatia.v4.url.UrlFormatter;

import java.util.Map;

public class Md5Request extends PostRequest {

    private final Md5Info md5Info;

    public Md5Request(Context context, Md5Info info) {
        super(context);
        md5Info = info;
    }

    @Override
    protected String getBaseUrl() {
        return "http://api.storage.example/fsvc/1/file/{fid}/md5";
    }

    @Override
    protected String transformUrl(String pBaseUrl) {
        return UrlFormatter.format(pBaseUrl, md5Info.fid);
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> data = MapUtils.newMap();
        data.put("md5", md5Info.md5);
        data.put("feature_zalnera", md5Info.featureHash);
        return data;
    }

}
