/*
 * Loads one page of 10 entries from the activity's shareTarget off the main thread. It then posts
 * itself to the activity's handler as what 0, so ShareAtHandler can read page. If the activity is
 * finishing or the thread is cancelled, it only clears loadTask.
 */
package com.zalnera.androidphone.ui.share;

import android.os.Message;

class ShareAtSearchThread extends Thread {

	public ShareAtPage page;
	final ShareAtActivity activity;
	private int pageIndex;
	private int sort;
	public ShareAtSearchThread(ShareAtActivity activity, int pageIndex, int sort)
	{
		super();
		this.activity = activity;
		this.pageIndex = pageIndex;
		this.sort = sort;
	}
	
	private boolean cancelled;
	
	public void run(){
		// pageIndex and sort are passed straight through, and page is set before the handler can
		// see this thread.
		this.page = this.activity.shareTarget.getPage(10, this.pageIndex, this.sort);
		if(this.activity.isFinishing()||cancelled){
			this.activity.loadTask = null;
		}else{
			Message msg = new Message();
			msg.what = 0;
			msg.obj = this;
			this.activity.handler.sendMessage(msg);
		}
	}
	
}
