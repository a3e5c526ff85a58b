/*
 * Renders a titled block of program rows: one header view followed by one row per Program in the
 * MoreItem passed to setData. setData casts the item and stores its program list and source. It
 * then calls buildViews to inflate the header and rows, and refreshData to fill them; refreshData
 * can later run again to update the same children without rebuilding them. bindStatus sets each
 * row's status badge by combining the live status computed from the program's times with the
 * reservation store, and attaches a reserve or cancel listener to match. openLiveDetail launches
 * LiveDetailActivity for a program and marks its reservation as played.
 */
package com.zalnera.androidphone.layout.template;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.DateUtils3;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;
import com.jalvatia.v4.model.MoreItem;
import com.jalvatia.v4.livestatus.LiveStatus;
import com.jalvatia.v4.db.LiveReserveStore;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.schedule.Program;
import com.jalvatia.v4.schedule.ProgramItem;
import com.jalvatia.v4.stream.AdBase;
import com.jalvatia.v4.stream.LiveInfo;

import java.util.ArrayList;
import java.util.Date;

public class BannerTemplate extends BaseView{

	/**
	 * Every instance stores this value in viewType, whatever type the constructor receives; the
	 * constructor argument only goes to BaseView.
	 */
	public static int defaultViewType = 1; 
	MoreItem dataSet;
	Context context;
	private int viewType = 0;
	/**
	 * Reservation store created per instance in the constructor; bindStatus reads it and
	 * openLiveDetail updates it.
	 */
	LiveReserveStore alarmStore = null;
	/**
	 * Programs backing the rows; child i + 1 of this layout displays items.get(i), because child 0
	 * is the header.
	 */
	private ArrayList<Program> items;
	
	public BannerTemplate(Context context, int viewType) {
		super(context, viewType);
		this.context = context;
		this.viewType = defaultViewType;
		alarmStore = new LiveReserveStore(context);
		this.setOrientation(LinearLayout.VERTICAL);
	}
	
