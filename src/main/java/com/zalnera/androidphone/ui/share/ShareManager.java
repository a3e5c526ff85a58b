/*
 * Entry point for sharing. share checks whether a provider is logged in and either starts the
 * OAuth10Activity login or runs a ShareTask, while shareToWeibo and shareToRenren drive those two
 * providers directly. It also posts multipart/form-data uploads over HttpURLConnection and parses
 * share JSON into ShareContent. It turns bitmaps into PNG bytes or into a PNG file at one fixed
 * external-storage path. Its only mutable state is the single ShareTask field reused by
 * startShareTask, so share calls on one instance compete for it.
 */
package com.zalnera.androidphone.ui.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;
import com.jalvatia.codec.RenrenShare;
import com.jalvatia.v4.share.WeiboShare;
import com.weibo.sdk.android.net.RequestListener;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

import org.json.JSONObject;

public class ShareManager {
    /**
     * Created lazily by getInstance; the public constructor still allows separate instances, each
     * with its own task.
     */
    private static ShareManager instance;
    /**
     * The last task started. An AsyncTask runs only once, so startShareTask replaces it after it
     * finishes.
     */
    private ShareTask task;

    /**
     * Every saved share image goes to shareDir + imageFileName, so each save overwrites the
     * previous one.
     */
    @SuppressLint("SdCardPath")
    public final String shareDir = Environment.getExternalStorageDirectory() +
            "/pptv/liveshare/";
    public final String imageFileName = "live_share.png";

    public ShareManager() {
    }

    public static synchronized ShareManager getInstance() {
        if (ShareManager.instance == null)
            ShareManager.instance = new ShareManager();
        return ShareManager.instance;
    }

