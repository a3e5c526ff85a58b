package com.jalvatia.v4.monitor;

import android.app.Activity;

import cn.com.iresearch.mapptracker.IRMonitor;

import com.zalnera.android.util.AppConfig;
import com.zalnera.android.util.AppLog;

/**
 * 应用监测插件(IRMonitor)的封装
 */
public final class IrMonitorManager {
	/**
	 * The instance is created lazily on the first getInstance call, under the class lock.
	 */
	private static IrMonitorManager instance = null;
	private boolean initialized;

	private IrMonitorManager() {
	}

	public static IrMonitorManager getInstance() {
		if (null == instance) {
			synchronized (IrMonitorManager.class) {
				if (null == instance) {
					instance = new IrMonitorManager();
				}
			}
		}

		return instance;
	}

	/**
	 * 注册应用监测插件，仅在配置开启时注册一次；
	 * onResume和onPause需通过resumeTracking和pauseTracking调用；
	 */
	public void init(Activity activity) {
		// The config is read only until the first successful Init. After that, init does nothing
		// until reset() clears the flag.
		if (initialized == false) {
            try{
            	if(AppConfig.isIresearchEnabled(activity.getApplicationContext())){
    				if (initialized == false) {
    					IRMonitor.getInstance(activity).Init(
    							"YOUR_IRESEARCH_APP_KEY",
    							"",
    							true);
    					// This is set only after Init returns, so a throw leaves it false and the
    					// next init call tries again.
    					initialized = true;
    				}
    			}
            }catch(Throwable e){
            	// Throwable also covers Errors raised by the tracker, so none of them reach the
            	// caller.
            	AppLog.error("IR GOT ERROR:"+e);
            }
		}
	}

	public void reset() {
		initialized = false;
	}

	public void resumeTracking(Activity activity) {
        try{
		// Resume and pause are dropped until init has succeeded.
		if (initialized) {
			IRMonitor.getInstance(activity).onResume();
		}
        }catch(Throwable e){
        	AppLog.error("IR GOT ERROR:"+e);
        }
	}

	public void pauseTracking(Activity activity) {
        try{
		if (initialized) {
			IRMonitor.getInstance(activity).onPause();
		}
        }catch(Throwable e){
        	AppLog.error("IR GOT ERROR:"+e);
        }
	}
}