	/**
	 * Sets the badge of one row from the program's status. containerView must be a row built by
	 * addItemViews, since its tag is cast to BannerViewHolder; a null view is ignored.
	 */
	final void bindStatus(View containerView, Program item) {
		if (containerView == null){
			return;
		}
		
		BannerViewHolder holder = (BannerViewHolder)containerView.getTag();
		TextView priceView = holder.priceView;
		String statusText = LiveStatus.computeStatus(item.startTime, item.endTime, "yyyy-MM-dd HH:mm:ss");
		// computeStatus leaves its numeric result in the static LiveStatus.liveStatus, so this
		// read has to directly follow that call.
		int liveStatus = LiveStatus.liveStatus;
		Boolean hasReserved = false;
		ProgramItem programItem = item.getProgramItem();
		if(programItem != null){
			hasReserved = alarmStore.hasReserve(programItem.channelId,item.startTime);
		}
		// A not-yet-started program with a stored reservation for its channel and start time is
		// shown as reserved: status 0 becomes 1 and the badge gets the reserved text, so case 1
		// attaches the cancel listener instead of the reserve one. Without a ProgramItem no
		// reservation is looked up.
		if (liveStatus == 0 && hasReserved) {
			statusText = "已预订";
			liveStatus = 1;
		}
		
		if (liveStatus == 8) { // 直播中
			// Only live rows get a row-level click listener here; for any other status this method
			// leaves the row's existing listener as it was.
			containerView.setOnClickListener(new BannerItemClickListener(this, item));
		}
		
		switch (liveStatus) {
		case 4:
			priceView.setVisibility(View.VISIBLE);
			priceView.setText(statusText);
			priceView.setTextColor(context.getResources().getColor(R.color.play_history_text));
			priceView.setBackgroundColor(context.getResources().getColor(R.color.home_tab_green));
			priceView.setOnClickListener(null);
			break;

		case 0: // 未开始
			// A program with a positive hideReserve keeps its layout space but shows no reserve
			// badge.
			if (item.hideReserve > 0) {
				priceView.setVisibility(View.INVISIBLE);
				break;
			}
			priceView.setVisibility(View.VISIBLE);
			priceView.setText(statusText);
			priceView.setTextColor(context.getResources().getColorStateList(R.color.live_alarm_text));
			priceView.setBackgroundResource(R.drawable.live_reserve);
			priceView.setOnClickListener(new LiveReserveClickListener(this, programItem, item, priceView, containerView));
			break;

		case 1: // 已预订
			if (item.hideReserve > 0) {
				priceView.setVisibility(View.INVISIBLE);
				break;
			}
			priceView.setVisibility(View.VISIBLE);
			priceView.setText(statusText);
			priceView.setTextColor(context.getResources().getColor(R.color.mine_active));
			priceView.setBackgroundResource(R.drawable.nontabicon_live_alarmed);
			priceView.setOnClickListener(new LiveCancelClickListener(this, programItem, item, priceView, containerView));
			break;

		case 8: // 直播中
			priceView.setVisibility(View.VISIBLE);
			priceView.setText(statusText);
			priceView.setTextColor(context.getResources().getColor(R.color.my_nav));
			priceView.setBackgroundResource(R.drawable.nontabicon_live_living);
			priceView.setOnClickListener(null);
			break;

		case 5:
			priceView.setVisibility(View.VISIBLE);
			priceView.setText(statusText);
			priceView.setTextColor(context.getResources().getColor(R.color.play_history_text));
			priceView.setBackgroundColor(context.getResources().getColor(R.color.home_tab_green));
			priceView.setOnClickListener(null);
			break;

		// Any other status leaves the badge exactly as an earlier bind left it.
		default:
			break;
		}
	}
	
	
	
	
	/**
	 * Does nothing when the program has no ProgramItem. Otherwise it opens the live detail screen
	 * for the item's channel id, parsed to a long, with the program title. If a reservation exists
	 * for that channel and start time, it then updates that reservation with the current time and
	 * flag 1 and records a live_alarm_play event.
	 */
	void openLiveDetail(Program program) {
		LiveInfo liveInfo = new LiveInfo();
		ProgramItem item = program.getProgramItem();
		if(item != null){
			
		
		liveInfo.setId(NumberUtil.parseLong(item.channelId));
		liveInfo.setTitle(program.title);
		Intent intent = new Intent(context,
				LiveDetailActivity.class);
		intent.putExtra("video", liveInfo);
		intent.putExtra("view_from", viewFrom);
		intent.putExtra("show_player", 1);
		intent.putExtra("cid", "100");
		
		context.startActivity(intent);
		if(alarmStore.getReserveId(item.channelId, program.startTime) > -1){
			alarmStore.updateReserve(item.channelId, program.startTime,(new Date()).getTime(),1);
			LoginUtils.recordUmengEventName(context, "live_alarm_play");
		}
		}
		
	}
	
	/**
	 * Adds child 0, the header whose BannerHolder tag refreshData reads. It is inflated without a
	 * parent, unlike the rows, and padded top and bottom from the banner gap dimensions.
	 */
	private void addHeaderView(){
		Resources res = this.context.getResources();
		LayoutInflater inflater = LayoutInflater.from(context);
		BannerHolder holder = new BannerHolder(this);
		View bannerView = inflater.inflate(R.layout.banner_header, null); 
		holder.titleView = (TextView) bannerView.findViewById(R.id.text_title);
		holder.iconView = (ImageView) bannerView.findViewById(R.id.arrow_right);
		int padding = res.getDimensionPixelSize(R.dimen.banner_gap_height);
		int paddingBottom = res.getDimensionPixelSize(R.dimen.banner_gap_height_bottom);
		bannerView.setPadding(0, padding, 0, paddingBottom);
		bannerView.setTag(holder);
		this.addView(bannerView);
	}
	
