/*
 * Holds one analytics event's fields and serializes them into a compact key:value record. Callers
 * fill only the fields they need. Null strings and negative counters are left out, so each record
 * lists only what was set. buildQuery turns the fields into one comma-separated,
 * semicolon-terminated entry, which the tracker appends to its pending buffer.
 */
package com.jalvatia.v4.analytics;

import java.io.Serializable;
import java.net.URLEncoder;

public class BipParams implements Serializable{
	public String
	/**
	 * 页面参数
	 */

	//页面名称
	page,
	
	//触发事件 
	eventType,
	
	//根据具体情况填写 跳转的目标页面(直接URL),点击事件的任务	
	targetPage,
	
	//前一页的页面名称
	referrer, 
	
	//表示跟点击事件相关数据来源位置信息,点击移动/断点统计/跳转的原始界面。	
	location,

	/**
	 * 自定义参数
	 */

	//用户行为动作，数据上报来源信息是 移动/状态调查/拖拽
	action,
	
	//拖拽引用
	dragRef,
	
	//工程操作改用操作，列如：LOAD
	operation, 
	
	//内容类别（文章、相册、页面、节目），列如：单视频
	contentType, 
	
	//页面中定义的一些列字符或者数据名，列如：tab_top_guanzhu
	pageName,
	
	//具体的频道名称，主要针对视频栏目频道，列如：电影仓，热播区等
	channelName, 
	
	//页号（视频/图文）
	pageNum,
	
	//描述，用户行为动作来源描叙，列如：列表、大块、焦点
	description,
	
	//频道id
	channelId,
	
	//点播视频的id
	videoId,
	
	//广告id，当接触为广告时
	adId,
	
	//搜索关键词
	keyword,
	
	//视频集id
	episode, 
	
	//社交网络(分享的社交网络渠道，微信，QQ，易信，微博等）
	socialNetworks;
	
	//服务器加载端统计
	/*
	 * 播放进度第几次加载,播放中只传了一次时
	 */
	public int loadNum=-1;
	/*
	 * 播放时等待加载compression/redirect种
	 */
	public int loadCount=-1;
	
	public int loadCacheCount=-1;
	
	//切换切流过程等待的时间
	public int waitSwitchCount=-1;
	
	//回流源
	public int backTrafficFrom=-1;
	
	//回流到，比如从频道回流
	public int backTrafficTo=-1;
	
	/**
	 * Elapsed times are computed against the clock at call time, so the record carries durations,
	 * not timestamps. Example: startTime 5000 ms ago, timeStartTime 1200 ms ago, page "a b",
	 * eventType mv and action clk give t:5000,i:1200,p:a+b,e:mv,a:clk;
	 */
	public StringBuffer buildQuery(long timeStartTime,long startTime){
		StringBuffer sb = new StringBuffer();
		// When startTime is not positive, t is skipped and the record starts with a leading comma.
		if(startTime>0){
			sb.append("t"+":"+(System.currentTimeMillis()-startTime));
		}
		if(timeStartTime>0){
			sb.append(",i:"+(System.currentTimeMillis()-timeStartTime));
		}
		if(page!=null){
			String pageEn ="";
			// Only page, targetPage and referrer are URL-encoded; if encoding fails, the key is
			// still appended with an empty value.
			try {
				pageEn = URLEncoder.encode(page, "utf-8");
			} catch (Exception e) {
			}
			sb.append(",p:"+pageEn);
		}
		if(eventType!=null)
			sb.append(",e:"+eventType);
		if(targetPage!=null){
			String targetPageEn ="";
			try {
				targetPageEn = URLEncoder.encode(targetPage, "utf-8");
			} catch (Exception e) {
			}
		sb.append(",tp:"+targetPageEn);
		}
		if(referrer!=null){
			String pageEn ="";
			try {
				pageEn = URLEncoder.encode(referrer, "utf-8");
			} catch (Exception e) {
			}
			sb.append(",pr:"+pageEn);
		}
		if(location!=null)
			sb.append(",loc:"+location);
		if(action!=null)
			sb.append(",a:"+action);
		// dr is written only for drag records, that is, when action is exactly drg.
		if(dragRef!=null&&"drg".equals(action))
			sb.append(",dr:"+dragRef);
		if(operation!=null)
			sb.append(",op:"+operation);
		if(contentType!=null)
			sb.append(",ct:"+contentType);
		if(pageName!=null)
			sb.append(",pn:"+pageName);
		if(channelName!=null)
			sb.append(",cn:"+channelName);
		if(pageNum!=null)
			sb.append(",pgn:"+pageNum);
		if(description!=null)
			sb.append(",desc:"+description);
		if(channelId!=null)
			sb.append(",cid:"+channelId);
		if(videoId!=null)
			sb.append(",vvid:"+videoId);
		if(adId!=null)
			sb.append(",adid:"+adId);
		if(keyword!=null)
			sb.append(",k:"+keyword);
		if(episode!=null)
			sb.append(",epsd:"+episode);
		// Counters start at -1, so the default is left out but 0 is written.
		if(loadCount>=0)
			sb.append(",llc:"+""+loadCount);
		if(loadNum>=0)
			sb.append(",lln:"+""+loadNum);
		if(loadCacheCount>=0)
			sb.append(",lcl:"+""+loadCacheCount);
		if(waitSwitchCount>=0)
			sb.append(",wsc:"+""+waitSwitchCount);
		if(backTrafficFrom>=0)
			sb.append(",btrf:"+""+backTrafficFrom);
		if(backTrafficTo>=0)
			sb.append(",btrt:"+""+backTrafficTo);
		if(socialNetworks!=null)
			sb.append(",sns:"+socialNetworks);
		// The semicolon separates records once several are concatenated in the pending buffer.
		sb.append(";");
		return sb;
	}
}
