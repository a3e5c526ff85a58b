/*
 * Catches uncaught exceptions for the whole process and writes each one into the log directory as
 * a properties file of device details and stack data, then uploads such files later. install makes
 * an instance the default handler. uncaughtException runs handleException, which gathers Build
 * fields and the package version, trims old reports and saves a new .cr file, and then the process
 * is killed. sendCrashLogs starts a single CrashUploadThread on a non-mobile network, which calls
 * uploadCrashFiles to post up to four files per suffix and delete each one that is sent.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.zalnera.android.data.handler.LogUploader;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.DeviceUtils;
import com.zalnera.android.util.Md5Utils;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.StorageUtils;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.api2.ErrorReporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Properties;

/**
 * 处理未捕获的java异常
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Shared formatter for the timestamp part of report file names.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    private Thread.UncaughtExceptionHandler defaultHandler;

    private Context context;

    /**
     * Report contents gathered by collectDeviceInfo and saveCrashReport and written out with
     * Properties.store.
     */
    private Properties properties = new Properties();

    private boolean reported = false;

    /**
     * Set by startUploadThread and cleared by CrashUploadThread when it finishes; while it is
     * non-null no second upload thread starts.
     */
    static Thread uploadThread;

    private CrashHandler() {
    }

    /**
     * Builds a new handler on each call, so only the instance passed through install receives
     * crashes.
     */
    public static synchronized CrashHandler getInstance() {
        return new CrashHandler();
    }

    private static boolean uploadIfAllowed(Context context, File file, String platform) {
	
        // Checked again for each file: an upload happens only on an available network that isn't
        // mobile, otherwise the file stays for a later attempt.
        if (NetworkUtil.isNetworkAvailable(context) && !NetworkUtil.isMobileNetwork(context)) {
            return uploadFileSafely(context, file, platform);
        }
        return false;
    }

    /**
     * Returns true whenever it returns, even for a null throwable, and that result decides the
     * branch taken in uncaughtException.
     */
    private boolean handleException(Throwable ex) {
        if (ex != null) {
            AppLog.errorWithThrowable(ex.toString(), ex);

            if (reported) {
            }  
            // Device info is collected before saving so the report file includes it.
            collectDeviceInfo(context);
            String name = saveCrashReport(ex);
            AppLog.error(name);
        }
        return true;
    }

    static File[] listCrashFiles(Context context, String path, String suffix) {
        File logFile = new File(path);
        // listFiles gives null when the path isn't a readable directory, so callers check for
        // null.
        File[] crFiles = logFile.listFiles(new SuffixFileFilter(suffix));
        return crFiles;
    }

    /**
     * 保存错误信息到文件中
     *
     * @param ex
     * @return 返回文件名称, 便于将文件传送到服务器
     */
    private String saveCrashReport(Throwable ex) {
        // 删除多余的记录
        trimOldReports();

        String errorLog = null;
        StringWriter smsg = new StringWriter();
        PrintWriter pmsg = new PrintWriter(smsg);
        // The full trace of ex, including its causes, is printed into smsg and later stored as
        // STACK_TRACE.
        ex.printStackTrace(pmsg);

        properties.put("reason", ex.getMessage() == null ? "" : ex.getMessage());

        // When there is a cause, the error fields describe the cause; without one, they come from
        // the frames of ex itself.
        Throwable t = ex.getCause();

        if (t != null) {
            properties.put("error_code", t.toString());

            // Needs more than two frames. error_module is the class of the cause's top frame, and
            // shift_num is the MD5 of the class, file and method names of the first two frames
            // mentioning com.zalnera, a key that leaves out line numbers and messages.
            if (t.getStackTrace() != null && t.getStackTrace().length > 2) {
                properties.put("error_module", t.getStackTrace()[0].getClassName());

                StringBuffer sbShiftNum = new StringBuffer();
                int shiftNumCount = 0;
                for (int i = 0; i < t.getStackTrace().length; ++i) {
                    if (shiftNumCount < 2) {
                        StackTraceElement stackTraceElement = t.getStackTrace()[i];

                        if (stackTraceElement != null && stackTraceElement.toString().contains("com.zalnera")) {
                            ++shiftNumCount;

                            sbShiftNum.append(stackTraceElement.getClassName())
                                    .append(stackTraceElement.getFileName())
                                    .append(stackTraceElement.getMethodName());
                        }
                    } else {
                        break;
                    }
                }
                errorLog = sbShiftNum.toString();
                String md5Value = Md5Utils.md5(errorLog);
                properties.put("shift_num", md5Value);
            }

            // Each cause in the chain is printed again after the main trace.
            while (t != null) {
                t.printStackTrace(pmsg);
                t = t.getCause();
            }
        } else {
            StackTraceElement[] e = ex.getStackTrace();

            if (e != null) {
                int m = 0;
                StringBuffer sbShiftNum = new StringBuffer();
                for (int i = 0; i < e.length; ++i) {
                    // All frames mentioning com.zalnera are concatenated, and m ends at the last
                    // such frame. If none match, m stays 0 and the top frame's class is used.
                    if (e[i] != null && e[i].toString().contains("com.zalnera")) {
                        sbShiftNum.append(e[i].getClassName())
                                .append(e[i].getFileName())
                                .append(e[i].getMethodName());
                        m = i;
                    }
                }

                if (m < e.length && e[m] != null) {
                    properties.put("error_module", e[m].getClassName());
                }

                errorLog = sbShiftNum.toString();
                String md5Value = Md5Utils.md5(errorLog);
                properties.put("shift_num", md5Value);
            }
        }

        String log = smsg.toString();
        try {
            // Any failure of the reporter is swallowed so the report file is still written.
            ErrorReporter.getInstance().report(9, log);
        } catch (Throwable t1) {
        }
        pmsg.close();
        properties.put("STACK_TRACE", log);

        // 保存错误报告文件
        try {
            String timestamp = dateFormat.format(new Date());
            // A crash at 12:00:00 gives crash_<yyyyMMdd>_120000.cr. Two crashes in the same second
            // share a name, and the later one overwrites the earlier.
            String fileName = "crash_" + timestamp + ".cr";
            File dir = new File(StorageUtils.getLogDir());
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    // Returns null when the log directory can't be created, so no report file
                    // exists.
                    return null;
                }
            }
            FileOutputStream trace = new FileOutputStream(new File(dir, fileName));
            try {
                properties.put("channel", DataFacade.getChannelId());
                properties.store(trace, "");
                trace.flush();
            } finally {
                trace.close();
            }
            // On success the returned value is the file name; a write failure sets it to null.
            errorLog = fileName;
        } catch (Exception ioe) {
            AppLog.errorWithThrowable(ioe.toString(), ioe);
            errorLog = null;
        }

        return errorLog;
    }

    /**
     * 只收集最新的几条错误
     * 删除多余的记录
     */
    private void trimOldReports() {
        File[] files = listCrashFiles(context, StorageUtils.getLogDir(), ".cr");

        if (files == null || files.length == 0) {
            return;
        }

        // At most four old reports are kept before a new one is written: the files are sorted
        // oldest first and the excess is deleted. With seven .cr files the three oldest go,
        // leaving four, and the new report makes five.
        if (files.length > 4) {
            int excursion = files.length - 4;
            Arrays.sort(files, new FileModifiedComparator());

            for (int i = 0; i < excursion; ++i) {
                if (files[i].isFile()) {
                    files[i].delete();
                }
            }
        }
    }

    /**
     * 发送CrashLog 启动线程 检查是否需要发送
     */
    public static void sendCrashLogs(Context context) {
        AppLog.error("发送crash log开始！！！！！！！");
        startUploadThread(context);
    }

    /**
     * 发送指定目录下指定后缀的日志文件
     */
    static void uploadCrashFiles(Context context, String platform, String path, String suffix) {
        try {
            File[] crFiles = listCrashFiles(context, path, suffix);

            // Nothing to do when the directory is missing or holds no matching files.
            if (crFiles == null || crFiles.length <= 0) {
                return;
            }
            AppLog.error("crFiles.length::" + crFiles.length);
            int count = crFiles.length;
            // At most four files are tried per call. The counter counts attempts, so a failed
            // upload still uses a slot and files past the fourth wait for a later run; for
            // example, six files give four attempts.
            if (count > 4) {
                count = 4;
            }

            int c = 0;
            for (File cr : crFiles) {
                // 最多上传4个文件，上传后删除文件
                if (uploadIfAllowed(context, cr, platform)) {
                    // Only a file that was sent is deleted; the others stay for the next run.
                    cr.delete();
                }
                AppLog.error("发送crash log结束！！！！！！！");
                ++c;
                if (c >= count) {
                    break;
                }
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }
    }

    /**
     * 发送CrashLog
     */
    private static boolean uploadFileSafely(Context context, File cr, String platform) {
        boolean isSent = false;

        try {
            // An exception from posting counts as not sent.
            isSent = postCrashFile(context, cr, platform);
        } catch (Exception ie) {
            AppLog.errorWithThrowable(ie.toString(), ie);
        }

        return isSent ? true : isSent;
    }

    /**
     * 启动 CrashLog 发送线程
     */
    private static void startUploadThread(final Context context) {
        // The thread starts only on an available network that isn't mobile, and only when no
        // upload thread is already recorded.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            return;
        }

        if (NetworkUtil.isMobileNetwork(context)) {
            return;
        }

        if (uploadThread != null) {
            return;
        }

        uploadThread = new CrashUploadThread(context);
        uploadThread.start();
    }

    /**
     * 将 CrashLog 发送给服务器
     */
    private static boolean postCrashFile(Context context, File crFiles, String platform) {
        // Builds the upload form: the platform tag, device and OS fields, the URL-encoded model,
        // version and channel, and the reason, error_code, error_module and shift_num values read
        // back from the report file.
        Bundle bundle = new Bundle();
        bundle.putString("ver", "1");
        bundle.putString("platform", platform);
        bundle.putString("deviceid", DeviceUtils.getDeviceId(context));
        bundle.putString("osv", Build.VERSION.RELEASE);
        try {
            bundle.putString("devicetype", URLEncoder.encode(Build.MODEL, "UTF-8"));
            bundle.putString("sv", URLEncoder.encode(DeviceUtils.getAppVersionName(context), "UTF-8"));
            bundle.putString("cv", URLEncoder.encode(DeviceUtils.getAppVersionName(context), "UTF-8"));
            bundle.putString("channel", URLEncoder.encode(DataFacade.getChannelId(), "UTF-8"));

            Properties p = new Properties();
            FileInputStream in = new FileInputStream(crFiles);
            try {
                p.load(in);
            } finally {
                in.close();
            }
            bundle.putString("reason", p.get("reason") == null ? "" : p.get("reason").toString());
            bundle.putString("errorcode", p.get("error_code") == null ? "" : p.get("error_code").toString());
            bundle.putString("cmo", p.get("error_module") == null ? "" : p.get("error_module").toString());
            bundle.putString("csc", p.get("error_module") == null ? "" : p.get("shift_num").toString());           
        } catch (Exception e) {
            // If reading the file or encoding fails, the fields set so far are kept and the upload
            // still goes ahead with the file.
            AppLog.error("zhangsan " + e);
        } 
        bundle.putString("mac", NetworkUtil.getMacAddress(context));
        bundle.putString("issave", "0");
        bundle.putString("memo", "");
        return LogUploader.upload(bundle, crFiles);
    }

    private void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                properties.put("versionName", pi.versionName == null ? "not set" : pi.versionName);
                properties.put("versionCode", "" + pi.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }
        // Every declared field of Build is read by reflection and stored by name as text; a field
        // that can't be read is logged and skipped.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                properties.put(field.getName(), "" + field.get(null));
                AppLog.error(field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                AppLog.errorWithThrowable(e.toString(), e);
            }
        }
    }

    public void install(Context ctx) {
        this.context = ctx;
        // The previous default handler is saved so uncaughtException can pass crashes on to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        boolean handled = false;
        handled = handleException(ex);

        // handleException returns true, so the first branch isn't taken. With BuildFlags.enabled
        // false the second isn't taken either, and the process is killed once the report is saved.
        if (!handled && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else if (BuildFlags.enabled && (defaultHandler != null)) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

}
