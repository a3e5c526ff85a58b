/*
 * Sends diagnostic files to remote log and feedback services. uploadReport builds a parameter
 * string, encrypts it into the query of a report address and hands off to uploadFile. uploadFile
 * streams the file as the request body and extracts the code value from the reply. uploadFeedback
 * instead posts a multipart form through the Apache HTTP client and returns the whole response
 * body. Both public methods log failures and return null rather than throwing.
 */
package com.zalnera.androidphone.ui.check;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.DeviceUtils;
import com.zalnera.android.util.IoUtils;
import com.zalnera.android.util.PushPayloadCodec;
import com.jalvatia.v4.db.UuidStore;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.entity.mime.MultipartEntity;
import com.jalvatia.v4.unicom.UrlHostFixer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

class LogUploader {
    private CancelFlag cancelFlag;
    final CheckManager owner;

    LogUploader(CheckManager manager) {
        this.owner = manager;
    }

    /**
     * Streams f as the body of a request to url and returns the text inside the first code
     * element. It returns null when the reply has none or when the upload is cancelled.
     */
    private String uploadFile(String url, File f) throws Exception {
        String result = null;
        URLConnection connection = UrlHostFixer.openFixedConnection(url, owner.context);
        connection.setDoOutput(true);
        // Connect and read each get a 10-second timeout.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        FileInputStream fis = null;
        OutputStream os = null;
        InputStream is = null;
        BufferedReader reader = null;
        try {
            fis = new FileInputStream(f);
            os = connection.getOutputStream();
            // Copies in 512-byte chunks and checks cancellation before each read, so a cancel
            // stops the body partway through the file.
            byte[] b = new byte[512];
            int length;
            while (true) {
                if (isCancelled()) {
                    // 取消时丢弃文件，不读取响应
                    os.close();
                    fis.close();
                    f.delete();
                    return result;
                }
                length = fis.read(b);
                if (length > 0) {
                    os.write(b, 0, length);
                } else {
                    break;
                }
            }
            os.flush();
            fis.close();
            is = connection.getInputStream();
            // A response marked gzip in Content-Encoding is unwrapped before it is read as text.
            String contentEncoding = connection.getContentEncoding();
            if (!TextUtils.isEmpty(contentEncoding)) {
                AppLog.info("encoding:" + contentEncoding);
                if (contentEncoding.toLowerCase().contains("gzip")) {
                    is = new GZIPInputStream(is);
                }
            }
            reader = new BufferedReader(new InputStreamReader(is));
            String line;
            StringBuilder res = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                // Each line gets its newline back, since readLine strips it.
                res.append(line + "\n");
            }
            reader.close();
            String resText = res.toString();
            AppLog.error("---res->" + resText);
            // For example, a reply of <r><code>0</code></r> yields 0, and a reply with no opening
            // code tag yields null.
            int code = resText.indexOf("<code>");
            int endcode;
            if (code != -1) {
                endcode = resText.indexOf("</code>");
                resText = resText.substring(code + "<code>".length(), endcode);
            } else {
                resText = null;
            }
            return resText;
        } finally {
            // Runs on every exit, including the cancel return, so all streams are closed and an
            // HTTP connection is disconnected.
            IoUtils.closeQuietly(reader);
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(os);
            IoUtils.closeQuietly(fis);
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }

    private boolean isCancelled() {
        return cancelFlag != null && cancelFlag.cancelled;
    }

    /**
     * 将日志文件，上传至服务器端
     *
     * @param filePath 日志文件路径
     * @return 服务器响应内容
     */
    public String uploadFeedback(int feedbackId, String filePath) {
        // A new client is built per call with 30-second connect and socket timeouts. Its
        // connection manager is shut down in finally.
        HttpClient client = new DefaultHttpClient();
        HttpParams httpParams = client.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
        HttpConnectionParams.setSoTimeout(httpParams, 30000);
        try {
            HttpPost post = new HttpPost("http://feedback.example/api/api/do_upload");
            MultipartEntity entity = new MultipartEntity();

            // The form fields are id (the feedback id as text), pfkw (fixed to android_error) and
            // annex (the file).
            StringBody idParam = new StringBody(String.valueOf(feedbackId));
            entity.addPart("id", idParam);

            StringBody pfkwParam = new StringBody("android_error");
            entity.addPart("pfkw", pfkwParam);

            FileBody fileParam = new FileBody(new File(filePath));
            entity.addPart("annex", fileParam);

            String strResult = null;
            post.setEntity(entity);
            // 发送请求
            HttpResponse httpresponse = client.execute(post);
            int status = httpresponse.getStatusLine().getStatusCode();
            // A non-200 status is only logged; the body is still read and returned.
            if (status != 200) {
                AppLog.error("HttpPost Method failed: " + httpresponse.getStatusLine());
            }
            strResult = EntityUtils.toString(httpresponse.getEntity());
            return strResult;
        } catch (Exception e) {
            // Any exception is logged and falls through to the final return of null.
            AppLog.errorWithThrowable("upload feedback file error!", e);
        } finally {
            client.getConnectionManager().shutdown();
        }
        return null;
    }

    /**
     * 上传日志
     */
    public String uploadReport(String p, String gid, String pid, String appId, String mac,
                               String params, File f) {
        // res stays null if any step throws before uploadFile returns.
        String res = null;
        try {
            // 定义变量传递的参数
            Bundle param = new Bundle();
            param.putString("platform", p);
            param.putString("gid", gid);
            param.putString("pid", pid);
            // The version field carries the device id from DeviceUtils.
            param.putString("version", DeviceUtils.getDeviceId(owner.context));
            param.putString("mac", mac);
            // reason is added only for the aphone_feedback platform, so diagnose uploads omit it.
            if ("aphone_feedback".equals(p)) {
                param.putString("reason", UuidStore.getInstance(owner.context).getDeviceUuid());
            }
            param.putString("ec", params);
            AppLog.error("CrashHandler:params::" + param);
            StringBuffer buffer = new StringBuffer();
            // Joins entries as k=v with & between them, in the Bundle's key iteration order, e.g.
            // platform=aphone_diagnose&gid=main&… The counter i only suppresses the leading &.
            // Values are inserted as given, so pid arrives already URL-encoded from
            // DiagnoseUploadTask.
            Iterator<String> iterator = param.keySet().iterator();
            for (int i = 0; iterator.hasNext(); i++) {
                String k = iterator.next();
                if (i > 0) {
                    buffer.append("&");
                }
                buffer.append(k + "=" + param.getString(k));

            }
            AppLog.error("加密前:: " + buffer.toString().trim());
            // The whole parameter string is encrypted by PushPayloadCodec, and the query carries
            // only the encrypted text.
            String url = "http://log.example/upload/up.php?"
                    + PushPayloadCodec.encrypt(buffer.toString().trim(), "ENCRYPTION_KEY_PLACEHOLDER");
            AppLog.error("CrashLog_url:: http://log.example/upload/up.php?"
                    + buffer.toString().trim());
            AppLog.error("CrashLog_url:: " + url);
            // A null from uploadFile, for a cancelled upload or a reply without a code element,
            // passes straight to the caller.
            res = uploadFile(url, f);
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString().trim(), e);
        }

        return res;
    }


}
