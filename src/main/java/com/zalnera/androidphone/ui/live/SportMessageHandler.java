/*
 * Applies background load results to the sport activity. Codes 9 and 10 answer LoadSportTask and
 * update the cover area; codes 11 and 12 answer LoadSportListTask and rebuild the expandable
 * program list. Results are used only when the message's task is still the activity's current
 * task.
 */
package com.zalnera.androidphone.ui.live;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.util.ViewUtils;

/**
 * 消息处理
 * 
 */
class SportMessageHandler extends Handler {

    final LiveSportActivity activity;

    SportMessageHandler(LiveSportActivity activity) {
	this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
	 switch (msg.what) {
         case 9: {

             // The current task is marked cancelled first; the identity check below still discards
             // a task that has since been replaced.
             activity.liveTask.cancel();

             LoadSportTask task = null;

             if (msg.obj instanceof LoadSportTask) {
                 task = (LoadSportTask) msg.obj;
             }
             if (task != null && task == activity.liveTask) {

                 // Received covers replace subjects and are handed to recommendCover, and the
                 // footer is hidden.
                 if (task.items != null) {
                     activity.subjects = task.items;

                     ViewUtils.hide(activity.footerView);

                     activity.recommendCover.setItems(activity.subjects);
                 }
             }
             break;
         }
         case 10: {
             activity.liveTask.cancel();

             // With no covers, the footer view is reset.
             ViewUtils.reset(activity.footerView);

             break;
         }
         case 11: {

             activity.programTask.cancel();
             ViewUtils.hide(activity.loadingView);
             ViewUtils.show(activity.headerView);
             ViewUtils.show(activity.listView);
             LoadSportListTask task = null;

             if (msg.obj instanceof LoadSportListTask) {
                 task = (LoadSportListTask) msg.obj;
             }
             if (task != null && task == activity.programTask) {

                 if (task.items != null) {

                     // Programs are appended to what the activity already holds.
                     activity.programs.addAll(task.items);
                 }

                 // The adapter is created once over the activity's programs list and then reused;
                 // later results only reset its groups.
                 if (activity.adapter == null) {
                     activity.adapter = new LiveCenterAdapter2(activity, activity.programs);
                     activity.listView.setAdapter(activity.adapter);
                 }

                 activity.adapter.setGroups(activity.items);
                 // Every group is expanded after each refresh, e.g. three header items give three
                 // expandGroup calls.
                 for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
                     activity.listView.expandGroup(i);
                 }
             }
             break;
         }
         case 12: {
             // With no programs the list is hidden, but the adapter and groups are still set up
             // the same way as for code 11.
             activity.programTask.cancel();
             ViewUtils.show(activity.headerView);
             ViewUtils.hide(activity.listView);
             ViewUtils.hide(activity.loadingView);
             if (activity.adapter == null) {
                 activity.adapter = new LiveCenterAdapter2(activity, activity.programs);
                 activity.listView.setAdapter(activity.adapter);
             }

             activity.adapter.setGroups(activity.items);
             for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
                 activity.listView.expandGroup(i);
             }

             break;
         }
         default:
             break;
	 }
    }
}
