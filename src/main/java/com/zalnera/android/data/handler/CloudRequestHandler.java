/*
 * Performs one HTTP request to a cloud service while it is being constructed, stores the raw
 * response text, and offers parse methods that turn that text into result objects. The constructor
 * that takes a Bundle sends a form-encoded POST. The other constructor sends a GET through a
 * client from HttpClientFactory. On a non-200 status or a caught I/O exception, both paths notify
 * the FailureCallback and leave the body null. Every parse method returns null when no body was
 * stored. The ServiceResult parsers read the errorCode/message envelope and fill a payload only
 * when the code is 0. getCloudConfig and getRecommendList read their own top-level keys instead.
 */
package com.zalnera.android.data.handler;

import android.content.Context;
import android.os.Bundle;

import com.lannorix.minifm.model.Recommend;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.StringUtils2;
import com.jalvatia.v4.adrequest.HttpClientFactory;
import com.jalvatia.v4.filetree.Candidate;
import com.jalvatia.v4.filetree.CandidateSelector;
import com.jalvatia.v4.filetree.FileNode;
import com.jalvatia.v4.filetree.NodeLinker;
import com.jalvatia.v4.filetree.ServiceResult;
import com.jalvatia.v4.stream.ChannelConfig;
import com.jalvatia.v4.stream.Episode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudRequestHandler {
    private String requestUrl;
    /**
     * Set once by the constructor. It is null after any failed or non-200 request, and each parse
     * method turns that into a null return.
     */
    private String responseBody = null;

    /**
     * May be null; every failure path checks for null before calling it.
     */
    private FailureCallback callback;

    /**
     * Sends the POST at once, on the calling thread. Each bundle entry becomes a form field. A
     * null bundle sends a POST with no entity.
     */
    public CloudRequestHandler(Context context, String url, Bundle bundle,
            FailureCallback callback) {
        super();
        this.requestUrl = url;
        AppLog.info("url\n" + requestUrl);
        this.callback = callback;
        this.responseBody = executePost(context, bundle);
    }

    /**
     * Sends a GET at once, on the calling thread, via executeGet.
     */
    public CloudRequestHandler(Context context, String url, FailureCallback callback) {
        super();
        this.requestUrl = url;
        AppLog.info("url\n" + requestUrl);
        this.callback = callback;
        this.responseBody = executeGet(context);
    }

    /**
     * Copies errorCode and message into result and returns the code. optInt yields 0 when
     * errorCode is absent, so a reply with no errorCode counts as success. Only non-zero codes are
     * logged.
     */
    private int parseResultCode(JSONObject object, ServiceResult result) {
        int code = object.optInt("errorCode");
        String msg = object.optString("message");
        result.setStatus(code);
        result.setInfo(msg);
        if (code != 0) {
            AppLog.info("code = " + code + " msg = " + msg);
        }
        return code;
    }

    /**
     * Only status 200 yields a body, read by readResponseBody. Any other status, and each caught
     * exception, notifies the callback and leaves the local body null, which is then returned.
     * Exceptions that are not IOException propagate out of the constructor.
     */
    private String executeGet(Context context) {
        String responseBody = null;
        try {
            HttpGet httpGet = new HttpGet(requestUrl);
            HttpClient httpclient = HttpClientFactory.createClient(context, requestUrl, httpGet);
            HttpResponse response = httpclient.execute(httpGet);
            StatusLine statusLine = response.getStatusLine();

            int statusCode = statusLine.getStatusCode();
            AppLog.info("http status line code " + statusCode);

            if (statusCode == 200) {
                responseBody = readResponseBody(response);

            } else {
                if (callback != null) {
                    callback.onFailure();
                }
            }

        } catch (ConnectTimeoutException e) {
            // Both timeout types are subclasses of IOException, so they must be caught before the
            // IOException clause. They differ only in the logged text.
            AppLog.info("ConnectTimeoutException");
            if (callback != null) {
                callback.onFailure();
            }
        } catch (SocketTimeoutException e) {
            AppLog.info("SocketTimeoutException");
            if (callback != null) {
                callback.onFailure();
            }
        } catch (IOException e) {
            AppLog.info("IOException");
            if (callback != null) {
                callback.onFailure();
            }
        }
        return responseBody;
    }

    /**
     * Builds a fresh DefaultHttpClient with 5000 ms connect and socket timeouts and posts the
     * bundle as a form body. It returns the UTF-8 body on status 200. Every other outcome notifies
     * the callback and reaches the final return null. The finally block shuts the connection
     * manager down on all paths, including the early return.
     */
    private String executePost(Context context, Bundle bundle) {
        DefaultHttpClient httpClient = null;
        try {

            HttpParams httpParameters = new BasicHttpParams();
            int timeoutConnection = 5000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            int timeoutSocket = 5000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            httpClient = new DefaultHttpClient(httpParameters);

            HttpPost httpPost = new HttpPost(requestUrl);

            StringBuffer urlStr = new StringBuffer();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    // Each entry becomes key=value& with the value appended as given. For example,
                    // entries a=1 and b=x give a=1&b=x& before the last ampersand is removed.
                    urlStr.append(key).append("=").append(bundle.getString(key)).append("&");
                }
                // drop the trailing '&'
                if (urlStr.length() > 0) {
                    // The length check covers an empty bundle, where there is no ampersand to
                    // remove.
                    urlStr.deleteCharAt(urlStr.length() - 1);
                }

                StringEntity strParam = new StringEntity(urlStr.toString());
                // The content type is set explicitly so the body is sent as form data rather than
                // plain text.
                strParam.setContentType("application/x-www-form-urlencoded");
                httpPost.setEntity(strParam);
            }

            HttpResponse httpResponse = httpClient.execute(httpPost);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                // The POST path decodes the body as UTF-8; the GET path uses readResponseBody
                // instead.
                String strResult = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                AppLog.error("response:" + strResult);
                AppLog.debug("jsmith: " + strResult);
                return strResult;
            } else {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        } catch (ClientProtocolException e) {
            AppLog.errorWithThrowable(e.toString(), e);
            if (callback != null) {
                callback.onFailure();
            }
        } catch (IOException e) {
            AppLog.errorWithThrowable(e.toString(), e);
            if (callback != null) {
                callback.onFailure();
            }
        } finally {
            if (httpClient != null) {
                // Each POST creates its own client, so shutting its connection manager down here
                // releases that request's connections.
                httpClient.getConnectionManager().shutdown();
            }
        }
        return null;
    }

    /**
     * Copies the entity stream into memory in 512-byte chunks until read returns -1. It then
     * builds the string with the platform default charset. The stream is closed even if reading
     * throws.
     */
    private String readResponseBody(HttpResponse response) throws IOException {
        InputStream is = response.getEntity().getContent();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            while (true) {
                int len = is.read(buffer);
                if (len == -1)
                    break;
                out.write(buffer, 0, len);
            }
            String json = new String(out.toByteArray());
            return json;
        } finally {
            is.close();
        }
    }

    /**
     * Builds the tree recursively. The node called with a null parent becomes the linker's root
     * and is marked expanded. Every other node is linked under its parent, then each entry of the
     * content array is parsed with this node as parent. Missing keys fall back to the opt
     * defaults: false, 0 or an empty string. Fields are assigned by JSON key, for example
     * updateTime goes to alias, status to priority and channelID to modifiedTime.
     */
    private void parseFileNode(JSONObject rootJson, FileNode parent, NodeLinker linker) {
        FileNode node = new FileNode();
        node.setDir(rootJson.optBoolean("isDir"));
        node.setType(rootJson.optInt("level"));
        // Only name and path are URL-decoded; the other strings are stored as received.
        node.setName(StringUtils2.urlDecode(rootJson.optString("name")));
        node.setPath(StringUtils2.urlDecode(rootJson.optString("path")));
        node.setSize(rootJson.optLong("size"));
        node.setAlias(rootJson.optString("updateTime"));
        node.setThumbnail(rootJson.optString("localPath"));
        node.setPriority(rootJson.optInt("status"));
        node.setModifiedTime(rootJson.optLong("channelID"));
        node.setSourceUrl(rootJson.optString("default_img"));
        node.setChecksum(rootJson.optString("md5"));
        if (parent == null) {
            node.setExpanded(true);
            linker.setNode(node);
        } else {
            linker.link(parent, node);
        }

        if (rootJson.has("content")) {
            try {
                JSONArray array = rootJson.getJSONArray("content");
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    parseFileNode((JSONObject) array.opt(i), node, linker);
                }
            } catch (Exception e) {
                // Any exception while walking the children is printed and stops the remaining
                // siblings at this level. An example is an array entry that is not a JSONObject
                // failing the cast. Nodes already linked stay in the tree.
                e.printStackTrace();
            }
        }

    }

    /**
     * Fills only status and info from the envelope. It returns null when there is no body. If the
     * body is not valid JSON, the exception is logged and the result comes back without those
     * fields set by this method.
     */
    public ServiceResult parseResult() {
        ServiceResult result = new ServiceResult();
        try {
            if (responseBody == null) {
                return null;
            }
            JSONObject json = new JSONObject(responseBody);
            int code = parseResultCode(json, result);
            if (code == 0) {
            }

        } catch (JSONException e) {
            e.printStackTrace();
            AppLog.error("createFile");
        }
        return result;
    }

    /**
     * The result value is read as a JSON string and parsed a second time into the root object. The
     * tree is then built with parseFileNode, and the NodeLinker is stored as the result node. If
     * errorCode is 0 but the result string is malformed, the returned result has status 0 and no
     * node, because parseResultCode ran before the failure.
     */
    public ServiceResult getAllList() {
        ServiceResult result = new ServiceResult();
        try {
            if (responseBody == null) {
                return null;
            }
            JSONObject json = new JSONObject(responseBody);
            int code = parseResultCode(json, result);
            if (code == 0) {
                String res = json.getString("result");
                JSONObject resJson = new JSONObject(res);
                NodeLinker linker = new NodeLinker();
                parseFileNode(resJson, null, linker);
                result.setNode(linker);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            AppLog.error("getAllList");
        }
        return result;
    }

    /**
     * When the code is 0, result must be a JSON object or getJSONObject throws. The object is only
     * logged, so callers see just status and info.
     */
    public ServiceResult renameFolder() {
        ServiceResult result = new ServiceResult();
        try {
            if (responseBody == null) {
                return null;
            }
            JSONObject json = new JSONObject(responseBody);
            int code = parseResultCode(json, result);
            if (code == 0) {
                JSONObject resJson = json.getJSONObject("result");
                AppLog.info(resJson.toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
            AppLog.error("renameFolder");
        }
        return result;
    }

    /**
     * Same handling as renameFolder: on success the result object is only logged.
     */
    public ServiceResult renameFile() {
        ServiceResult result = new ServiceResult();
        try {
            if (responseBody == null) {
                return null;
            }
            JSONObject json = new JSONObject(responseBody);
            int code = parseResultCode(json, result);
            if (code == 0) {
                JSONObject resJson = json.getJSONObject("result");
                AppLog.info(resJson.toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
            AppLog.error("renameFolder");
        }
        return result;
    }

    /**
     * Builds a CandidateSelector from result, taking title from use_code and source from
     * user_name. It then adds one Candidate per key of the map object, stored under that key. A
     * missing map gives an empty iterator, so the selector ends up with no candidates.
     */
    public ServiceResult getCloudUserInfo() {
        ServiceResult result = new ServiceResult();
        try {
            if (responseBody == null) {
                return null;
            }
            JSONObject json = new JSONObject(responseBody);
            int code = parseResultCode(json, result);
            if (code == 0) {
                JSONObject resJson = json.optJSONObject("result");
                AppLog.info(resJson.toString());

                CandidateSelector selector = new CandidateSelector();
                selector.setTitle(resJson.optString("use_code"));
                selector.setSource(resJson.optString("user_name"));
                JSONObject mapJson = resJson.optJSONObject("map");
                Iterator<String> iterator = mapJson == null ? new ArrayList<String>().iterator() : mapJson.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    JSONObject itemJson = mapJson.optJSONObject(key);
                    Candidate candidate = new Candidate();
                    // Fields are mapped by key: id goes to modified, is_submit to valid, code to
                    // path and get_time to size.
                    candidate.setModified(itemJson.optLong("id"));
                    candidate.setValid(itemJson.optBoolean("is_submit"));
                    candidate.setPath(itemJson.optString("code"));
                    candidate.setSize(itemJson.optLong("get_time"));
                    selector.addCandidate(key, candidate);
                }

                result.setNode(selector);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            AppLog.error("getCloudUserInfo");
        }
        return result;
    }

    /**
     * Like parseResult, this fills only status and info from the envelope.
     */
    public ServiceResult verifyCloudCode() {
        ServiceResult result = new ServiceResult();
        try {
            if (responseBody == null) {
                return null;
            }
            JSONObject json = new JSONObject(responseBody);
            int code = parseResultCode(json, result);
            if (code == 0) {
            }

        } catch (JSONException e) {
            e.printStackTrace();
            AppLog.error("verifyCloudCode");
        }
        return result;
    }

    /**
     * Does not read the errorCode envelope. Each section is applied only when its top-level key is
     * present. A JSONException is logged, and the config is returned with the sections parsed
     * before it. With no body, the method returns null.
     */
    public ChannelConfig getCloudConfig() {

        ChannelConfig config = new ChannelConfig();
        try {
            if (responseBody == null) {
                return null;
            }
            JSONObject json = new JSONObject(responseBody);

            if (json.has("result")) {
                // Here result is read as a plain string id, not as an object.
                config.setId(json.optString("result"));
            }

            if (json.has("activity")) {
                JSONObject jsonObject = json.optJSONObject("activity");
                if (jsonObject.has("acts")) {
                    JSONArray jsonArray = jsonObject.optJSONArray("acts");
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject obj = jsonArray.optJSONObject(i);
                        Episode episode = new Episode();
                        episode.setNumber(obj.optInt("id"));
                        // The one-argument URLDecoder.decode uses the platform default encoding.
                        // msg is the only field decoded here.
                        episode.setTitle(URLDecoder.decode(obj.optString("msg")));
                        episode.setDuration(obj.optInt("ctype"));
                        episode.setUrl(obj.optString("clink"));

                        // Setters are paired by key rather than by meaning: img feeds date, icon
                        // feeds remark, showimg feeds subtitle and times feeds cover.
                        episode.setDate(obj.optString("img"));
                        episode.setRemark(obj.optString("icon"));
                        episode.setSubtitle(obj.optString("showimg"));
                        episode.setCover(obj.optString("times"));
                        config.addEpisode(episode);
                    }
                }
            }

            if (json.has("way")) {
                JSONObject wayJson = json.optJSONObject("way");
                // userLevel inside way becomes the page size.
                config.setPageSize(wayJson.optInt("userLevel"));
            }

            if (json.has("recommend")) {
                JSONObject jsonObject = json.optJSONObject("recommend");
                config.setShowAll(jsonObject.optBoolean("softShow"));
                config.setEnabled(jsonObject.optBoolean("update360Show"));
            }

            if (json.has("push")) {
                JSONObject pushJson = json.optJSONObject("push");
                config.setVisible(pushJson.optBoolean("push_getui"));
                config.setSortOrder(pushJson.optInt("push_default"));
            }

            if (json.has("virtual")) {
                // getJSONObject throws if virtual is not an object. That ends parsing, and the
                // config is returned as filled so far.
                JSONObject virtJson = json.getJSONObject("virtual");
                config.setName(virtJson.optString("cld_mode"));
                config.setIcon(virtJson.optString("black_channels"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            AppLog.error("verifyCloudCode");
        }
        return config;
    }

    /**
     * Returns null when there is no body, no data key, or an empty list. Otherwise it returns a
     * list in array order. A missing list key makes getJSONArray throw; this is logged and also
     * yields null, because the list has not been created yet.
     */
    public ArrayList<Recommend> getRecommendList() {
        ArrayList<Recommend> recommendList = null;
        try {
            if (responseBody == null) {
                return null;
            }
            JSONObject json = new JSONObject(responseBody);
            if (json.has("data")) {
                JSONObject jsonData = json.optJSONObject("data");
                JSONArray array = jsonData.getJSONArray("list");
                int length = 0;
                if (array != null) {
                    length = array.length();
                    if (length > 0) {
                        recommendList = new ArrayList<Recommend>();
                        for (int i = 0; i < length; i++) {
                            JSONObject obj = (JSONObject) array.opt(i);
                            Recommend recommend = new Recommend();
                            recommend.setAlbumId(obj.optInt("album_id"));
                            // The key is read exactly as imge_url.
                            recommend.setImageUrl(obj.optString("imge_url"));
                            recommend.setName(obj.optString("name"));
                            recommend.setTrackId(obj.optInt("track_id"));
                            recommend.setType(obj.optString("type"));
                            recommend.setDataOrder(obj.optInt("data_order"));
                            recommendList.add(recommend);
                        }
                    }
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
            AppLog.error("get tuotin data error");
        }
        return recommendList;
    }
}
