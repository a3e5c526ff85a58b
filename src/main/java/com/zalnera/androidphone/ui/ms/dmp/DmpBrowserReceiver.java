/*
 * Turns download and DLNA broadcasts into changes on DmpBrowserActivity. Download notices refresh
 * the list or show a short toast. A device-connected notice checks that the browsed server is
 * still known. DMC events for the activity's uuid are parsed: browse answers for the current
 * object are filtered into fetchedItems and then handed to the handler as message 0, and container
 * changes start a new browse once an answer has arrived.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.ui.ms.dmc.DMSDevice;
import com.zalnera.dlna.DLNASdkDMSItemInfo;
import com.zalnera.dlna.DLNASdkService;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

class DmpBrowserReceiver extends BroadcastReceiver {
    final DmpBrowserActivity activity;

    DmpBrowserReceiver(DmpBrowserActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
      if (intent == null)
        return;
      String action = intent.getAction();
      if ("android.intent.action.DOWNLOAD_NOTIFY_PPTV".equals(action))
      {
    	  activity.refreshList();
      }
      else if ("android.intent.action.DOWNLOAD_FULL_PPTV".equals(action)){
		  Toast.makeText(context, R.string.download_full, 0).show();
	  }
	  else if ("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV".equals(action)){
		  Toast.makeText(context, R.string.download_notexsit, 0).show();
	  }
      
      if ("com.zalnera.androidphone.gnb.ui.ms.dmc.DMCUIReceiver.DMS_DEVICE_CONNECTED".equals(action))
      {
        // The connected list is re-read on every such broadcast; if the browsed server's uuid is
        // missing from it, message 3 makes the handler toast and finish.
        DMSDevice device = DMCUIReceiver.findDmsDevice(activity.uuid);
        if (device == null)
          activity.handler.sendEmptyMessage(3);
      }else if ("com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMC".equals(action))
      {
        int key = intent.getIntExtra("key", -1);
        Bundle bundle = intent.getBundleExtra("value");
        if (bundle == null)
          return;
        String uuid = bundle.getString("uuid");
        // Events carrying another server's uuid, or no uuid, are dropped.
        if (uuid == null || !uuid.equals(activity.uuid))
          return;
        if (key == 151)//ON_BROWSE
        {
          String currentobjectid = bundle.getString("objectid");
          // A reply for any object other than the one now shown is reported as message 2, and none
          // of its items are kept.
          if (currentobjectid == null || !currentobjectid.equals(activity.objectId))
          {
            activity.handler.sendEmptyMessage(2);
            return;
          }
          // Marks that an answer arrived, which arms the container-change branch below.
          activity.browsing = true;
          boolean success = bundle.getBoolean("success");
          AppLog.error("DLNASdk_app OnBrowse uuid=" + uuid + " objectid=" + currentobjectid + " success=" + success);
          if (success)
          {
            String fileJsonArray = bundle.getString("filelistjson");
            try
            {
              AppLog.error("DLNASdk_app ON_BROWSE json" + fileJsonArray);
              DLNASdkDMSItemInfo[] items = DLNASdkService.FileItemArrayFromJson(fileJsonArray);
              List<String> extList = Arrays.asList(DmpBrowserActivity.SUPPORTED_FORMATS);
              if (items != null)
                for (DLNASdkDMSItemInfo item : items)
                {
                  if (item == null)
                    continue;
                  AppLog.error("DLNASdk_app onbrowse currentobjid=" + item.objectId + " title=" + item.titleName);
                  // Only direct children of the browsed object count; directories are added
                  // without a format check.
                  if (currentobjectid.equals(item.parentObjectId))
                    if (item.isDirectory)
                    {
                    	
                      activity.fetchedItems.add(item);
                    }
                    else {
                      
                      // Null titles and URLs become "" so the extension lookups below never see
                      // null.
                      String title = item.titleName == null ? "" : item.titleName.toLowerCase();
                      String url = item.downloadUrl == null ? "" : item.downloadUrl.toLowerCase();
                      
                      // For a title "clip.MP4", lowercasing gives "clip.mp4", lastIndexOf returns
                      // 4 and substring(5) yields "mp4". With no dot, lastIndexOf is -1 and the
                      // whole string is compared.
                      int posdot = title.lastIndexOf(".");
                      String titleExt = title.substring(posdot + 1);
                      posdot = url.lastIndexOf(".");
                      String urlExt = url.substring(posdot + 1);
                      
                      // A file is kept when either its title or its URL ends in an extension from
                      // SUPPORTED_FORMATS.
                      if ((extList.contains(titleExt)) || (extList.contains(urlExt))) {
                        activity.fetchedItems.add(item);
                        
                      }
                    }
                }
            }
            catch (JSONException e)
            {
              AppLog.error("DLNASdk_app onbrowse JSONException=" + e.getMessage());
            }
          }
          // Sent even on failure or a JSONException, so the handler still dismisses the progress
          // dialog and shows the empty-result toast when nothing was collected.
          activity.handler.sendEmptyMessage(0);
        }
        else if (key == 145)//ON_CONTAINERCHANGED
        {
          String objectId = bundle.getString("objectid");
          // This branch reacts only after a browse answer set browsing. Clearing the flag makes
          // later change events wait for the next answer.
          if ((objectId != null) && (objectId.equals(activity.objectId)) && (activity.browsing))
          {
            AppLog.error("DLNASdk_app OnContatinerchanged uuid=" + uuid + " objectid=" + objectId);
            activity.browsing = false;
            activity.invalidateBrowseData(false);
          }
        }
      }
    }
}
