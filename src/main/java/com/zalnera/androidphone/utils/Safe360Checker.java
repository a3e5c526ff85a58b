/*
 * Checks whether a supported version of an app from a fixed list of package names is installed,
 * and unbinds from its service. checkSafeInstalled gates unbindSafeService. The context, handler
 * and service connection come from fields, and isBound reports whether a service object is held.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.gamecenter.GCGameDetailHandler;

import java.lang.ref.WeakReference;

public class Safe360Checker {
    private Handler handler;
    private ServiceConnection serviceConnection;
    private GCGameDetailHandler safeService;
    private WeakReference<Context> contextRef;

    public void unbindSafeService() {
        if (checkSafeInstalled(false)) {
            // The context is read again here, and it may have been collected since the check.
            Context context = contextRef.get();
            if (context == null) {
                AppLog.error("context==null");
            } else {
                try {
                    context.unbindService(serviceConnection);
                } catch (Exception e) {
                    AppLog.errorWithThrowable(e.toString(), e);
                }
            }
        }
    }

    public boolean checkSafeInstalled(boolean showerror) {
        int versionCode = 0;

        Context context = contextRef == null ? null : contextRef.get();
        if (context == null) {
            AppLog.error("context==null");
            return false;
        }
        // Packages are tried in order, and the first one installed gives the version; if none is
        // found the version stays 0.
        String[] safePackages = {
                "com.qihoo360.mobilesafe",
                "com.qihoo360.mobilesafe_mtk6573",
                "com.qihoo360.mobilesafe_meizu",
                "com.qihoo360.mobilesafe_lenovo"
        };
        for (String pack : safePackages) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pinfo = pm.getPackageInfo(pack, 0);
                versionCode = pinfo.versionCode;
                break;
            } catch (Exception e) {
                AppLog.error(e.toString());
            }
        }

        // Versions below 159 count as unsupported. With version 150 and showerror true, message 0
        // with an upgrade notice is posted to the handler and the method returns false; with
        // version 0, meaning not installed, it only logs.
        if (versionCode < 159) {
            if (versionCode > 0 && showerror) {
                Message m = handler.obtainMessage(0, "目前为低版本，需要先升级");
                handler.sendMessage(m);
            }
            AppLog.error("未安装或不支持当前版本的360手机安全卫士");
            return false;
        }
        return true;
    }

    public boolean isBound() {
        return safeService != null;
    }
}
