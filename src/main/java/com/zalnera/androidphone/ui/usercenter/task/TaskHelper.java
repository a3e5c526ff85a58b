/*
 * Supports the points-task screens. Static helpers send task and reward requests through the
 * shared DataFacade, queue a task claim on BackgroundExecutor, and turn server strings into
 * display text. Instance methods are reached through the lazily created singleton; they filter
 * TaskPolicy lists and map status codes to labels. runInBackground hands a TaskRequestRunnable to
 * the executor, and that runnable calls sendRequest here, so the network call happens inside the
 * runnable rather than in the caller.
 */
package com.zalnera.androidphone.ui.usercenter.task;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.model.RewardRequest;
import com.jalvatia.v4.model.SecurityInfo;
import com.jalvatia.v4.model.TaskList;
import com.jalvatia.v4.model.TaskPolicy;
import com.jalvatia.v4.model.TaskRequest;
import com.jalvatia.v4.model.TimedInfo;

import java.util.ArrayList;

/**
 * 积分任务
 */
public class TaskHelper {

    private static TaskHelper instance;

    private TaskHelper() {
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot both see null and create
     * separate instances.
     */
    public static synchronized TaskHelper getInstance() {
        if (instance == null) {
            instance = new TaskHelper();
        }
        return instance;
    }

    /**
     * Returns DataFacade's reply directly, null included; TaskRequestRunnable treats a null reply
     * as a reason to do nothing.
     */
    public static SecurityInfo sendRequest(Context context, TaskRequest request) {
        DataFacade df = DataFacade.getInstance(context);
        return df.sendTaskRequest(request);
    }

    public static TimedInfo sendQuery(Context context, RewardRequest request) {
        DataFacade df = DataFacade.getInstance(context);
        return df.sendRewardQuery(request);
    }

    /**
     * Builds one line: the prefix string, then for each '+'-separated item either the points form
     * or the vip form, and items matching neither are dropped. Example: the item 'vip:3' gives
     * '3', then the screen_quality_bd text, then 'vip  '.
     */
    public static String formatTaskText(Context context, String content) {
        String result = context.getString(R.string.reward_task_intro_prefix) + " ";
        // '+' is a regex metacharacter, so split("+") would throw; swapping it for '￥' lets split
        // use a literal character. A '￥' already in the content also splits there.
        String tasks = content.replace("+", "￥");
        String[] info = tasks.split("￥");
        for (int i = 0; i < info.length; i++) {
            // An item that contains both this resource string and 'vip:' takes this first branch.
            if (info[i].contains(context.getString(R.string.umeng_errmsg_pt))) {
                result += info[i].replace(context.getString(R.string.umeng_errmsg_pt) + ":", "")
                        + context.getString(R.string.meng_share_txt)
                        + context.getString(R.string.umeng_errmsg_pt) + "  ";
            } else if (info[i].contains("vip:")) {
                result += info[i].replace("vip:", "") + context.getString(R.string.screen_quality_bd) + "vip  ";
            }
        }
        return result;
    }

    /**
     * Returns at once; the claim's outcome is shown later by the toast and callback in
     * TaskRequestRunnable.
     */
    public static void runInBackground(Context context, String taskName, TaskCallback callback) {
        BackgroundExecutor.submit(new TaskRequestRunnable(context, taskName, callback));
    }

    /**
     * The color goes into the tag unquoted: '#ff0000' gives <font color=#ff0000>. The content is
     * inserted as is, so any markup in it is parsed too.
     */
    public Spanned colorText(String content, String color) {
        return Html.fromHtml("<font color=" + color + ">" + content + "</font>");
    }

    /**
     * Keeps the names of one-time tasks whose status is '-', the value that resolveStatusText
     * shows as unfinished; null policies are skipped.
     */
    public ArrayList<String> collectOnceTaskNames(TaskList taskList) {
        ArrayList<String> taskNames = new ArrayList<String>();
        for (TaskPolicy taskPolicy : taskList.policies) {
            if (taskPolicy != null && taskPolicy.status.equals("-")
                    && (taskPolicy.type.equals("once_fresh") || taskPolicy.type.equals("once_security"))) {
                taskNames.add(taskPolicy.name);
            }
        }
        return taskNames;
    }

    /**
     * Returns a new list that leaves out null policies, policies of either given type, and
     * policies with status '1' (the status resolveStatusText shows as earned points). A null list
     * gives an empty list, and the input list is only read.
     */
    public ArrayList<TaskPolicy> excludeTasks(String type1, String type2, ArrayList<TaskPolicy> list) {
        ArrayList<TaskPolicy> result = new ArrayList<TaskPolicy>();
        if (list != null) {
            for (TaskPolicy policy : list) {
                if (policy != null) {
                    if (!policy.type.equals(type1) && !policy.type.equals(type2) && !policy.status.equals("1")) {
                        result.add(policy);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Counterpart of excludeTasks: it keeps the non-null policies of exactly the given type,
     * whatever their status.
     */
    public ArrayList<TaskPolicy> selectTasksByType(String type, ArrayList<TaskPolicy> list) {
        ArrayList<TaskPolicy> result = new ArrayList<TaskPolicy>();
        if (list != null) {
            for (TaskPolicy policy : list) {
                if (policy != null) {
                    if (policy.type.equals(type)) {
                        result.add(policy);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Maps '-' and '0' to fixed labels and '1' to the points text; any other status, or a null
     * context, gives an empty string.
     */
    public String resolveStatusText(Context context, String status, String our_point) {
        String content = "";
        if (context != null) {
            if (status.equals("-")) {
                content = context.getString(R.string.task_status_unfinished);
            } else if (status.equals("0")) {
                content = context.getString(R.string.task_status_undo);
            } else if (status.equals("1")) {
                content = our_point;
                if (content.contains("ct")) {
                    try {
                        // Removes 'ct', the one character before it and everything after it.
                        // Example: in '30pt ct', 'ct' starts at 5, which gives '30pt', and then
                        // 'pt' is replaced by the resource string. If 'ct' starts the string the
                        // end index is -1, substring throws, and the untrimmed text is kept.
                        content = content.substring(0, content.indexOf("ct")-1);
                    } catch (Exception e) {
                        AppLog.debug(e.getMessage());
                    }
                }
                if (content.contains("pt")) {
                    content = content.replace("pt", context.getString(R.string.umeng_errmsg_pt));
                }
            }
        }
        return content;
    }

    public void release() {
    }

}
