/*
 * Loads one page of category channels off the UI thread and reports the outcome to
 * CategoryListActivity's handler. run reads the activity's categoryId, pageIndex, filterParam and
 * filterBundle, builds the request parameters and fetches a PageChannelInfo through DataFacade. It
 * stores total and channels on this thread object, then posts a message whose obj is this thread,
 * so the handler can read those fields. The handler gets 5 for a non-empty list, 7 for an empty
 * list, and 6 for a zero categoryId or a fetch that threw, returned null or returned null
 * channels.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Bundle;
import android.os.Message;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.stream.PageChannelInfo;
import com.jalvatia.v4.stream.VideoInfo;

import java.util.ArrayList;

class CategoryChannelLoaderThread extends Thread {
   /**
    * Set by run before message 5 or 7 is sent; stays null when the fetch fails.
    */
   ArrayList<VideoInfo> channels;
   String label;
   final CategoryListActivity activity;
   int total;
   int type;

   public CategoryChannelLoaderThread(CategoryListActivity activity, int type) {
       super();
       this.activity = activity;
       this.type = type;
   }

   @Override
   public void run() {
       try {
           if (activity.categoryId == 0) {
               Message msg = activity.handler.obtainMessage();
               msg.what = 6;
               msg.obj = this;
               activity.handler.sendMessage(msg);
               return;
           }
           Bundle params = new Bundle();
           // Query-string filters go in first, so the fixed keys below replace any of the same
           // name, and filterBundle, added last with putAll, replaces all of them.
           CategoryTreeUtils.parseQueryIntoBundle(params, activity.filterParam);
           params.putString("c", "15");
           params.putString("s", "" + activity.pageIndex);
           params.putString("type", "" + activity.categoryId);
           params.putString("ver", "2");
           params.putString("virtual", "1");
           params.putAll(activity.filterBundle);
           // vt is added only for category ids 1 to 4, and after putAll, so for these ids it
           // replaces any vt from filterBundle; other ids send whatever filterBundle holds.
           if(activity.categoryId == 1 || activity.categoryId == 3) {
               params.putString("vt", "3,21");
           } else if(activity.categoryId == 2 || activity.categoryId == 4) {
               params.putString("vt", "21");
           }
           AppLog.error(params.toString());
           PageChannelInfo pageChannelInfo = null;
           // A failed fetch is only logged and leaves pageChannelInfo null, which falls through to
           // the failure message below.
           try {
               pageChannelInfo = DataFacade.getInstance(activity.getApplicationContext()).fetchPlatformData(params);
           }
           catch (Exception e) {
               AppLog.errorWithThrowable(e.toString(), e);
           }
           if (pageChannelInfo != null) {
               total = pageChannelInfo.getTotal();
               channels = pageChannelInfo.getChannels();
               if (channels != null) {
                   if (channels.isEmpty()) {
                       Message msg = activity.handler.obtainMessage();
                       msg.what = 7;
                       msg.obj = this;
                       activity.handler.sendMessage(msg);
                       return;
                   }
                   Message msg = new Message();
                   msg.what = 5;
                   msg.obj = this;
                   activity.handler.sendMessage(msg);
                   return;
               }
           }
           // Reached when the fetch threw, returned null or returned null channels.
           AppLog.error("download channel fail");
           Message msg = activity.handler.obtainMessage();
           msg.what = 6;
           msg.obj = this;
           activity.handler.sendMessage(msg);
       }
       catch (Exception e) {
           AppLog.errorWithThrowable(e.toString(), e);
       }
   }
}
