/*
 * Share provider for Weixin. It holds one SDK api plus share parameters that callers fill in, and
 * each share method starts a new thread running one task that reads those fields back. Timeline
 * shares first check getApiSupportLevel and show a toast instead when it is not 1. Mode 2 switches
 * the label and icon; other modes use the defaults. Login, authentication, paging and search are
 * stubs that return 0 or null.
 */
package com.zalnera.androidphone.ui.share.weixin;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.share.PlatformAccount;
import com.zalnera.androidphone.ui.share.ShareAtPage;
import com.zalnera.androidphone.ui.share.ShareCodec;
import com.zalnera.androidphone.ui.share.ShareProvider;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeixinShareHandler extends ShareProvider {

	public IWXAPI api;
	
    public String title;
    public String subtitle;
    /**
     * getShareUrl converts primaryUrl when this is true and secondaryUrl otherwise; the chosen
     * text is parsed by NumberUtil.parseNumber.
     */
    public boolean usePrimaryUrl = true;
    public String primaryUrl = "";
    public String secondaryUrl;
    public String thumbUrl;
    
    Context shareContext;
    
    private int mode; 

    public WeixinShareHandler(Context context) {
    	super();
    	
        this.shareContext = context;
        prefs = context.getSharedPreferences("weixin_token", 0);
        this.context = context;
        
        api = WXAPIFactory.createWXAPI(this.shareContext, "WEIXIN_APP_ID_PLACEHOLDER",false);
        
        mode = 0;
    }
    
    public WeixinShareHandler(Context context, int mode){
    	this(context);
    	// The one-argument constructor runs first, so the mode set here overrides its default of
    	// 0.
    	this.mode = mode;
    }
    
    @Override
    public String getScheme() {
        return null;
    }

    @Override
    public String getContentId() {
        return (mode==2)? context.getString(R.string.share_weixin_exchannel) : context.getString(R.string.share_weixin_content);
    }

    @Override
    public int getAppId() {
        return (mode==2)? R.drawable.weixin_bullet_title : R.drawable.weixin_bullet;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getMaxLength() {
        return 140;
    }

	@Override
	public int login(String username, String password) {
		return 0;
	}

	@Override
	public int authenticate(String username, String password) {
		return 0;
	}

	/**
	 * Each share call runs its task on a new thread, keeping the network and SDK work off the
	 * caller. Fields such as title and thumbUrl must be set before the call, because the task
	 * reads them only when it runs.
	 */
	public void shareTextToSession(String text) {
		Thread thread = new Thread(new TextSessionTask(this,text));
		thread.start();
	}
	
	public void shareTextToTimeline(String text){
		// Both -1 and 0 lead to the toast. The toast is built on the calling thread, so this must
		// be called from a thread that has a Looper.
		if(getApiSupportLevel() == 1) {
			Thread t = new Thread(new TextTimelineTask(this,text));
    		t.start();
    	}else {
    		Toast.makeText(context, R.string.weixin_toast_notice, Toast.LENGTH_SHORT).show();
    	}
	}
	
	public void shareWebpageToSession(){
		Thread thread = new Thread(new WebpageSessionTask(this));
		thread.start();
	}
	
	public void shareWebpageToTimeline(){
		if(getApiSupportLevel() == 1) {
			Thread t = new Thread(new WebpageTimelineTask(this));
			t.start();
    	}else {
    		Toast.makeText(context, R.string.weixin_toast_notice, Toast.LENGTH_SHORT).show();
    	}
	}
	
	/**
	 * requestExtras must already hold the incoming request Bundle, because RespondMessageTask
	 * rebuilds the request from it.
	 */
	public void respondToRequest(){
		Thread thread = new Thread(new RespondMessageTask(this));
		thread.start();
	}
	
	public Bundle requestExtras;
	
	// 1: supported, -1: no API level reported, 0: API level too low
	public int getApiSupportLevel(){
		int support = api.getWXAppSupportAPI();
        // For example, a reported value at or above 0x21020001 gives 1, exactly 0 gives -1, and
        // any other lower value, negatives included, gives 0.
        if(support >= 0x21020001)
            return 1;
        if(support == 0)
            return -1;
        else
            return 0;
    }

	public String getShareUrl(){
		
		String url = null;
		if(usePrimaryUrl){
			url = ShareCodec.toPageName(NumberUtil.parseNumber(primaryUrl));
		}
		else{
			url = ShareCodec.toPageName(NumberUtil.parseNumber(secondaryUrl));
		}
		
		return url;
	}
	
	public int getMode(){
		return mode;
	}
	
	@Override
	public ShareAtPage getPage(int page, int userInfo, int property) {
		return null;
	}
    
    @Override
    public ShareAtPage searchPage(String query, int userInfo, int property, int page) {
        return null;
    }

	@Override
	public String getKey(PlatformAccount mAcct) {
		return null;
	}
}
