/*
 * Turns a list of FileNode entries into folder and file rows, and tracks which positions are
 * checked, which nodes are selected, and a star-count offset that observers are told about.
 * toggleAt flips checkedStates and appliedStates together. toggleCheck, selectAll and refresh
 * change only checkedStates, and getView later reconciles each drawn row through updateSelection.
 * Both paths move scrollOffset by the star flag of the affected node through scrollBy, which
 * clamps the offset to the number of checked positions and reports a state code to every
 * OnIndexChangedListener. deleteSelected and downloadSelected pass selectedItems to
 * CloudFavoriteHelper with this adapter as listener, and onComplete updates CloudStarCache and the
 * offset from the returned records.
 */
package com.zalnera.androidphone.ui.cloud.remote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.CollectionUtils;
import com.zalnera.android.util.DateUtils2;
import com.zalnera.android.util.ListUtils;
import com.zalnera.android.util.MapUtils;
import com.zalnera.android.util.NumberUtils;
import com.zalnera.android.util.Startable;
import com.zalnera.android.util.StringUtils2;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.cloud.v2.CloudBaseActivity;
import com.zalnera.androidphone.ui.cloud.v2.CloudStarCache;
import com.jalvatia.v4.cloud.FileItem;
import com.jalvatia.v4.filetree.FileNode;
import com.jalvatia.v4.history2.CoverUrlBuilder;
import com.jalvatia.v4.history2.HistoryRecord;
import com.jalvatia.v4.stats2.DeviceReporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CloudFolderAdapter2 extends BaseAdapter implements OperationListener {
	private List<FileNode> videos;
	/**
	 * While false, updateSelection does nothing. toggleCheck, selectAll and refresh set it, and
	 * nothing here clears it.
	 */
	boolean needsRefresh;
	private List<OnIndexChangedListener> observers;
	/**
	 * Keyed by getEndByte, so two nodes sharing that value occupy one entry. Its values are what
	 * deleteSelected and downloadSelected send.
	 */
	private Map<Long, FileNode> selectedItems;
	/**
	 * Checked flag per list position. Every reader treats a missing key as unchecked, and
	 * countChecked counts the true values.
	 */
	private Map<Integer, Boolean> checkedStates;
	// The state each position last applied to selectedItems and the offset.
	private Map<Integer, Boolean> appliedStates;
	private int selectedPosition;
	private int pendingPosition;
	private Context context;
	private CloudFolderListener selectionListener;
	private List<FileNode> pendingItems;
	private CloudFolderMode viewMode;
	private Map<Long, HistoryRecord> fileInfoMap;
	private Map<Long, FileItem> picInfoMap;
	
	public CloudFolderAdapter2(Context context, List<FileNode> videos, CloudFolderListener selectionListener, CloudFolderMode viewMode) {
		selectedPosition = -1;
		pendingPosition = -1;
		this.videos = videos;
		this.context = context;
		this.selectionListener = selectionListener;
		observers = ListUtils.newArrayList();
		selectedItems = MapUtils.newHashMap();
		this.viewMode = viewMode;
		checkedStates = MapUtils.newHashMap();
		appliedStates = MapUtils.newHashMap();

		// Each starting position is unchecked, so countChecked starts at 0. A null list leaves the
		// map empty.
		int count = videos != null ? videos.size() : 0;
		for (int i = 0; i < count; i++) {
			checkedStates.put(i, false);
		}
	}
	
	/**
	 * Returns the negated star flag: -1 if the node is starred in CloudStarCache, otherwise 0. The
	 * offset therefore drops by one for each starred node that is unselected.
	 */
	private int unselect(FileNode f, ImageView b) {
		selectedItems.remove(f.getEndByte());
		int flag = - getSelectedFlag(f);
		b.setBackgroundResource(R.drawable.ic_video_unselected);
		return flag;
	}

	private void bindCheckbox(final int position, FolderViewHolder p, final FileNode f) {
		// Only a CloudBaseActivity context is handled; with any other context, choiceCover keeps
		// whatever visibility the recycled row had.
		if (context instanceof CloudBaseActivity) {
			boolean isEditing = ((CloudBaseActivity)context).isManaging();
			final ImageView b = p.choiceIcon;
			
			if (isEditing) {
				if (null != checkedStates.get(position) && checkedStates.get(position)) {
					b.setBackgroundResource(R.drawable.ic_video_selected);
				} else {
					b.setBackgroundResource(R.drawable.ic_video_unselected);
				}
				p.choiceCover.setVisibility(View.VISIBLE);
				// A new listener is attached on every bind, so a recycled row's overlay refers to
				// the position and node it now shows.
				p.choiceCover.setOnClickListener(new FolderClickListener(this, position, f, b));
			} else {
				p.choiceCover.setVisibility(View.GONE);
			}
		}
	}

	private void updateSelection(int position, FileNode f, ImageView b) {
		// A row is re-applied only when its stored state differs from the one it last applied, so
		// a change counts its star once however often the row is drawn.
		boolean checked = null != checkedStates.get(position) && checkedStates.get(position);
		// Map.put returns the previous value, and Boolean.TRUE.equals(null) is false, so a
		// position never applied counts as unchecked. The first draw of an unchecked row therefore
		// does nothing, while a checked row runs select once.
		if (needsRefresh && checked != Boolean.TRUE.equals(appliedStates.put(position, checked))) {
			scrollBy(applySelection(position, f, b));
		}
	}
	
	private void bindPlaceholder(FolderViewHolder p, FileNode f) {
	}
	
	private void bindWatchInfo(FolderViewHolder p, FileNode f, int pos) {
		if (viewMode != CloudFolderMode.HISTORY) {
			bindFileInfo(p, f, pos);
		} else {
			bindWatchProgress(p, f);
		}
	}

	/**
	 * Touches only positions 0 to size-1, and leaves scrollOffset and appliedStates unchanged.
	 */
	private void setAllChecked(boolean b) {
		int count = videos.size();
		for (int i = 0; i < count; i++) {
			checkedStates.put(i, b);
			if (videos.size() > i) {
				if (b) {
					selectedItems.put(videos.get(i).getEndByte(), videos.get(i));
				} else {
					selectedItems.remove(videos.get(i).getEndByte());
				}
			}
		}
	}
	
	/**
	 * A position at or past the map's size returns 0 and leaves the icon alone; with 5 entries,
	 * position 5 gives 0. Otherwise the stored flag picks select or unselect.
	 */
	private int applySelection(int position, FileNode f, ImageView b) {
		return checkedStates.size() <= position ? 0 : null != checkedStates.get(position)
				&& checkedStates.get(position) ? select(f, b) : unselect(f, b);
	}

	/**
	 * The unit by which scrollOffset moves: 1 if the node's SDK form is starred, else 0.
	 */
	private int getSelectedFlag(FileNode f) {
		return CloudStarCache.containsStar(f.toSdkItem()) ? 1 : 0;
	}

	private int select(FileNode f, ImageView b) {
		selectedItems.put(f.getEndByte(), f);
		int flag = getSelectedFlag(f);
		b.setBackgroundResource(R.drawable.ic_video_selected);
		return flag;
	}
	
	private String formatSize(int mbSize) {
		// The GB step divides by 1000, not 1024, and rounds to one decimal: 1536 becomes 1.536
		// before rounding. Exactly 1000 stays "1000MB".
		return mbSize > 1000 ? NumberUtils.roundDouble(mbSize * 1.0 / 1000, 1) + "GB" : mbSize + "MB";
	}
	
	private void bindSpacer(FolderViewHolder p, FileNode f) {
		
	}
	
	private void bindFileInfo(FolderViewHolder p, FileNode f, int pos) {
		p.infoText.setVisibility(View.VISIBLE);
		p.progressText.setVisibility(View.VISIBLE);
		long offset = f.getReadLength();
		long size = Math.abs(f.getSize());
		if (offset == 0) {
			p.progressText.setText("未观看");
		} else {
			p.progressText.setText(DateUtils2.formatMinutesSeconds(offset * 1000));
		}
		
		// The division runs before the cast, so the bytes become whole megabytes. For example,
		// 5,242,880 shows as "5MB". Math.abs shows a negative size as its magnitude.
		p.infoText.setText(formatSize((int) (size / (1024 * 1024))));
	}
	
	public void toggleCheck(int pos) {
		// An out-of-range position changes no state but still triggers a redraw. A missing key
		// counts as unchecked, so the first toggle checks it. The redraw lets updateSelection
		// apply the change and move the offset.
		if (pos >= 0 && pos < videos.size()) {
			if (null != checkedStates.get(pos)) {
				checkedStates.put(pos, !checkedStates.get(pos));
			} else {
				checkedStates.put(pos, true);
			}
			needsRefresh = true;
		}
		notifyDataSetChanged();
	}

	/**
	 * appliedStates is written along with checkedStates, so the next getView sees no difference
	 * and doesn't count this change a second time.
	 */
	private int toggleItem(int position, FileNode f, ImageView b) {
		if (null != checkedStates.get(position) && checkedStates.get(position)) {
			checkedStates.put(position, false);
			appliedStates.put(position, false);
			return unselect(f, b);
		} else {
			checkedStates.put(position, true);
			appliedStates.put(position, true);
			return select(f, b);
		}
	}

	final void toggleAt(int position, FileNode f, ImageView b) {
		scrollBy(toggleItem(position, f, b));
	}

	private int scrollOffset;

	/**
	 * Sends 3 when any checked position is a directory, leaving the offset unchanged. Otherwise
	 * the offset is clamped to the range 0 to countChecked and reported as 1 at 0, 0 at the top
	 * and 2 in between. With 3 checked and offset 1, +1 gives 2 (state 2), while +5 clamps to 3
	 * (state 0).
	 */
	private void scrollBy(int diff) {
		if (hasPlayableSelection()) {
			// a checked item is a folder
			notifyScrollState(3);
		} else {
			scrollOffset += diff;
			int state = -1;
			int count = countChecked();
			if (scrollOffset <= 0) {
				scrollOffset = 0;
				state = 1;
			} else if (scrollOffset >= count) {
				scrollOffset = count;
				state = 0;
			} else if (scrollOffset > 0 && scrollOffset < count) {
				state = 2;
			}
			notifyScrollState(state);
		}
	}

	public boolean hasPlayableSelection() {
		boolean disableAll = false;
		// Returns true at the first checked position whose node is a directory. When the map holds
		// more keys than the list, it returns false without scanning.
		if (checkedStates.size() <= videos.size()) {
			Iterator<Integer> it = checkedStates.keySet().iterator();
			while (it.hasNext()) {
				int k = it.next();
				if (null != checkedStates.get(k) && checkedStates.get(k)
						&& videos.get(k).isDir()) {
					// found
					disableAll = true;
					break;
				}
			}
		}
		return disableAll;
	}

	private void bindWatchProgress(FolderViewHolder p, FileNode f) {
		long readOffset = f.getReadOffset();
		long readLen = f.getReadLength();
		// Either value being zero hides both texts, which also keeps the division below from
		// dividing by zero.
		if (readOffset == 0 || readLen == 0) {
			p.infoText.setVisibility(View.GONE);
			p.progressText.setVisibility(View.GONE);
		} else {
			p.infoText.setVisibility(View.VISIBLE);
			p.progressText.setVisibility(View.VISIBLE);
			p.infoText.setText(DateUtils2.formatMinutesSeconds(f.getReadOffset() * 1000));
			// The rounded ratio is truncated to an int: readLen 30 over readOffset 120 gives 25%.
			int percent = (int) NumberUtils.roundDouble(readLen * 100.0 / readOffset, 2);
			p.progressText.setText("观看至" + percent + "%");
		}
	}

	private void bindOther(FolderViewHolder p, FileNode f) {
		
	}

	/**
	 * Doesn't redraw by itself; the rows pick up the change on the next notifyDataSetChanged.
	 */
	public void selectAll() {
		needsRefresh = true;
		setAllChecked(true);
	}

	private void deselectAll() {
		setAllChecked(false);
	}

	private void notifyScrollState(int state) {
		Iterator<OnIndexChangedListener> it = observers.iterator();
		while (it.hasNext()) {
			// countChecked is recomputed for each observer.
			it.next().onIndexChanged(state, countChecked());
		}
	}

	private int countChecked() {
		int sum = 0;
		Iterator<Boolean> i = checkedStates.values().iterator();
		while (i.hasNext()) {
			Boolean b = i.next();
			if (b) {
				sum++;
			}
		}
		return sum;
	}

	private Startable loadingListener;
	
	private void startLoading() {
		if (null != loadingListener) {
			loadingListener.start();
		}
	}
	
	private void stopLoading() {
		if (null != loadingListener) {
			loadingListener.stop();
		}
	}

	public void setLoadingListener(Startable loadingListener) {
		this.loadingListener = loadingListener;
	}

	public void addObserver(OnIndexChangedListener observer) {
		observers.add(observer);
	}
	
	public OnDoneListener callback;
	public void setCallback(OnDoneListener callback) {
		this.callback = callback;
	}


	/**
	 * Drops flags for positions past the new list's end. Lower positions keep their flags even if
	 * the nodes there changed, and new positions have no key and read as unchecked. selectedItems,
	 * appliedStates and scrollOffset stay as they were, and no redraw is triggered.
	 */
	public void setVideos(List<FileNode> videos) {
		this.videos = videos;
		int count = videos != null ? videos.size() : 0;
		Iterator<Integer> it = checkedStates.keySet().iterator();
		while (it.hasNext()) {
			if (it.next() >= count) {
				it.remove();
			}
		}
	}

	public void setFileInfo(Map<Long, HistoryRecord> fileInfo) {
		this.fileInfoMap = fileInfo;
	}

	
	public void resetPosition() {
		selectedPosition = -1;
	}

	public void removeObserver(OnIndexChangedListener observer) {
		observers.remove(observer);
	}

	/**
	 * The offset and the applied states are reset before checking every item, and needsRefresh
	 * makes each drawn row re-apply its selection once.
	 */
	public void refresh() {
		needsRefresh = true;
		scrollOffset = 0;
		appliedStates.clear();
		selectAll();
		notifyDataSetChanged();
	}

	public void clearSelection() {
		deselectAll();
		notifyDataSetChanged();
	}
	
	/**
	 * checkedStates keeps its flags, so rows still draw checked while the map that deleteSelected
	 * and downloadSelected use is empty.
	 */
	public void clearSelectedItems() {
		selectedItems.clear();
		scrollOffset = 0;
	}
	
	@Override
	public void onComplete(int operationType, List<HistoryRecord> records) {
		stopLoading();
		DeviceReporter.logDebug("devuser onLoadingConsumingListener done");
		if (CollectionUtils.isEmpty(records)) {
			return;
		}
		if (operationType == 0) {
			Iterator<HistoryRecord> it = records.iterator();
			while (it.hasNext()) {
				HistoryRecord f = it.next();
				CloudStarCache.addStar(f);
			}
			scrollBy(records.size());
		} else {
			Iterator<HistoryRecord> it = records.iterator();
			while (it.hasNext()) {
				HistoryRecord f = it.next();
				CloudStarCache.removeStar(f);
			}
			scrollBy( -records.size());
			if (null != callback) {
				callback.onDone();
			}
		}
	}
	
	@Override
	public void onFailure() {
		stopLoading();
	}
	
	public void initPending() {
		pendingItems = new ArrayList<FileNode>();
	}
	
	public void clearPendingFlags() {
		// Does nothing until initPending has run.
		if (null != pendingItems) {
			int count =pendingItems.size();
			for (int i = 0; i <count; i++) {
				pendingItems.get(i).setSelected(false);
			}
		}
	}
	
	public void deleteSelected() {
		// startLoading is paired with the stopLoading call in onComplete or onFailure, since this
		// adapter is passed as the listener.
		startLoading();
		new CloudFavoriteHelper(context).remove(selectedItems.values(), this);
	}


	public void downloadSelected() {
		startLoading();
		new CloudFavoriteHelper(context).add(selectedItems.values(), this);
	}
	
	
	@Override
	public int getCount() {
		return videos.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileNode fileInfo = videos.get(position);
		View view = null;
		// A null entry returns the recycled view as it is, which may be null, without binding
		// anything.
		if (fileInfo == null) return convertView;
		
		boolean isDir = fileInfo.isDir();
		
		FolderViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new FolderViewHolder(this);
			view = inflater.inflate(R.layout.item_cloud_folder, null);
			holder.root = view;
			holder.folderIcon = (ImageView) view.findViewById(R.id.item_file_folder_icon);
			holder.cover = (AsyncImageView) view.findViewById(R.id.item_file_icon);
			holder.choiceCover = view.findViewById(R.id.item_file_choice_cover);
			holder.choiceIcon = (ImageView) view.findViewById(R.id.item_file_choice);
			holder.title = (TextView) view.findViewById(R.id.txt);
			holder.selectIcon = (ImageView) view.findViewById(R.id.item_select_icon);
			holder.label = (TextView) view.findViewById(R.id.item_file_title_mask);
			holder.sizeText = (TextView) view.findViewById(R.id.item_file_size);
			holder.infoText = (TextView) view.findViewById(R.id.item_file_time_first);
			holder.progressText = (TextView) view.findViewById(R.id.item_file_time_second);
			
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (FolderViewHolder) view.getTag();
		}
		
		// A changed selection is re-applied before binding. bindCheckbox then sets the icon again,
		// but only while managing.
		updateSelection(position, fileInfo, holder.choiceIcon);
		bindPlaceholder(holder, fileInfo);
		if (isDir) {
			if (fileInfo.isHidden()) {
				holder.label.setVisibility(View.VISIBLE);
				holder.label.setText("文件夹(" + fileInfo.getOrder() + ")");
			} else {
				holder.label.setVisibility(View.GONE);
			}
			
			holder.sizeText.setVisibility(View.VISIBLE);
			// Same whole-megabyte conversion as bindFileInfo: the division runs before the cast.
			int mbSize = (int) (Math.abs(fileInfo.getSize()) / (1024 * 1024));
			String text = formatSize(mbSize);
			holder.sizeText.setText(text);
			holder.cover.setVisibility(View.GONE);
			holder.folderIcon.setVisibility(View.VISIBLE);
			holder.folderIcon.setBackgroundResource(R.drawable.ic_folder_icon); 
			holder.infoText.setVisibility(View.GONE);
			holder.progressText.setVisibility(View.GONE);
		} else {
			boolean isStar = CloudStarCache.containsStar(fileInfo.toSdkItem());
			if (fileInfo.isChecked()) {
				holder.label.setVisibility(View.VISIBLE);
				holder.label.setText("文件(" + fileInfo.getDepth() + ")");
			} else {

				holder.label.setVisibility(View.GONE);
			}
			bindWatchInfo(holder, fileInfo, position);
			holder.sizeText.setVisibility(View.GONE);
			holder.cover.setVisibility(View.VISIBLE);
			holder.folderIcon.setVisibility(View.GONE);
			holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);

			String remoteUrl = buildPosterUrl(fileInfo);
			// The cover comes from the checksum-based poster URL first, then from picInfoMap keyed
			// by getEndByte, and falls back to default_logo.
			if (null == remoteUrl || "".equals(remoteUrl)) {
				boolean loadPic = false;
				if (picInfoMap != null) {
					FileItem f = picInfoMap.get(fileInfo.getEndByte());
					if (f != null) {
						String url = CoverUrlBuilder.buildCoverUrl(f.getMd5(), f.getImgs(), f.getStatus());
						if (!StringUtils2.isEmpty(url)) {
							DeviceReporter.logDebug("devuser pos = " + position + " picUrl = " + url);
							loadPic = true;
							holder.cover.display(url);
						}
					}
				}
				if (!loadPic) {
					holder.cover.setImageResource(R.drawable.default_logo);
				}
			} else {
				holder.cover.display(remoteUrl);
			}

			bindOther(holder, fileInfo);
		}
		
		holder.title.setText(fileInfo.getName());
		bindSpacer(holder, fileInfo);
		bindCheckbox(position, holder, fileInfo);
		
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}
	
	/**
	 * Returns null unless the checksum has more than 4 characters and the priority is at least
	 * 200. The path is cp120, the first two checksum characters, the next two, the whole checksum,
	 * and then the first comma-separated part of getSourceUrl. For example, checksum "abcdef12"
	 * with source "p.jpg,q.jpg" ends in cp120/ab/cd/abcdef12/p.jpg.
	 */
	public String buildPosterUrl(FileNode f) {
		String md5 = f.getChecksum();
		if (StringUtils2.isEmpty(md5)) {
			return null;
		}
		if (md5.length() <= 4) {
			return null;
		}
		
		if (f.getPriority() >= 200) {
			String dir1 = md5.substring(0, 2);
			String dir2 = md5.substring(2, 4);
			StringBuilder sb = new StringBuilder();
			String picName = f.getSourceUrl().split(",")[0];
			if (picName != null) {
				sb.append("http://v.img.example/").append("cp120").append("/")
				.append(dir1).append("/").append(dir2).append("/").append(md5).append("/").append(picName);
				return sb.toString();
			}
			return null;
	
		} else {
			return null;
		}
		
	}

}
