package com.zalnera.androidphone.ui.category;

import android.os.Bundle;
import android.view.View;

import com.zalnera.androidphone.layout.template.TemplateCallback;
import com.jalvatia.v4.stream.AdBase;

/**
 * Template callback that acts only on filter and page requests. Data events are ignored here.
 */
class CategoryTemplateCallback implements TemplateCallback {
   final CategoryListTemplateListener host;

   CategoryTemplateCallback(CategoryListTemplateListener host) {
       this.host = host;
   }

   @Override
   public void onDataSet(AdBase adBase) {}

   @Override
   public void onDataUpdated(AdBase adBase) {}

   @Override
   public void onFilterRequest(String filterParam, Bundle bundle, Object payload, boolean refreshNow) {
       // Both requests store the new filter and clear the saved position before the list reloads.
       host.activity.filterParam = filterParam;
       host.activity.position = null;
       host.activity.filterBundle = bundle;
       host.activity.emptyView.setVisibility(View.GONE);
       host.activity.progressView.setVisibility(View.GONE);
       // refreshNow shows the refresh view and refreshes the template at once. Otherwise the list view
       // shows and a refresh is scheduled.
       if(refreshNow) {
           host.activity.showRefreshView();
           host.activity.templateContainerUtils.refresh();
       } else {
           host.activity.showListView();
           host.activity.scheduleRefresh();
       }
   }

   @Override
   public void onPageRequest(String filterParam, Bundle bundle) {
       host.activity.filterParam = filterParam;
       host.activity.filterBundle = bundle;
       host.activity.emptyView.setVisibility(View.GONE);
       host.activity.progressView.setVisibility(View.GONE);
       host.activity.position = null;
       host.activity.showListView();
       host.activity.scheduleRefresh();
   }
}
