/*
 * Posts a file's two content hashes to the features endpoint of the file named by fid, with the
 * lower-cased feature string as a parameter. getBody builds the JSON body afresh on each call.
 * getBodyStream and getBodyLength each encode that body as UTF-8, so the declared length matches
 * the bytes streamed.
 */
package com.zalnera.androidphone.ui.cloud.pubcloud;

import android.content.Context;

import com.zalnera.android.util.MapUtils;
import com.jalvatia.v4.request2.JavascriptPostRequest;
import com.jalvatia.v4.stats2.DeviceReporter;
import com.jalvatia.v4.url.UrlFormatter;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeatureRequest extends JavascriptPostRequest {

    private final HashPair hashes;
    private final String fid;
    private final String featureLower;

    public FeatureRequest(Context context, HashPair hashes, String fid, String feature) {
        super(context);
        this.hashes = hashes;
        // Lower-casing here means callers may pass the feature in any case.
        this.featureLower = feature.toLowerCase();
        this.fid = fid;
    }


    @Override
    protected String getBaseUrl() {
        return "http://api.storage.example/fsvc/1/file/{fid}/features";
    }

    @Override
    protected String transformUrl(String pBaseUrl) {
        // Substitutes this file's id into the {fid} placeholder of the URL template.
        return UrlFormatter.format(pBaseUrl, fid);
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> data = MapUtils.newMap();
        data.put("feature_zalnera", featureLower);
        return data;
    }

    @Override
    protected InputStream getBodyStream() {
        String body = getBody();
        return body == null ? null : new ByteArrayInputStream(body.getBytes(Charset.forName("UTF-8")));
    }

    @Override
    protected long getBodyLength() {
        String body = getBody();
        // The length is counted in UTF-8 bytes, not characters, to match what getBodyStream sends;
        // it is -1 when no body could be built.
        return body == null ? -1L : body.getBytes(Charset.forName("UTF-8")).length;
    }

    /**
     * The JSON body sent with the POST.
     */
    protected String getBody() {
        JSONObject json = new JSONObject();
        String body = null;
        try {
            json.put("feature_xunlei_cid", hashes.cid);
            json.put("feature_xunlei_gcid", hashes.gcid);
            body = json.toString();
        } catch (JSONException e) {
            // On a JSON error the exception is only logged and null is returned, which the two
            // body methods turn into no stream and a length of -1.
            DeviceReporter.logDebug(e.toString());
        }
        return body;
    }

}