    /**
     * Joins lines without their line breaks, so a body with lines "a" and "b" comes back as "ab".
     * It uses the platform default charset and closes the stream only after a full read.
     */
    private static String readStream(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(is), 1000);
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            sb.append(line);
        }
        is.close();
        return sb.toString();
    }

    /**
     * Lower-cases the name first, so "Shot.PNG" gives image/png. .jpg maps to image/jpg, and a
     * name with none of the five extensions throws RuntimeException.
     */
    private String getMimeType(String filename) {
        String mime = "";
        if (filename != null)
            filename = filename.toLowerCase();
        if (filename.endsWith(".jpg"))
            mime = "image/jpg";
        else if (filename.endsWith(".png"))
            mime = "image/png";
        else if (filename.endsWith(".jpeg"))
            mime = "image/jpeg";
        else if (filename.endsWith(".gif"))
            mime = "image/gif";
        else if (filename.endsWith(".bmp"))
            mime = "image/bmp";
        else
            throw new RuntimeException("no support file category'" + filename
                    + "'(There is no extension！)");
        return mime;
    }

    /**
     * Writes the whole request body and returns the connection with the response still unread; the
     * caller reads the reply and must disconnect. Connect and read timeouts are 5 s each, and any
     * failure is rethrown as RuntimeException.
     */
    private static HttpURLConnection postMultipart(String url, Bundle params,
                                                   String key, String fileName, String contentType, byte[] ds)
    {
        try {
            String BOUNDARY = "";
            URL uri = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(5 * 1000);
            conn.setDoOutput(true);// 组织输出流
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data; "
                    + "boundary=" + BOUNDARY);
            String endline = "--" + BOUNDARY;

            StringBuffer paramstrBuffer = new StringBuffer();
            if (params != null) {
                // Each Bundle entry becomes its own text part. getString yields null for
                // non-string values, and StringBuffer writes that as "null".
                for (String name : params.keySet()) {
                    String value = params.getString(name);
                    paramstrBuffer.append(endline + "\r\n");
                    paramstrBuffer.append("Content-Disposition: form-data; name=\""
                            + name + "\"\r\n\r\n");
                    paramstrBuffer.append(value);
                    paramstrBuffer.append("\r\n");
                }
            }

            String dispositionLine = "Content-Disposition: form-data; name=\""
                    + key + "\"; filename=\"" + fileName + "\"" + "\r\n";
            String contentTypeLine = "Content-Type: " + contentType + "\r\n\r\n";

            byte[] fileNameData = (endline + "\r\n" + dispositionLine + contentTypeLine)
                    .getBytes();
            // The leading CRLF ends the file bytes, and the "--" after the delimiter marks the
            // last part.
            byte[] endData = ("\r\n" + endline + "--\r\n").getBytes();
            byte[] datas = paramstrBuffer.toString().getBytes();

            // The write order matters: text parts, then the file part header, then the raw file
            // bytes, then the closing delimiter.
            OutputStream os = conn.getOutputStream();
            os.write(datas);
            os.write(fileNameData);
            os.write(ds);
            os.write(endData);
            os.flush();
            os.close();

            return conn;

        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * If the current task is still running, the new request is dropped with no callback. A
     * finished task is replaced, since one AsyncTask cannot execute twice. Tasks always use
     * MODE_IMAGE, and text and url reach the task as params[0] and params[1].
     */
    private void startShareTask(Activity context, ShareProvider provider, String text,
                                String url, ShareCallback callback) {
        if (null == task) {
            task = new ShareTask(context, provider, callback, ShareTask.MODE_IMAGE);
        }
        if (AsyncTask.Status.RUNNING != task.getStatus()) {
            if ((task.getStatus() == AsyncTask.Status.FINISHED)) {
                task = new ShareTask(context, provider, callback, ShareTask.MODE_IMAGE);
            }
            task.execute(new String[] {
                    text, url
            });
        }
    }

    /**
     * Returns 0 when the upload reply contains "uid" and 1 otherwise, including for a null
     * provider. The network call blocks the calling thread.
     */
    public int shareToRenren(Context context,
                             ShareProvider provider,
                             String title,
                             String filename,
                             byte[] data,
                             String link)
    {
        RenrenShare renren = (RenrenShare) provider;
        if (renren == null)
            return 1;

        Intent intent = new Intent();
        // startActivity returns at once, so a logged-out provider still goes on to the upload
        // below in this same call.
        if (!renren.isLoggedIn()) {
            OAuth20Activity.provider = renren;
            intent.setClass(context, OAuth20Activity.class);
            context.startActivity(intent);
        }

        boolean isPass = false;
        String filekey = "upload";

        Bundle filePara = renren.buildPhotoUploadParams(title, filename, data, link);

        String ret = postMultipartForBody("https://api.renren.com/restserver.do",
                filePara, filekey, filename, getMimeType(filename), data);

        if (ret != null && ret.contains("uid")) {
            isPass = true;
        }

        return isPass ? 0 : 1;
    }

    /**
     * Returns null for null or empty input. Missing keys become "" and present ones are
     * URL-decoded, so {"shareText":"a%20b+c"} gives "a b c". On a JSON error, fields not yet set
     * stay null but the object is still returned.
     */
    public ShareContent parseShareContent(String jsonstr) {
        if (jsonstr == null || "".endsWith(jsonstr))
            return null;
        ShareContent share = new ShareContent();
        try {
            JSONObject json = new JSONObject(jsonstr);

            share.shareText = json.has("shareText") ?
                    URLDecoder.decode(json.getString("shareText")) : "";
            share.shareImageURL = json.has("shareImageURL") ?
                    URLDecoder.decode(json.getString("shareImageURL")) : "";
            share.shareURL = json.has("shareURL") ?
                    URLDecoder.decode(json.getString("shareURL")) : "";
        } catch (Exception e) {
            AppLog.debug(e.getMessage());
        }
        return share;
    }

    /**
     * Returns the trimmed response body, or "" on any failure. HttpURLConnection throws when
     * reading a response with an error status, so those cases give "" too. The connection is
     * disconnected in every case.
     */
    public String postMultipartForBody(String url, Bundle params,
                                       String key, String fileName, String content_type, byte[] ds)
    {
        String rlt = "";
        HttpURLConnection conn = null;
        try {
            conn = postMultipart(url, params, key, fileName, content_type, ds);
            rlt = readStream(conn.getInputStream());
            rlt = rlt.trim();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (conn != null)
                conn.disconnect();
        }

        return rlt;
    }

    /**
     * A null bitmap gives null; otherwise the fixed path is returned. writeBitmapToFile catches
     * its own I/O errors, so the path alone does not show that the file was written.
     */
    public String saveShareImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        String path = "";
        try {
            writeBitmapToFile(bitmap);
            path = shareDir + imageFileName;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return path;
    }

    /**
     * A null provider does nothing. A logged-out provider must be an OAuth10Provider; it is stored
     * for OAuth10Activity, and text and url are not kept, so the caller has to share again after
     * login.
     */
    public void share(Activity context, ShareProvider provider, String text, String url, ShareCallback callback) {
        if (null == provider)
            return;

        Intent intent = new Intent();
        if (!provider.isLoggedIn()) {
            Toast.makeText(context,
                    R.string.share_bind_platform_account, Toast.LENGTH_SHORT).show();
            OAuth10Activity.provider = (OAuth10Provider) provider;
            intent.setClass(context, OAuth10Activity.class);
            context.startActivity(intent);
        } else {
            startShareTask(context, provider, text, url, callback);
        }
    }

    /**
     * Same pattern for WeiboShare: a logged-out account goes to OAuth20Activity, and a logged-in
     * one uploads text with the image at path and reports through listener.
     */
    public void shareToWeibo(Context context,
                             ShareProvider provider,
                             String text,
                             String path,
                             RequestListener listener)
    {
        if (null == provider)
            return;

        Intent intent = new Intent();
        WeiboShare weibo = (WeiboShare) provider;
        if (!weibo.isLoggedIn()) {
            OAuth20Activity.provider = weibo;
            intent.setClass(context, OAuth20Activity.class);
            context.startActivity(intent);
        } else {
            if (weibo != null) {// 发布带图片的微博
                weibo.uploadStatusWithPic(text, path, listener);
            }
        }
    }

    /**
     * Returns null for a null or recycled bitmap. With needRecycle, the bitmap is recycled right
     * after compressing and must not be drawn again.
     */
    public byte[] bitmapToPngBytes(Bitmap bitmap, boolean needRecycle) {
        byte[] byteArray = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            if (needRecycle) {
                bitmap.recycle();
            }
            byteArray = output.toByteArray();
            try {
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return byteArray;
    }

    /**
     * Creates shareDir when it is missing and overwrites imageFileName there; file errors are
     * printed, not thrown.
     */
    public void writeBitmapToFile(Bitmap bitmap) throws IOException {
        // 判断文件夹是否存在，如果没有则创建文件夹
        File dirPath = new File(shareDir);
        if (!dirPath.exists()) {
            dirPath.mkdirs();
        }

        File file = new File(shareDir, imageFileName);

        try {
            FileOutputStream out = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                out.flush();
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
