/*
 * Main-thread receiver for FollowerListActivity. Messages 1 and 2 end a follow toggle: both close
 * the progress dialog and clear finished, 2 also shows a failure toast and 1 redraws the list. A
 * message whose what equals the activity's page carries a FriendListResult, which is appended and
 * then ends the refresh and load-more states.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.jalvatia.v4.friend.FriendListResult;
import com.zalnera.androidphone.R;

class FollowerListHandler extends Handler
{
  final FollowerListActivity activity;

  FollowerListHandler(FollowerListActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    if (msg.what == 2)
    {
      Toast.makeText(this.activity.getApplicationContext(), R.string.follow_failed, Toast.LENGTH_LONG).show();
      this.activity.progressDialog.dismiss();
      this.activity.finished = false;
    }
    else if (msg.what == 1)
    {
      this.activity.progressDialog.dismiss();
      this.activity.adapter.notifyDataSetChanged();
      this.activity.finished = false;
    }
    else if (msg.what == this.activity.page)
    {
      this.activity.pendingRequest = (FriendListResult) msg.obj;
      if ((this.activity.pendingRequest != null) && (this.activity.pendingRequest.users != null))
      {
        // An empty page turns pull-to-load off; a null result or null user list leaves it on so
        // another pull can retry.
        if (this.activity.pendingRequest.users.isEmpty())
        {
          this.activity.listView.setPullLoadEnable(false);
        }
        else
        {
          this.activity.users.addAll(this.activity.pendingRequest.users);
          this.activity.listView.setPullLoadEnable(true);
        }
        // The returned version id is kept on searchRequest for the next request, with null stored
        // as an empty string.
        this.activity.searchRequest.vid = this.activity.pendingRequest.versionId == null ? "" : this.activity.pendingRequest.versionId;
      }
      else
      {
        this.activity.listView.setPullLoadEnable(true);
      }
      this.activity.loadingMore = false;
      this.activity.adapter.notifyDataSetChanged();
      // The empty view is only ever made visible here, never hidden again.
      if (this.activity.users.isEmpty())
      {
        this.activity.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
      }
      this.activity.listView.onRefreshComplete();
      this.activity.listView.stopLoadMore();
    }
  }
}
