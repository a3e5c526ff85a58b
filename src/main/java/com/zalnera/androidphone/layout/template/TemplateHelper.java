/*
 * Maps template type strings to integer indices and builds the matching BaseView for an index. It
 * also offers three string tests that sort types into known, special and normal groups.
 * createViewByName chains typeIndex into createView, so a type with no index, or an index with no
 * branch, yields null. The container uses the special and normal tests to decide which templates
 * get background loading and which are dropped when empty.
 */
package com.zalnera.androidphone.layout.template;

import android.content.Context;

import com.zalnera.android.util.AppLog;

/**
 * 模板辅助类
 *
 */
public class TemplateHelper {
	
	/**
	 * 视图和整数的映射表
	 * */
	public static int typeIndex(String type){
		// -1 is the not-found result, and createView turns it into a null view without logging.
		int r = -1;
		if(type==null || "".equals(type))return r;
		
		// Indices do not follow the order of the strings: t_slide_1 is 6 and t_liverecom_1 is 7.
		// createView has no branch for 6, so that index reaches its error log and null; the
		// container adapter builds slide rows as RecommendCover itself.
		if("t_horizontal_1".equals(type))r = 0;
		else if("t_vertical_1".equals(type))r = 1;
		else if("t_topic_1".equals(type))r = 2;
		else if("t_topic_2".equals(type))r = 3;
		else if("t_banner_1".equals(type))r = 4;
		else if("t_filter_1".equals(type))r = 5;
		else if("t_liverecom_1".equals(type))r = 7;
		else if("t_vertical_2".equals(type))r = 8;
		else if("t_slide_1".equals(type))r = 6;
		else if("t_horizontal_2".equals(type))r = 9;
		return r;
	}
	/**
	 * 根据整数创建视图
	 * */
	public static BaseView createView(Context context, int index){
		BaseView view = null;
		if( index == -1 ){
			view = null;
		}else if(index==0)
			view = new GridTemplate(context, 0, 0);
		else if(index==1)
			view = new GridTemplate(context, 2, 1);
		else if(index==2)
			view = new TopicTemplate(context, 0, 2);
		else if(index==3)
			view = new TopicTemplate(context, 1, 3);
		else if(index==4)
			view = new BannerTemplate(context, 4);
		else if(index==5)
			view = new CategoryFilterTemplate(context, 5);
		else if(index==7){
			view = new LiveRecomTemplate(context, 7);
		}else if(index==8)
			view = new VipTemplate(context, 8);
		else if(index==9)
			view = new GridTemplate(context, 1, 9);
		else{
			AppLog.error("template null");
			view = null;
		}
		return view;
	}
	/**
	 * 根据类型名称创建视图
	 * */
	public static BaseView createViewByName(Context context, String name){
		if(name==null)return null;
		int idx = typeIndex(name);
		BaseView v = createView(context, idx);
		return v;
	}
	/**
	 * 判断类型是否存在
	 * */
	public static boolean isKnownTemplate(String name){
		boolean r = "t_horizontal_1".equals(name)
				|| "t_vertical_1".equals(name)
				|| "t_topic_1".equals(name)
				|| "t_topic_2".equals(name)
				|| "t_banner_1".equals(name)
				|| "t_liverecom_1".equals(name)
				|| "t_vertical_2".equals(name)
				|| "t_slide_1".equals(name)
				|| "t_horizontal_2".equals(name)
				;
		return r;
	}
	/**
	 * 判断是否为特殊类型
	 * */
	public static boolean isSpecialTemplate(String name){
		boolean r = "t_banner_1".equals(name)
				|| "t_soft_1".equals(name)
				|| "t_liverecom_1".equals(name)
				|| "t_vertical_2".equals(name)
				;
		return r;
	}
	/**
	 * 判断是否为普通类型
	 * */
	public static boolean isNormalTemplate(String name){
		// A null name counts as normal, because every equals call on it returns false.
		boolean r = !isSpecialTemplate(name)
				&& !"t_tips_1".equals(name)
				;
		return r;
	}
}
