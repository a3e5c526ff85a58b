/*
 * Builds layouts for ad views. One method adds a wrap-content container to a given parent; the
 * other makes parameters that center an ad horizontally and pin it to the parent's bottom. When no
 * show direction is set, that bottom margin comes from the ad's y position.
 */
package com.drarelin.base;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class XXAdCreater {
	
	
	static String TAGNAME = "XXAdCreater";
	public static RelativeLayout createContainerLayout(Activity actv,BaseADInfo ai,RelativeLayout parent)
	{
		RelativeLayout lp = new RelativeLayout(actv);
		parent.addView(lp,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
		return lp;
	}
	
	static RelativeLayout.LayoutParams createLayoutParams(BaseADInfo binfo,int adwidth)
	{
	    RelativeLayout.LayoutParams concordant_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
	    		ViewGroup.LayoutParams.WRAP_CONTENT);
	    //设置横向居中
	    int  left_pos = 0;
	    // Example: a screen 360 dp wide and an ad 320 dp wide give (360-320)/2 = 20 dp, which is
	    // converted to px below. A width of 0 leaves the left margin at 0.
	    if(adwidth != 0){
	    	//set ad x postion
	    	int result = (XXAndroidDevice.px2dip(XXAndroidDevice.getScreenWidth()) - adwidth)/2;
	    	// An ad wider than the screen gives a negative result, which is dropped so the margin
	    	// stays 0.
	    	if(result >= 0){
	    		left_pos = result;
	    	}
	    	Log.e("GuomobLog","位置修正 postion reset t1="+XXAndroidDevice.px2dip(XXAndroidDevice.getScreenWidth())
	    			+",t2="+XXAndroidDevice.getScreenWidth()+",left_pos="+left_pos);
	    	left_pos = XXAndroidDevice.dip2px(left_pos);
	    	Log.e("GuomobLog","位置修正2 postion reset t1="+XXAndroidDevice.px2dip(XXAndroidDevice.getScreenWidth())
	    			+",t2="+XXAndroidDevice.getScreenWidth()+",left_pos="+left_pos);
	    }
	    concordant_params.leftMargin = left_pos;
	    if(binfo.m_ad_show_direction == BaseADInfo.AD_DIRECTION_NONE){
		    //设置底部边距
		    double btm = binfo.m_ad_y - XXAndroidDevice.getAdHeight(binfo.m_ad_show_type);
		    Log.d(TAGNAME,"startAdAtPosition =%f "+XXAndroidDevice.getScreenHeight()+",ady="+binfo.m_ad_y+",getAdHeight="+
		    		XXAndroidDevice.getAdHeight(binfo.m_ad_show_type) + ",bttom="+btm);
		    
		    concordant_params.bottomMargin = (int)(btm);
		    concordant_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		    Log.i(TAGNAME,"设置位置 createLayoutParams");
	    }else{
		    // Any other direction sets only the bottom rule, with no bottom margin.
		    concordant_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		    Log.i(TAGNAME,"设置位置 createLayoutParams 底部");
	    }
	    return concordant_params;
	}
}
