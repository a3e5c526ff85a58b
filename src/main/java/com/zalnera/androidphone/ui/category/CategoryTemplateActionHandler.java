/*
 * Handles taps inside the category list's template views. onDataSet takes a TabItem: type "0"
 * selects a filter by name, copies the filter template's params into the activity and refreshes,
 * and type "1" opens the tab URL in the category web page. onDataUpdated takes a VideoInfo and
 * uses its file name as the type: "0" opens the channel detail, and "1" opens the link URL. Filter
 * and page requests are ignored here.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.androidphone.layout.template.TemplateCallback;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.jalvatia.v4.stream.AdBase;
import com.jalvatia.v4.stream.TabItem;
import com.jalvatia.v4.stream.VideoInfo;

class CategoryTemplateActionHandler implements TemplateCallback {
   final CategoryListTemplateListener host;

   CategoryTemplateActionHandler(CategoryListTemplateListener host) {
       this.host = host;
   }

   /**
    * Only the vid is copied into a new VideoInfo for the detail extra; view_from is fixed at 2 and
    * showPlayer is passed on.
    */
   private void openDetail(Context context, VideoInfo video, int showPlayer) {
       if(video != null) {
           Intent intent = new Intent(context, ChannelDetailActivity.class);
           intent.putExtra("detail", new VideoInfo(video.getVid()));
           intent.putExtra("view_from", 2);
           intent.putExtra("show_player", showPlayer);
           context.startActivity(intent);
       }
   }

   @Override
   public void onDataSet(AdBase adBase) {
       // Anything other than a TabItem is ignored.
       if(adBase == null || !(adBase instanceof TabItem)) {
           return;
       }

       TabItem Tab = (TabItem)adBase;
       String type = Tab.getType();
       String url = Tab.getUrl();
       if(type != null) {
           if(type.equals("0")) {
               String name = Tab.getName();
               if(! TextUtils.isEmpty(name)) {
                   // Without a filter template, a name tap does nothing. The bundle is read after
                   // selectItemByName, so it holds the newly selected filter before the refresh is
                   // scheduled.
                   if(host.activity.filterTemplate != null) {
                       host.activity.filterTemplate.selectItemByName(name);

                       host.activity.filterBundle = host.activity.filterTemplate.getParams();
                       host.activity.scheduleRefresh();
                       host.activity.showListView();
                   }
               }
           } else if(type.equals("1") && url != null) {
               String title = Tab.getTitle();
               host.activity.openCategoryWeb(url, title);
           }

           return;
       }
   }

   @Override
   public void onDataUpdated(AdBase adBase) {
       if(adBase == null || !(adBase instanceof VideoInfo)) {
           return;
       }

       VideoInfo video = (VideoInfo)adBase;
       String type = video.getFileName();
       String url = video.getLinkUrl();
       // A null or empty file name does nothing, and type "1" also needs a non-empty link URL.
       if(!TextUtils.isEmpty(type)) {
           if(type.equals("0")) {
               // The detail screen gets showPlayer 2 from here.
               openDetail(host.activity, (VideoInfo)adBase, 2);
           } else if(video.getFileName().equals("1") && ! TextUtils.isEmpty(url)) {
               host.activity.openUrl(url);
           }

           return;
       }
   }

   @Override
   public void onFilterRequest(String filterParam, Bundle bundle, Object payload, boolean refreshNow) {}

   @Override
   public void onPageRequest(String filterParam, Bundle bundle) {}
}
