/*
 * Main-thread handler that applies CategoryDataLoader results to the fragment. Message 0 puts the
 * carried list into the adapter and hides the retry view. Message 1 shows the retry view with
 * either a network-error or a generic-failure look. Every non-null message first hides the loading
 * view.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalvatia.v4.stream.AdBase;

import java.util.ArrayList;

/**
 * handler to render the category list
 */
class CategoryFragmentHandler extends Handler {

    final CategoryFragment activity;

    CategoryFragmentHandler(CategoryFragment fragment) {
        this.activity = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the host activity has started finishing are dropped.
        if (activity.activity.isFinishing())
            return;
        if (msg != null) {
            activity.loadingView.setVisibility(View.GONE);
            switch (msg.what) {
            case 0:
            	@SuppressWarnings("unchecked")
				ArrayList<AdBase> categoryVirtualList = (ArrayList<AdBase>) msg.obj;
            	activity.emptyView.setVisibility(View.GONE);
            	activity.adapter.setItems(categoryVirtualList);
            	activity.adapter.notifyDataSetChanged();
                break;
            case 1:
            	 // checkNetwork returning true means the network is up, so the failure is shown as
            	 // a retry error (type 1); otherwise it is shown as no network (type 0).
            	 if(activity.checkNetwork()){
            		  activity.updateRetryView(1);
                  }else{
                	  activity.updateRetryView(0);
                  }
            	break;
            }
           
        }
        super.handleMessage(msg);
    }
}