	/**
	 * Appends one row per program, in list order, each tagged with a BannerViewHolder. Inflating
	 * against this layout without attaching keeps each row's XML layout params.
	 */
	private void addItemViews(){
		if(this.items == null){
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		int len = items.size();
		for(int i = 0; i < len; i++){
			BannerViewHolder holder = new BannerViewHolder(this);
			View bannerItem = inflater.inflate(R.layout.banner_item, this,false); 
			holder.titleView = (TextView) bannerItem.findViewById(R.id.program_title);
			holder.subtitleView = (TextView) bannerItem.findViewById(R.id.text_title);
			holder.tagView = (TextView) bannerItem.findViewById(R.id.program_promo);
			holder.priceView = (TextView) bannerItem.findViewById(R.id.program_desc);
			bannerItem.setTag(holder);
			this.addView(bannerItem);
		}
	}
	
	/**
	 * Requires both dataSet and items. Each call appends another header and another set of rows,
	 * so setData builds the views once and refreshData updates them afterwards.
	 */
	public void buildViews() {
		if(this.items != null && this.dataSet != null){
			addHeaderView();
			addItemViews();
		}else{
			AppLog.error("data set null");
		}
	}

	@Override
	public void setData(AdBase item) {
		if(item == null){
			AppLog.error("data set error");
			return;
		}
		
		// The item must be a MoreItem whose list holds Programs; a null list stops here before any
		// view is built.
		dataSet = (MoreItem) item;
		items = (ArrayList<Program>) dataSet.list;
		if(items == null){
			AppLog.error("data set error");
			return;
		}
		this.source = dataSet.source;
		
		buildViews();
		// refreshData re-reads the same item and fills the views that were just built.
		refreshData(item);
	}


	/**
	 * Left empty here; the rows come from the MoreItem list given to setData.
	 */
	@Override
	public void setItems(ArrayList<? extends AdBase> items) {
		
	}
	

	/**
	 * Updates the existing children in place and needs the header at child 0, so it must run after
	 * buildViews has added views.
	 */
	@Override
	public void refreshData(AdBase item) {
		if(item == null){
			AppLog.error("data set error");
			return;
		}
		
		dataSet = (MoreItem) item;
		items = (ArrayList<Program>) dataSet.list;
		
		if(items != null){
			int len = this.getChildCount();
			BannerHolder holder = (BannerHolder) this.getChildAt(0).getTag();
			// The header shows only when the title is non-empty. Its arrow and click listener
			// appear only when link and linkType are both non-empty; otherwise the arrow is made
			// invisible, which still keeps its space.
			if(holder != null && dataSet.title != null && !"".equals(dataSet.title)){
				this.getChildAt(0).setVisibility(View.VISIBLE);
				holder.titleView.setText(dataSet.title);
				if(dataSet.link != null && !"".equals(dataSet.link) && dataSet.linkType != null && !"".equals(dataSet.linkType)){
					holder.iconView.setVisibility(View.VISIBLE);
					this.getChildAt(0).setOnClickListener(new BannerClickListener(this));
				}else{
					holder.iconView.setVisibility(View.INVISIBLE);// 隐藏右箭头
				}
			}else{
				this.getChildAt(0).setVisibility(View.GONE);
			}
			
			// Child i shows items.get(i - 1). If the list is now shorter than the rows built
			// earlier, the method returns and the remaining rows keep their old content.
			for(int i = 1; i < len; i++){
					int index = i-1;
					if(index >= this.items.size()) 
						return;
					Program program = this.items.get(index);
					
					View bannerItem = this.getChildAt(i);
					
					BannerViewHolder viewHolder = (BannerViewHolder) bannerItem.getTag();
					if(program == null){
						bannerItem.setVisibility(View.GONE);
					}else{
						bannerItem.setVisibility(View.VISIBLE);
						// Only the clock part of the start time is kept; for example, a time
						// ending 19:30:00 shows as 19:30.
						String times = DateUtils3.convertDateFormat(program.startTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
						viewHolder.titleView.setText(times);
						String title = program.title;
						
						try{
							// Splits the title at its first space: "News Evening Edition" gives
							// the subtitle "News" and the tag "Evening Edition". Without a space
							// the tag keeps its previous text. A null title throws here and is
							// only logged, and bindStatus still runs.
							int spaceIndex = title.indexOf(" ");
							if(spaceIndex > -1){
								viewHolder.subtitleView.setText(title.substring(0,spaceIndex));
								viewHolder.tagView.setText(title.substring(spaceIndex).trim());
							}else{
								viewHolder.subtitleView.setText(title);
							}
						}catch(Exception e){
							AppLog.error(e.toString());
						}
						bindStatus(bannerItem,program);
					}
			}
		}else{
			AppLog.error("data set error");
			return;
		}
		
	}
	
}
