/*
 * Implements the download manager API in memory and transfers nothing. Tasks and their listeners
 * live in two Hashtables under the same random id, and one instance per process comes from
 * getInstance. Only add, get, cancel and getTasksByType touch the tables. findTask,
 * getAllTasksByType, pause, setListener and delete change nothing, and checkCanDownload always
 * allows.
 */
package com.zalnera.vas.gamecenter.example;

import android.content.Context;
import android.content.DialogInterface;

import com.zalnera.androidphone.ui.download.extend.DownloadListener2;
import com.zalnera.androidphone.ui.download.extend.DownloadManagerApi;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.jalvatia.v4.util.Logger;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Random;

public class LocalTaskManager implements DownloadManagerApi {

    private static LocalTaskManager instance;
    private Context context;

    private Hashtable<Integer, DownloadInfo> tasks;

    private Hashtable<Integer, DownloadListener2> listeners;

    /**
     * Synchronized so concurrent first calls build a single instance; the context from the first
     * call is kept and later ones are ignored.
     */
    public static synchronized LocalTaskManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new LocalTaskManager(ctx);
        }
        return instance;
    }

    private LocalTaskManager(Context ctx) {
        // A null context is rejected and the field is never reassigned, so every later context !=
        // null check holds.
        if (ctx == null) throw new IllegalArgumentException();
        listeners = new Hashtable<Integer, DownloadListener2>();
        context = ctx;
        tasks = new Hashtable<Integer, DownloadInfo>();
    }

    @Override
    public DownloadInfo getTask(int id) {
        if (context != null) {
            return tasks.get(id);
        }
        return null;
    }

    @Override
    public DownloadInfo findTask(String url) {
        return null;
    }

    @Override
    public long addTask(DownloadInfo info, DownloadListener2 listener) {

        // The -1 fallback goes with the null-context branch, which the constructor rules out.
        int id = -1;
        if (context != null) {
            Random r = new Random();
            // nextInt can return an id already in use; a repeated id replaces that
            // entry in both tables.
            id = r.nextInt(Integer.MAX_VALUE);
            tasks.put(id, info);
            listeners.put(id, listener);
            Logger.info("任务添加成功");
        }
        return id;
    }

    @Override
    public long cancelTask(int id, boolean notify) {
        // Negative ids return -1 and leave the tables alone; any other id is returned even if no
        // task had it.
        if (context != null && id >= 0) {
            Logger.info("删除成功");
            listeners.remove(id);
            tasks.remove(id);
            return id;
        }
        return -1;
    }

    @Override
    public void deleteTask(int id) {
        if (context != null) {
            Logger.info("已重启该任务");
        }
    }

    @Override
    public ArrayList<DownloadInfo> getAllTasksByType(String type) {
        return new ArrayList<DownloadInfo>();
    }

    @Override
    public ArrayList<DownloadInfo> getTasksByType(String type) {
        if (context != null) {
            // Returns a new list of every task, whatever type is asked for.
            return new ArrayList<DownloadInfo>(tasks.values());
        }
        return null;
    }

    @Override
    public void pauseTask(int id, boolean notify) {

    }

    @Override
    public void setListener(int id, DownloadListener2 listener) {

    }

    @Override
    public boolean checkCanDownload(Context context, boolean show, boolean ask,
            DialogInterface.OnClickListener yes, DialogInterface.OnClickListener no) {
        // Ignores its arguments, shows no dialog and never calls yes or no.
        return true;
    }
}
