/*
 * Runs the individual self-check steps and manages the check log directory for the diagnostic
 * screen. A single instance, bound to the application context, builds LogResult entries by writing
 * basic info, requesting the recommend and list endpoints, and querying the player status. A
 * failed request triggers a ping of that host, whose output goes to the log. Running checks,
 * uploading a report and uploading a ticket log are each submitted as tasks to BackgroundExecutor,
 * which report back through LogCallback.
 */
package com.zalnera.androidphone.ui.check;

import android.content.Context;
import android.os.Bundle;
import android.ppmedia.MeetSDK;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.StorageUtils;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.db.ChannelManager;
import com.jalvatia.v4.client.ApiClient;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class CheckManager {

    public static final String sdkLogPath = StorageUtils.CHECK_LOG_DIR + "sdk.log";
    public static final String playerLogPath = StorageUtils.CHECK_LOG_DIR + "player.log";
    /**
     * Its name contains "templog", so clearTempLogs deletes it.
     */
    public static final String tempLogPath = StorageUtils.CHECK_LOG_DIR + "app_templog";

    private static CheckManager instance;

    Context context;

    private ApiClient pManager;

    private CheckManager(Context context) {
        this.context = context;
        pManager = ApiClient.getInstance();
    }

    /**
     * Keeps the application context rather than the caller, so the singleton does not hold an
     * activity; a null context before first creation returns null.
     */
    public synchronized static CheckManager getInstance(Context c) {
        if (instance == null && c != null) {
            instance = new CheckManager(c.getApplicationContext());
        }
        return instance;
    }

    /**
     * Issues one GET with 10 second connect and read timeouts and returns a holder whose count is
     * the HTTP status. An empty url returns null, and when an exception is thrown the holder comes
     * back with no status set from a response.
     */
    private CounterHolder httpGet(String url){
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        
        CounterHolder count = new CounterHolder();

        AppLog.debug(url);
        
        HttpClient httpClient = null;
        // https urls use the client built by HttpUtils; all other urls get a plain
        // DefaultHttpClient.
        if(url.startsWith("https://"))
        {
            httpClient = HttpUtils.createHttpClient();
        }
        else {
            httpClient = new DefaultHttpClient();
        }
        
        final HttpParams httpParameters = httpClient.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
        HttpConnectionParams.setSoTimeout(httpParameters, 10000);
        
        try {
            HttpGet httpGet = new HttpGet(url);

            HttpResponse httpResponse = httpClient.execute(httpGet);

            count.count = httpResponse.getStatusLine().getStatusCode();

            // Non-2xx statuses are only logged here; callers decide success from the returned
            // status.
            if (count.count < 200 || count.count >= 300) {
                AppLog.error(url + " failed: " + String.valueOf(httpResponse.getStatusLine()));
            }

        } catch (Exception e) {
            String message = "" + e;
        } finally {
            // The client is shut down in every outcome, since each call creates its own.
            httpClient.getConnectionManager().shutdown();
        }
        return count;
    }

    /**
     * Writes the basic info as UTF-8 into the given stream and closes it. success is true only
     * when no exception is thrown, while the message is set either way.
     */
    LogResult fetchBasicData(FileOutputStream o){
        LogResult r = new LogResult();

        try {
            pManager.writeBasicInfo(new BufferedWriter(new OutputStreamWriter(o,
                    "UTF-8")));
            o.flush();
            pManager.closeStream(o);
            r.success = true;
        } catch (Exception e) {
            r.error = e;
        }
        r.message = "基本数据获取完成...";
        AppLog.error(r.toString());
        return r;
    }

    /**
     * Runs the system ping for the given count and returns its output framed by start and end
     * markers. Output is read only when ping exits with 0; otherwise "ping failed" is recorded,
     * and any exception leaves only the markers. The result is also written through pManager.log
     * at level 5.
     */
    private String ping(final int times, final int timeout, String ip) { // ping ip，返回ping的输出
        StringBuilder rs = new StringBuilder("[ping]\n:");

        Process process = null;
        try {
            final String cmd = "/system/bin/ping -c " + times + " " + ip;
            process = Runtime.getRuntime().exec(cmd);

            if (process.waitFor() == 0) {
                ByteArrayOutputStream o = new ByteArrayOutputStream();
                InputStream is = process.getInputStream();
                byte[] b = new byte[512];
                for (int n; (n = is.read(b)) > 0;) {
                    o.write(b, 0, n);
                }
                rs.append(new String(o.toByteArray(), "UTF-8"));
                is.close();
            } else {
                rs.append("ping failed");
            }
        } catch (Exception ioe) {
        } finally {
            if (process != null) {
                process.destroy();
            }
        }

        rs.append("[ping end]\n");
        pManager.log(5, rs.toString());
        return rs.toString();
    }

    public static void prepareLogDir() {
        createLogDir();
    }

    /**
     * Swallows close failures so cleanup in finally blocks cannot throw.
     */
    void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {
            }
        }
    }
    
    /**
     * Writes each existing file into one zip at zfile under its bare file name. Null and missing
     * files are skipped, and a null or empty list creates no archive. Any exception ends the
     * archive at that point without being reported, for example a duplicate entry name rejected by
     * putNextEntry.
     */
    final void zipFiles(ArrayList<File> als, String zfile) {
        ZipOutputStream zos = null;
        FileInputStream in = null;
        try {
            if (als==null||als.isEmpty()) {
                return;
            }
            File f = null;
            zos = new ZipOutputStream(new FileOutputStream(zfile));
            byte[] b = new byte[1024];
            for (Iterator<File> i = als.iterator(); i.hasNext();) {
                if ((f = i.next()) != null) {
                    if(f.exists()){
                        in = new FileInputStream(f);
                        zos.putNextEntry(new ZipEntry(f.getName()));
                        for (int n; (n = in.read(b)) > 0;) {
                            zos.write(b, 0, n);
                        }
                        zos.closeEntry();
                        in.close();
                    }
                    
                }
            }
            zos.close();
        } catch (Exception e) {
        } finally {
            // Both streams are closed again here because an exception can leave either one open.
            closeQuietly(zos);
            closeQuietly(in);
        }
    }

    /**
     * Requests the recommend endpoint with version, video, platform and user level parameters. A
     * 2xx status is success; anything else, or a null holder, is a failure followed by a ping of
     * the url's host.
     */
    final LogResult fetchRecommendData(FileOutputStream o){
        LogResult r = new LogResult();
        try {
            String deviceType = ApiUrls.deviceType.toString();
            String userLevel = ChannelManager.getUserLevel(context);

            String url = ApiUrls.getRecommendSmallUrl(context);
            url += "&ver=" + ApiUrls.defaultFlag;
            url += "&showVideo=true&";
            Bundle params = new Bundle();
            params.putString("platform", deviceType);
            params.putString("userLevel", userLevel);
            url += HttpUtils.buildQuery(params);

            CounterHolder count = httpGet(url);
            if (count != null && count.count >= 200 && count.count < 300) {
                r.success = true;
                r.message = "获取推荐页数据正常...";
            } else {
                r.success = false;
                r.message = "获取推荐页数据异常...";
                ping(4, 30, new URL(url).getHost());
            }
        } catch (Exception e) {
            r.success = false;
            r.message = "获取推荐页数据异常...";
            r.error = e;
        }
        AppLog.error(r.toString());
        return r;
    }

    final LogResult fetchListData(FileOutputStream o) {
        LogResult r = new LogResult();
        try {
            String url = ApiUrls.getListUrl(context);
            // Appends a fixed list query to the list url; the result is judged the same way as in
            // fetchRecommendData.
            url += "&platform=" + ApiUrls.deviceType.toString() + "&s=1&c=15&vt=21&contype=0&ver=2&type=2";
            CounterHolder count = httpGet(url);
            if (count != null && count.count >= 200 && count.count < 300) {
                r.success = true;
                r.message = "获取列表页数据正常...";
            } else {
                r.success = false;
                r.message = "获取列表页数据异常...";
                ping(4, 30, new URL(url).getHost());
            }
        } catch (Exception e) {
            r.success = false;
            r.message = "获取列表页数据异常...";
            r.error = e;
        }
        AppLog.error(r.toString());
        return r;
    }

    private static void createLogDir() {
        File dir = new File(StorageUtils.CHECK_LOG_DIR);
        if (!dir.exists())
            dir.mkdirs();
    }

    final LogResult checkPlayerModule() {
        LogResult r = new LogResult();
        // A player status of 0 is treated as healthy; any other value is a failure.
        if (0 == MeetSDK.getPlayerStatus()) {
            r.success = true;
            r.message = "播放器模块正常...";
        } else {
            r.success = false;
            r.message = "播放器模块出错...";
        }
        AppLog.error(r.toString());
        return r;
    }
    
    /**
     * 提交ticket的日志
     */
    public void uploadLog(int ticketId, String content, LogCallback callback) {
        BackgroundExecutor.submit(new FeedbackUploadTask(this,content,ticketId,callback));
    }

    /**
     * 提交诊断结果
     */
    public void uploadReport(String content, LogCallback callback,String mac) {
        BackgroundExecutor.submit(new DiagnoseUploadTask(this,content,mac, callback));
    }
    
    /**
     * 执行诊断
     */
    public void runChecks(LogUnit[] logs, LogCallback callback,CancelFlag cancel){
        // Runs asynchronously: callers learn of progress and completion only through the callback,
        // and cancel through the passed flag.
        BackgroundExecutor.submit(new LogPackTask(this, logs, callback, cancel));
    }
    
    public void clearTempLogs(){
        try{
            File dir = new File(StorageUtils.CHECK_LOG_DIR);
            if(dir.exists()){
                File[] fFiles = dir.listFiles();
                // Deletes every file whose name contains "templog", then the player log file;
                // failures are ignored.
                for(File f : fFiles){
                    if(f!=null && f.getName().matches(".*templog.*"))
                        f.delete();
                }
            }
            File plyLog = new File(StorageUtils.PLAYER_LOG_FILE);
            if(plyLog.exists())
                plyLog.delete();
        }catch(Exception e){}
    }

}
