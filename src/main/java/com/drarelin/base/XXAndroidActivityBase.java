/*
 * Hosts the cocos2d-x game: it loads the native library, creates a GL surface with a stencil
 * buffer, and on create keeps the screen on and sets up XXAndroidDevice and then the ad manager.
 * initScreen lays a full-screen splash with a centered logo over the content. Its handler removes
 * the splash once a CLOSE_SPLASH_MSG_ID message arrives and the ad manager reports that cocos init
 * has finished. Payment, wall-ad, dialog, notification and download hooks are empty, and those
 * with a return value return false. The device id is cached under a lock and stored in the "mmpay"
 * preferences.
 */
package com.drarelin.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.zalnera.androidphone.R;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class XXAndroidActivityBase extends Cocos2dxActivity{
	
	private static String TAGNAME = "xiaoxianbase";

	static{
		// Runs once when the class loads, before any instance exists, so the native code is ready
		// for the cocos2d-x base.
		System.loadLibrary("cocos2dcpp");
	}
	
	/**
	 * Guards reads and writes of m_device_id in setDeviceID and getDeviceID.
	 */
	private Lock m_lock = new ReentrantLock();
	private String m_device_id = new String("");
	
	static Handler mHandler = null;
	/**
	 * Static, so the splash layout and its handler are shared by all instances; another initScreen
	 * call replaces both.
	 */
	static RelativeLayout m_ll = null;
	static int CLOSE_SPLASH_MSG_ID = 9801;
	private void initScreen(){
		m_ll = new RelativeLayout(this);
		ImageView view = new ImageView(this);
		view.setImageDrawable(getResources().getDrawable(R.drawable.bg));
		view.setScaleType(ScaleType.FIT_XY);
		RelativeLayout.LayoutParams layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		m_ll.addView(view,layout_params);
		
		ImageView logo_view = new ImageView(this);
		logo_view.setImageDrawable(getResources().getDrawable(R.drawable.logo));
		logo_view.setScaleType(ScaleType.FIT_CENTER);
		RelativeLayout.LayoutParams service_layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		service_layout_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		m_ll.addView(logo_view,service_layout_params);
		
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
	    		RelativeLayout.LayoutParams.MATCH_PARENT);
		addContentView(m_ll, params);
		
		mHandler = new Handler() {
            public void handleMessage(Message msg) {
            	// Messages with any other what code are ignored.
            	if(CLOSE_SPLASH_MSG_ID == msg.what){
            		if(AndroidAdManager.m_manager.mcocosInitFinished){
            			// removeAllViews empties the splash but leaves the empty container in the
            			// content view.
            			m_ll.removeAllViews();
            		}
            		else{
            			// Re-posts itself every 300 ms until cocos init finishes, so the splash
            			// stays visible until then.
            			mHandler.sendEmptyMessageDelayed(CLOSE_SPLASH_MSG_ID,300);
            		}
            	}
            }
		};
	}
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
	        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
	        // XXAndroidActivityBase should create stencil buffer
	        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
			Log.d(TAGNAME,"onCreateView");
	        return glSurfaceView;
	}
	
	public void InitMMPay(){
		//do nothing
	}
	public void InitMongoWallAd(String uid)
	{
		//do nothing
	}
	
	public void ShowMogoWallAd(int type)
	{
		//do nothing
	}

	public void MogoWallAdUpdateScore(){
		//do nothing
	}
	
	public Boolean need_delay_paymm()
	{
		return false;
	}
	
	public Boolean  MMPayOrder(XXPurchaseInfo pinfo){
		//do nothing
		return false;
	}
	
	protected void onCreate(Bundle savedInstanceState){
		Log.d(TAGNAME,"begin onCreate");
		super.onCreate(savedInstanceState);
		//不锁屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  
		XXAndroidDevice.init(this);
		
		// The ad manager gets this activity only after XXAndroidDevice has been set up with it.
		AndroidAdManager.getManager().initActivity(this);
	}
	
	//对话框		
	public void dismissProgressDialog() {
	}

	public void createNotify(String title,String content,int icon_id,int auto_cancel, int ntf_id){
	}
	
	
	public  boolean onGoDownFile(DownloadInfo dinfo)
	{
		//do nothing 
		return false;
	}
	
	public void onResume() {
		super.onResume();
		Log.d(TAGNAME,"onResume");
	}

	public void onPause() {
		super.onPause();
	}
    //确定 button click will call 
	public void cancel(View v) {
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) 
        {
         // Returning true consumes the back key, so back never closes the game; other keys go to
         // the base class.
         return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
	}
	void setDeviceID(String did){
		// The id is stored first with apply(), which writes asynchronously, and then cached in
		// memory.
		android.content.SharedPreferences.Editor ed =  getSharedPreferences("mmpay", MODE_PRIVATE).edit();
		ed.putString("deviceid", did);
		ed.apply();
		m_lock.lock();
		m_device_id = did;
		m_lock.unlock();
	}
	
	String getDeviceID(){
		Log.d(TAGNAME,"getDeviceID begin");
		m_lock.lock();
		String deviece_id = m_device_id;
		m_lock.unlock();
		
		Log.d(TAGNAME,"getDeviceID end");
		// An empty cache, such as after a restart, falls back to the stored "deviceid" and returns
		// "" if none was saved. The value read is not put back into the cache.
		if(deviece_id == null || deviece_id.length() == 0){
			Log.d(TAGNAME,"getDeviceID reenter");
			android.content.SharedPreferences sp = getSharedPreferences("mmpay", MODE_PRIVATE);
			deviece_id =  sp.getString("deviceid", "");
			Log.d(TAGNAME,"getDeviceID re end");
		}
		Log.d(TAGNAME,"getDeviceID finish get="+deviece_id);
		return deviece_id;
	}
	private  static int ADDCOIN = 100;
	
	public void SetMMPayParaInfo(String appid,String secret){
		if(appid !=null && appid.length()>=1 && secret != null && secret.length() >=1){
			android.content.SharedPreferences.Editor ed =  getSharedPreferences("mmpay", MODE_PRIVATE).edit();
			ed.putString("appid", appid);
			ed.putString("secret", secret);
		}
	}

	public static int m_icon_id = 0;
	@Override
	protected void onDestroy(){
		// The ad manager is told before teardown, and System.exit then ends the whole process.
		AndroidAdManager.m_manager.appExist();
		super.onDestroy();
		System.exit(0);
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
}
