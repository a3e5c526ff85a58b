/*
 * Base layout for picking quality tabs, episode groups and download items for one ChannelData.
 * Subclasses inflate a layout, assign tabLayout, episodeContainer and badgeView, then call
 * initTabs and populateEpisodes. Tapping a download cell reaches handleDownloadClick through the
 * static onDownloadItemClick. That method either queues a new DownloadInfo built from videoInfo
 * and the item, cancels an existing task, or asks before deleting a finished cache. mode is
 * stamped onto every queued task. The cacheToast field and the badge count are shared between the
 * cancel path and updateBadge.
 */
package com.zalnera.androidphone.ui.download.series;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.DownloadConfig;
import com.zalnera.androidphone.ui.download.DownloadDialogs;
import com.zalnera.androidphone.ui.download.extend.DownloadClient;
import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.zalnera.androidphone.ui.download.provider.DownloadUtils;
import com.jalvatia.v4.db.SyncStore;
import com.jalvatia.v4.dialog.DialogFactory;
import com.jalvatia.v4.stream.AdGroup;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.videolist.VideoUtils;

import java.util.ArrayList;
import java.util.List;

public class BasePlaySelectView extends RelativeLayout {

	/**
	 * Copied into DownloadInfo.ft of each task queued by handleDownloadClick.
	 */
	protected int mode = 1;
	
	protected LayoutInflater inflater;
	
	protected LinearLayout tabLayout;
	protected LinearLayout episodeContainer;
	protected TextView badgeView;
	
	/**
	 * Tag for the tab at the same index; initTabs reads tagIds[i] for each label, so there must be
	 * at least as many entries as labels.
	 */
	protected int[] tagIds = new int[] {0,1,2};
	/**
	 * Episode group type that populateEpisodes should click on first; compared against
	 * AdGroup.type.
	 */
	protected int selectedId;
	
	/**
	 * Appended to, never cleared, by initTabs.
	 */
	protected List<String> labels = new ArrayList<String>();
	
	protected List<AdGroup> videoList;
	
	protected ChannelData videoInfo;
	
