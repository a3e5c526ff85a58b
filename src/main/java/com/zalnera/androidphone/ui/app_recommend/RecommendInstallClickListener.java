package com.zalnera.androidphone.ui.app_recommend;

import android.content.Context;
import android.view.View;

import com.zalnera.androidphone.ui.download.provider.DownloadInfo;

class RecommendInstallClickListener implements View.OnClickListener {
      final AppRecommendActivity activity;
      final DownloadInfo task;
      final Context context;
      final com.jalvatia.v4.ar.c app;
      final int position;
      RecommendInstallClickListener(AppRecommendActivity activity,DownloadInfo task,Context context,com.jalvatia.v4.ar.c app,int position){
    	  this.activity = activity;
    	  this.task = task;
    	  this.context = context;
    	  this.app = app;
    	  this.position = position;
      }
      
	@Override
	public void onClick(View v) {

		// Only a missing task starts a download and reports the click; a task with control 3 is
		// sent "2", and any other task gets no call.
		if (task == null) {
			com.jalvatia.v4.cn.f request = new com.jalvatia.v4.cn.f().a(app).a(new AdapterRefreshCallback(this));
			com.jalvatia.v4.cn.a.a(context, request);

			com.jalvatia.v4.cn.a.a(context, "click", activity.appList.b(), app.c());
			final String reportUrl = com.jalvatia.v4.p.g.a(context, com.jalvatia.v4.p.g.d(), "aphone", activity.appList.b(), app.c());
			com.jalvatia.v4.p.g.h(reportUrl);
		} else if (task.control == 3) {
			com.jalvatia.v4.cn.a.a(context, task.id, "2");
		}
		// The task event is logged on every tap, even when no branch above made a call.
		com.jalvatia.v4.as.b.a(activity, "aps_install_cata1."+(position + 1), com.jalvatia.v4.as.k.task ,null);
	}
}
