/*
 * Writes messages to the Android log at five levels. Each message is tagged with the simple class
 * name, method and line of the code that called AppLog, which callerTag reads from a new stack
 * trace. A message is printed only when its level constant is at or above the shared, mutable
 * logLevel. The error-level methods also pass the message, plus the throwable's string form where
 * one is given, to ErrorReporter whatever logLevel is.
 */
package com.zalnera.android.util;

import android.util.Log;

import java.text.SimpleDateFormat;

/**
 * 应用程序日志
 * 
 */
public class AppLog {
    /**
     * Compared against Android's Log constants, which run from VERBOSE (2) to ERROR (6). The
     * default 1 lets every level through; setting it to 5 keeps only warn and error output.
     */
    public static int logLevel = 1;
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * The probe's stack trace starts at this method, so index 1 is the AppLog method that called
     * it and index 2 is the application code being tagged. Because of that, callerTag must be
     * called directly from a logging method, never through another helper.
     */
    private static String callerTag() {
        String tag = "***";
        try {
            StackTraceElement[] stacks = new StackTraceProbe().getStackTrace();
            if (stacks == null || stacks.length <= 2) {
                return tag;
            }
            StackTraceElement caller = stacks[2];
            String clsName = caller.getClassName();
            // Strips the package, so "com.example.Foo" becomes "Foo"; a name with no dot is kept
            // whole.
            int pos = clsName.lastIndexOf(".");
            if (pos > 0) {
                clsName = clsName.substring(pos + 1);
            }
            tag = clsName + "_" + caller.getMethodName() + "_" + caller.getLineNumber();
            return tag;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return tag;
    }

    public static void verbose(String msg) {
        if (Log.VERBOSE >= logLevel) {
            Log.v(callerTag(), msg);
        }
    }

    public static void debug(String msg) {
        if (Log.DEBUG >= logLevel) {
            Log.d(callerTag(), msg);
        }
    }

    public static void info(String msg) {
        if (Log.INFO >= logLevel) {
            Log.i(callerTag(), msg);
        }
    }

    public static void warn(String msg) {
        if (Log.WARN >= logLevel) {
            Log.w(callerTag(), msg);
        }
    }

    public static void error(String msg) {
        if (Log.ERROR >= logLevel) {
            Log.e(callerTag(), msg);
        }
        // This report goes out even when logLevel suppresses the printed line.
        com.jalvatia.v4.api2.ErrorReporter.getInstance().report(8, msg);
    }

    public static void errorWithThrowable(String msg, Throwable tr) {
        if (Log.ERROR >= logLevel) {
            Log.e(callerTag(), msg, tr);
        }
        com.jalvatia.v4.api2.ErrorReporter.getInstance().report(8, msg + ", throws: " + tr);
    }

    public static void e(String msg) {
        if (Log.ERROR >= logLevel) {
            Log.e(callerTag(), msg);
        }
        com.jalvatia.v4.api2.ErrorReporter.getInstance().report(8, msg);
    }

    public static void exception(String msg, Throwable tr) {
        if (Log.ERROR >= logLevel) {
            Log.e(callerTag(), msg, tr);
        }
        com.jalvatia.v4.api2.ErrorReporter.getInstance().report(8, msg + ", throws: " + tr);
    }
}