	public BasePlaySelectView(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * Builds one RadioButton per quality label, with a thin separator between neighbours, inside
	 * tabLayout.
	 */
	protected void initTabs() {
		
		labels.add(context.getString(R.string.type_vod_lc));
		labels.add(context.getString(R.string.type_vod_gq));
		labels.add(context.getString(R.string.type_vod_pp));
		
		tabLayout.removeAllViews();
		// 15 dp converted to pixels by hand; for example, at density 2.0 this gives 30 px.
		int padding = (int)(15 * getContext().getResources().getDisplayMetrics().density);
		for(int i = 0; i< labels.size(); i++){
			
			RadioButton textView = new RadioButton(getContext());
			textView.setTextSize(16);
			textView.setGravity(Gravity.CENTER);
			textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dipToPx(context, 20)));
			textView.setButtonDrawable(android.R.color.transparent);
			textView.setTextColor(getContext().getResources().getColorStateList(R.color.vod_head_text_selector));
			textView.setSingleLine();
			textView.setText(labels.get(i));
			// The first tab has no left padding, so its text lines up with the row's edge.
			if(i == 0)
				textView.setPadding(0, 0, padding, 0);
			else
				textView.setPadding(padding, 0, padding, 0);
            textView.setTag(tagIds[i]);
			
			textView.setOnCheckedChangeListener( checkListener );
			
			tabLayout.addView(textView);
			// Checked only after checkListener is attached, so the listener sees the second tab
			// becoming selected.
			if(i == 1)
			    textView.setChecked(true);
			
			// A 1 px wide, 16 dp tall divider follows every tab except the last.
			if(i != labels.size() - 1){
				View view = new View(getContext());
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(1, DisplayUtil.dipToPx(context, 16));
				layoutParams.topMargin = DisplayUtil.dipToPx(context, 2);
				layoutParams.bottomMargin = DisplayUtil.dipToPx(context, 2);
				
				view.setLayoutParams(layoutParams);
				view.setBackgroundColor(getContext().getResources().getColor( R.color.v2_collect_line_color));
				tabLayout.addView(view);
			}
				
		}
		
	}
	
	protected final CompoundButton.OnCheckedChangeListener checkListener = new SelectCheckListener(this);
	
	protected Context context;
	
	/**
	 * Gives the child at index the active background and red label and every other child the
	 * default look; an index outside 0..count-1 leaves all children in the default state.
	 */
	protected void selectItem(int index) {
		
		int count = episodeContainer.getChildCount();
		
		for(int i = 0 ;  i < count ; i++){
			
			View view = episodeContainer.getChildAt(i);
			if(i == index){
				view.setBackgroundResource(R.drawable.v3_play_solider_item_bg_activited);
				View iconText = view.findViewById(R.id.play_solider_item_node_sign);
				if(iconText != null){
					((TextView) iconText).setTextColor(context.getResources().getColor(R.color.new_red));
				}
					
			}
			else{
				view.setBackgroundResource(R.drawable.v3_play_solider_item_bg_default);
				View iconText = view.findViewById(R.id.play_solider_item_node_sign);
				if(iconText != null){
					((TextView) iconText).setTextColor(context.getResources().getColor(R.color.new_gray_80));
				}
			}
				
		}
		
	}
	
	/**
	 * Static entry point for the separate click-listener class, which cannot call the private
	 * handler directly.
	 */
	static void onDownloadItemClick(BasePlaySelectView view, AdItem item, BaseAdapter adapter){
		view.handleDownloadClick(item, adapter);
	}
	
	/**
	 * Does nothing for a null item or adapter. Remote items are looked up by resolveTime alone
	 * through hasPlaylink; other items through existsChannel by cache key and resolveTime. If no
	 * record is found, a task is queued. If one exists and its control value is not 3, the task is
	 * cancelled. If the value is 3, a delete confirmation is shown.
	 */
	private void handleDownloadClick(AdItem item, BaseAdapter adapter){
		if(null == item)
			return;

		if(null == adapter)
			return;

		DownloadClient downloadClient = DownloadClient.getInstance(getContext());
		
		if(item.isRemote()){
			if(!DownloadDbUtil.hasPlaylink(getContext(), item.resolveTime())){
				DownloadInfo downloadInfo = new DownloadInfo();
				
				ChannelData video = videoInfo;
				
				downloadInfo.appPackage = getContext().getPackageName();
				downloadInfo.channelVid = video.getVid();
				downloadInfo.channelName = video.getSubtitle();
				downloadInfo.playlinkId = item.resolveTime();
				downloadInfo.ft = mode;
				downloadInfo.title = SyncStore.resolveTitle(video, item);
				downloadInfo.channelImageUrl = video.getActors();
				downloadInfo.channelAct = video.getChannel();
				downloadInfo.channelMark = video.getScore();
				// Casting truncates a fractional ratio toward zero, for example 95.7 becomes 95.
				downloadInfo.channelDuration = (int) item.ratio;
				downloadInfo.videoTitle = item.getCode();
				downloadInfo.videoSlotUrl = item.sourceName;
				downloadInfo.videoUrl = video.url;
				// Groups of items mark the task with the "video/virtual" mime type and carry the
				// item's label, region and level. Single videos use "video/mp4".
				if(video.hasItems()){
					downloadInfo.mimeType = "video/virtual";
					downloadInfo.virtualWebUrl = item.label;
					downloadInfo.virtualRegion = item.region;
					// Concatenating with "" turns the numeric level into its string form, such as
					// 3 becoming "3".
					downloadInfo.virtualSiteId = "" + item.level;
					downloadInfo.channelType = video.getType();
				}else{
					downloadInfo.mimeType = "video/mp4";
					downloadInfo.channelType = video.getType();
				}
				
				// CacheAddCallback gets the client and adapter so the result of the add can be
				// reflected in the list.
				downloadClient.addTask(downloadInfo, new CacheAddCallback(this, downloadClient, adapter));
				
			}else{
				
				if(DownloadDbUtil.queryControl(getContext(), item.getCacheKey(), item.resolveTime()) != 3){
					// Any earlier toast is cancelled first, so repeated cancels show one toast
					// rather than a queue of them.
					if(null != cacheToast){
						cacheToast.cancel();
						cacheToast = null;
					}
					
					// The second argument is passed as true, and the record's id is looked up by
					// the same cache key and resolveTime.
					downloadClient.cancelTask(DownloadDbUtil.queryId(getContext(), item.getCacheKey(), item.resolveTime()), true);
					adapter.notifyDataSetChanged();
					cacheToast = DialogFactory.makeToast("已取消缓存", getContext());
					// Recounts stored videos after the cancel so the badge stays in step.
					updateBadge();
					
				}else{
					// Queries the control value again rather than reusing the first result.
					if(DownloadDbUtil.queryControl(getContext(), item.getCacheKey(), item.resolveTime()) == 3){
						DownloadDialogs.showConfirmDialog(getContext(), new DeleteCacheClickListener(this, item, adapter));
					}
				}
			}
		}else{
			
			// Same flow as the remote branch, but existence is checked per channel cache key as
			// well as resolveTime.
			if(!DownloadDbUtil.existsChannel(getContext(), item.getCacheKey(), item.resolveTime())){
				
				DownloadInfo downloadInfo = new DownloadInfo();
				
				ChannelData video = videoInfo;
				
				downloadInfo.appPackage = getContext().getPackageName();
				downloadInfo.channelVid = video.getVid();
				downloadInfo.channelName = video.getSubtitle();
				downloadInfo.playlinkId = item.resolveTime();
				downloadInfo.ft = mode;
				downloadInfo.title = SyncStore.resolveTitle(video, item);
				downloadInfo.channelImageUrl = video.getActors();
				downloadInfo.channelAct = video.getChannel();
				downloadInfo.channelMark = video.getScore();
				downloadInfo.channelDuration = (int) item.ratio;
				downloadInfo.videoTitle = item.getCode();
				downloadInfo.videoSlotUrl = item.sourceName;
				downloadInfo.videoUrl = video.url;
				if(video.hasItems()){
					downloadInfo.mimeType = "video/virtual";
					downloadInfo.virtualWebUrl = item.label;
					downloadInfo.virtualRegion = item.region;
					downloadInfo.virtualSiteId = "" + item.level;
					downloadInfo.channelType = video.getType();
				}else{
					downloadInfo.mimeType = "video/mp4";
					downloadInfo.channelType = video.getType();
				}
				
				downloadClient.addTask(downloadInfo, new CacheAddCallback(this, downloadClient, adapter));
				
			}else{
				
				if(DownloadDbUtil.queryControl(getContext(), item.getCacheKey(), item.resolveTime()) != 3){ // 已经在下载中
					if(null != cacheToast){
						cacheToast.cancel();
						cacheToast = null;
					}
					
					downloadClient.cancelTask(DownloadDbUtil.queryId(getContext(), item.getCacheKey(), item.resolveTime()), true);
					adapter.notifyDataSetChanged();
					cacheToast = DialogFactory.makeToast("已取消缓存", getContext());
					updateBadge();
				}else{
					if(DownloadDbUtil.queryControl(getContext(), item.getCacheKey(), item.resolveTime()) == 3){
						DownloadDialogs.showConfirmDialog(getContext(), new DeleteCacheClickListener(this, item, adapter));
					}
				}
			}
		}
	}
	
	/**
	 * Rebuilds the group row. It returns early if videoList is null or empty, or if there is no
	 * container. Each group becomes a 100 dp cell tagged with its list index and wired to
	 * listener. Cells whose type equals selectedId are clicked as they are added. If none match,
	 * the first cell is clicked so one is always selected.
	 */
	protected void populateEpisodes(OnClickListener listener) {
		
		
		if(videoList == null || videoList.size() <= 0)
			return;
		if(episodeContainer == null)
			return;
		
		episodeContainer.removeAllViews();
		
		// 10 dp used as the left margin of each cell; 5 dp below is the vertical padding.
		int dipToPx = (int)(10 * getContext().getResources().getDisplayMetrics().density);
		int pixels = (int)(5 * getContext().getResources().getDisplayMetrics().density);
		
		boolean exist = false;
		
		for(int i = 0; i< videoList.size(); i++){
			
			AdGroup ad = videoList.get(i);
			
			LinearLayout layout = (LinearLayout)inflater.inflate( R.layout.v3_download_play_solider_item_layout, null);
			
			
			Drawable drawable = VideoUtils.getTypeIcon(context, ad.type);
			layout.findViewById(R.id.play_solider_item_icon_text).setBackgroundDrawable(drawable);
			
			TextView iconText = (TextView)layout.findViewById(R.id.play_solider_item_node_sign);
			iconText.setText(ad.url);
			
			layout.setTag(i);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( DisplayUtil.dipToPx(context, 100), LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = dipToPx;
			layout.setLayoutParams(layoutParams);
			layout.setPadding(0, pixels, 0, pixels);
			
			layout.setGravity(Gravity.CENTER);
			layout.setOnClickListener( listener );
			
			episodeContainer.addView(layout);
			
			// performClick runs the listener at once, so with selectedId 2 and group types [1, 2]
			// the second cell is selected during the build.
			if(ad.type == selectedId) {
				layout.performClick();
				exist = true;
			}
			
		}
		
		if(!exist && episodeContainer.getChildCount() > 0 ){
			episodeContainer.getChildAt(0).performClick();
		}
	}
	
	/**
	 * Shows used and free space of the download directory. For example, total 32 GB and free 8 GB
	 * gives used 24 GB and progress 100*24/32 = 75. When the directory exists but total is 0,
	 * neither view is changed. When the directory cannot be ensured, both show the unavailable
	 * state.
	 */
	public void updateProgress(TextView textView, ProgressBar progressBar) {
		String path = DownloadConfig.getInstance(context).getStorageDirectory();
		if(DownloadUtils.ensureDirectory(path)){
			long total = DownloadUtils.getTotalBytes(context, path);
			long free = DownloadUtils.getAvailableBytes(context, path);
			long used = total - free;
			if(total > 0L){
				textView.setText(context.getString(R.string.storage_used_free, Formatter.formatFileSize(context, used), Formatter.formatFileSize(context, free)));
				// Multiplying by 100 before dividing keeps an integer percentage instead of
				// rounding to 0 first.
				progressBar.setProgress((int)(100L * used / total));
			}
		}else{
			progressBar.setProgress(0);
			textView.setText(R.string.storage_status_unavailable);
		}
	}
	
	/**
	 * Last cancel toast shown, held so the next cancel can dismiss it.
	 */
	Toast cacheToast;
	
	/**
	 * Hidden when the count is 0, but the text is still set, so it is current whenever it is shown
	 * again.
	 */
	public void updateBadge() {
		int count = getDownloadCount();
		
		if(count > 0 )
			badgeView.setVisibility(View.VISIBLE);
		else
			badgeView.setVisibility(View.GONE);
		badgeView.setText(""+count);
	}
	/**
	 * Overridable count behind the badge; by default the number of videos known to DownloadDbUtil.
	 */
	protected int getDownloadCount() {
		return DownloadDbUtil.countVideos(getContext());
	}
	
}
