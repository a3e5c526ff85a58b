/*
 * Fills the special templates queued in pendingItems on a background thread, fetching live
 * programs, live channels or history data by each template's tid. It then posts the surviving
 * entries to the container's handler as message 10. Entries dropped here are simply left out of
 * that list. Their templates keep their earlier data, and showList removes them later only if both
 * items and recommends are empty.
 */
package com.zalnera.androidphone.layout.template.container;

import android.os.Message;

import com.zalnera.androidphone.ui.live.LiveHelper;
import com.jalvatia.v4.stream.CoverInfo;
import com.jalvatia.v4.stream.LiveItem;
import com.jalvatia.v4.stream.ChannelInfo;

import java.util.ArrayList;

class ContainerLoadThread extends Thread {

	final TemplateContainerUtils utils;
	ContainerLoadThread(TemplateContainerUtils containerUtils){
		utils = containerUtils;
	}
	public void run() {

		if (utils.pendingItems == null) {
			return;
		}
		
		ArrayList<PendingTemplate> pending = new ArrayList<PendingTemplate>(utils.pendingItems);
		int n = pending.size();
		PendingTemplate item = null;
		ArrayList<PendingTemplate> removeItems = new ArrayList<PendingTemplate>();
		for (int i = 0; i < n; i++) {
			item = pending.get(i);
			
			if (item.template == null) {
				removeItems.add(item);
				continue;
			}			
			// The fetched lists are written into the same MoreItem objects that utils.templates
			// holds, because arrangeBanners stored those objects in each PendingTemplate.
			if (item.template.tid.equals("t_banner_1")) {
				// 加载直播节目
				ArrayList<com.jalvatia.v4.schedule.Program> programs = com.jalvatia.v4.api2.DataFacade.getInstance(utils.context).fetchPrograms();
				programs = LiveHelper.filterPrograms(utils.context, programs);
				// 取2个有效直播
				programs = utils.filterLiveItems(programs);// 判断直播状态，取前两个
				if (programs == null || programs.size() == 0) {
					removeItems.add(item);
					continue;
				}

				item.template.items = programs;
			} else if (item.template.tid.equals("t_soft_1")) {
				removeItems.add(item);
			}
			else if(item.template.tid.equals("t_liverecom_1")){
				
				// Live channels load only when utils.url equals one fixed app string; any other
				// URL drops the template.
				if("app://aph.pptv.com/v4/cate/live".equals(utils.url)){
					// 直播列表推荐频道
					ArrayList<LiveItem> programs = LiveHelper.loadLiveChannels(utils.context);
					if (programs == null || programs.isEmpty()) {
						removeItems.add(item);
						continue;
					}
					item.template.items = programs;
				}else{
					removeItems.add(item);
					continue;
				}
			}
			else if(item.template.tid.equals("t_vertical_2")){
				// equals is called on utils.url, so it must be non-null here. The template is kept
				// when either the recent list or the history list has entries, and each list is
				// stored only if it is non-empty.
				if(utils.url.equals("app://aph.pptv.com/v4/cate/viptv")){
					// 收藏追看频道
					ArrayList<CoverInfo> covers = com.jalvatia.v4.api2.DataFacade.getInstance(utils.context).fetchHistory();
					ArrayList<ChannelInfo> albums = com.jalvatia.v4.api2.DataFacade.getInstance(utils.context).fetchRecentList();
					if (albums == null || albums.size() == 0) {
						if(covers == null || covers.isEmpty()){
							removeItems.add(item);
							continue;
						}
					}
					if(albums != null && albums.size()!=0)
						item.template.items = albums;
					if(covers != null && covers.size()!=0)
						item.template.recommends = covers;

				}else{
					removeItems.add(item);
					continue;
				}
			}
		}
				
		for (int i = 0; i < removeItems.size(); i++) {
			pending.remove(removeItems.get(i));
		}
		Message msg = new Message();
		msg.obj = pending;
		  msg.what = 10;
		utils.handler.sendMessage(msg);		
		super.run();
	}
}
