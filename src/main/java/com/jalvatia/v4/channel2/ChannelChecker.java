package com.jalvatia.v4.channel2;

import android.content.Context;

import com.zalnera.android.util.AppConfig;

/**
 * 判断当前应用的AB测试分组是否为"b"；
 */
public class ChannelChecker{

public static final boolean isTargetChannel(Context context){
	boolean result=false;
	String abtest = AppConfig.getVasAbtest(context);
	// A null setting counts as not in group "b". Case is ignored.
	if(abtest!=null && abtest.equalsIgnoreCase("b")){
		result =true;
	}
	return result;
}	
}
