/*
 * Drives a pull-to-refresh list of channel templates. attach stores the listener, builds the list
 * and adapter in initView, and calls refresh; handler message 5 later hands the loaded MoreItem
 * list to onDataLoaded. Each item becomes a footer, a filter view, a tips callback or an entry in
 * templates. arrangeBanners then trims the banners and queues special templates for
 * ContainerLoadThread, whose message 10 leads to showList, which feeds TemplateContainerAdapter
 * and gives the list to the listener. The context must be an Activity, because several methods
 * cast it.
 */
package com.zalnera.androidphone.layout.template.container;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.zalnera.android.util.AppConfig;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.layout.template.BaseView;
import com.zalnera.androidphone.layout.template.TemplateHelper;
import com.zalnera.androidphone.ui.recommend.RecommendApp;
import com.zalnera.androidphone.ui.recommend.RecommendCover;
import com.zalnera.androidphone.utils.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 模板容器辅助类
 * 
 */
public class TemplateContainerUtils {

	Context context;
	String url;
	PullToRefreshListView listView;
	TemplateContainerAdapter adapter;
	TemplateContainerListener listener;
	private LayoutInflater inflater;
	/**
	 * Non-null while a load runs; refresh does nothing until ContainerHandler sets this back to
	 * null.
	 */
	TemplateLoadThread loadTask;
	private final int maxItems = 10;

	int channelId;
	private Thread refreshThread;
	private BaseView filterView;
	private View headerView;
	/**
	 * Headers and footers currently added to listView, kept so ContainerHandler can detach them
	 * before a reload.
	 */
	ArrayList<View> headerViews = new ArrayList<View>();
	ArrayList<View> footerViews = new ArrayList<View>();
	boolean loading = false;
	/**
	 * Special templates waiting for background data, each with its index in templates;
	 * arrangeBanners rebuilds the list.
	 */
	ArrayList<PendingTemplate> pendingItems;
	boolean stopped = false;
	/**
	 * The no-argument Handler constructor binds to the looper of the creating thread, so this
	 * object must be built on a thread that has one.
	 */
	final Handler handler = new ContainerHandler(this);

	public TemplateContainerUtils(Context context, String url, int channelId) {
		this.channelId = channelId;
		this.headerView = null;
		this.context = context;
		this.url = url;
	}

	/**
	 * 取直播子项中的状态为"直播中"或"预订"的前两条.
	 * 
	 * @param livePrograms
	 */
	ArrayList<com.jalvatia.v4.schedule.Program> filterLiveItems(ArrayList<com.jalvatia.v4.schedule.Program> livePrograms) {
		// Returns null for null input. Otherwise it returns a new list of at most two programs
		// whose computed status equals one of the two escaped status strings. For example, matches
		// at indices 1, 2 and 4 give indices 1 and 2, and the loop stops there.
		ArrayList<com.jalvatia.v4.schedule.Program> result = null;
		if (livePrograms != null) {
			result = new ArrayList<com.jalvatia.v4.schedule.Program>();
			String liveStatus = null;
			int size = livePrograms.size();
			com.jalvatia.v4.schedule.Program pro = null;
			for (int i = 0; i < size; i++) {
				pro = livePrograms.get(i);
				liveStatus = com.jalvatia.v4.livestatus.LiveStatus.computeStatus(pro.startTime,
						pro.endTime, "yyyy-MM-dd HH:mm:ss");

				if (liveStatus.equals("\u76f4\u64ad\u4e2d")
						|| liveStatus.equals("\u9884\u8ba2")) {
					result.add(pro);
				}

				if (result.size() >= 2) {
					break;
				}
			}
		}
		return result;
	}

	// 没有子项的模版进行过滤
	private boolean isValidItem(com.jalvatia.v4.model.MoreItem item) {
		// Normal templates without items are rejected, while special ones and t_tips_1 pass even
		// when empty: an empty t_horizontal_1 is dropped, an empty t_banner_1 is kept.
		boolean result = (item != null)
				&& !(TemplateHelper.isNormalTemplate(item.tid)
						&& (item.items == null || item.items.size() == 0));

		return result;
	}

	// 从templates中删除延迟加载后仍然为空的模板项
	private void removeEmptyItems() {
		if (templates == null)
			return;

		// Matches are collected first and removed afterwards, so indices do not shift during the
		// scan. A template counts as empty only when both items and recommends are null or empty.
		int count = templates.size();
		ArrayList<com.jalvatia.v4.model.MoreItem> itemsToRemove = new ArrayList<com.jalvatia.v4.model.MoreItem>();
		for (int i = 0; i < count; i++) {
			com.jalvatia.v4.model.MoreItem item = templates.get(i);
			if ((item.items == null || item.items.size() == 0)
					&& (item.recommends == null || item.recommends.size() == 0)) {
				itemsToRemove.add(item);
			}
		}

		int counts = itemsToRemove.size();
		for (int i = 0; i < counts; i++) {
			templates.remove(itemsToRemove.get(i));
		}
	}

	/**
	 * 数据加载完毕
	 * 
	 * @param items
	 *            模板数据
	 * */
	final void onDataLoaded(ArrayList<com.jalvatia.v4.model.MoreItem> items) {
		if (items == null) {// 没有数据，直接提示无数据
			if (listener != null) {
				listener.onStateChanged(9);
			}
			return;
		}
		int count = items.size();
		// Previous templates and pending entries are discarded here. Headers and footers are left
		// alone, because ContainerHandler detaches them before this call.
		if (templates != null)
			templates.clear();
		if (pendingItems != null)
			pendingItems.clear();
		for (int i = 0; i < count; i++) {
			com.jalvatia.v4.model.MoreItem item = items.get(i);
			if (!isValidItem(item))
				continue;

			if ("t_soft_1".equals(item.tid)) {
				// The footer is added only when AppConfig allows it; t_soft_1 never enters
				// templates.
				if (AppConfig.isCldctrlSoftShow(context)) {
					RecommendApp appLayout = new RecommendApp(context);
					footerViews.add(appLayout);
					appLayout.setChannelInfo(item);
					listView.addFooterView(appLayout, null, false);
				}
			} else if ("t_filter_1".equals(item.tid)) {
				// 分类筛选请求
				filterView = TemplateHelper.createView(context, 5);
				filterView.setLabel(url);
				filterView.setItems(item.items);

				if (listener != null) {
					listener.onItemReady(filterView, item.tid);
				}
			} else if ("t_tips_1".equals(item.tid)) {
				if (listener != null) {
					listener.onTemplateReady(item, item.tid);
				}
			} else if (TemplateHelper.isKnownTemplate(item.tid)) {
				templates.add(item);
			}
		}

		// Runs even when no template was kept, so showList still hands the list to the listener.
		arrangeBanners();
	}

	/**
	 * 后台加载
	 * */
	private void startBackgroundLoad() {
		// An earlier thread is only dereferenced, not stopped, so it can still finish and post its
		// own message 10.
		if (refreshThread != null) {
			refreshThread = null;
		}
		refreshThread = new ContainerLoadThread(this);
		refreshThread.start();
	}

	private void arrangeBanners() {
		int n = templates.size();
		com.jalvatia.v4.model.MoreItem banner = null, mi = null;
		// The first t_banner_1 only sets this flag, and every later one is removed: banners at 0,
		// 3 and 5 leave only the one at 0.
		boolean first = false;
		ArrayList<com.jalvatia.v4.model.MoreItem> bannerItems = new ArrayList<com.jalvatia.v4.model.MoreItem>();
		// 只保留第一个banner模板
		for (int i = 0; i < n; i++) {

			mi = templates.get(i);
			if (mi == null || !"t_banner_1".equals(mi.tid))
				continue;

			if (first) {
				banner = mi;
				bannerItems.add(banner);
			}
			if (!first)
				first = true;
		}
		int bannerSize = bannerItems.size();

		for (int i = 0; i < bannerSize; i++) {
			templates.remove(bannerItems.get(i));
		}

		// 先把要延迟加载的项全部找到，一一放入pendingItems.然后执行一次后台加载，加载所有项的数据
		int num = templates.size();
		// Positions are taken after banner removal. ContainerHandler skips any position that no
		// longer fits templates when message 10 arrives.
		pendingItems = new ArrayList<PendingTemplate>();
		for (int i = 0; i < num; i++) {
			PendingTemplate pending = new PendingTemplate(this);
			mi = templates.get(i);

			if (mi == null || !TemplateHelper.isSpecialTemplate(mi.tid))
				continue;

			pending.position = i;
			pending.template = mi;
			pendingItems.add(pending);
		}
		// With nothing to load, the list is shown at once; otherwise showList runs from handler
		// message 10.
		if (pendingItems.size() == 0) {

			showList();
		} else {

			startBackgroundLoad();
		}
	}

	public void notifyDataChanged() {
		// Has no effect until attach has created both the list and the adapter.
		if (null != listView && null != adapter)
			adapter.notifyDataSetChanged();
	}

	ArrayList<com.jalvatia.v4.model.MoreItem> templates = new ArrayList<com.jalvatia.v4.model.MoreItem>();

	private boolean isAllEmpty() {
		return templates.size() <= 0 && footerViews.size() <= 0
				&& headerViews.size() <= 0;
	}

	/**
	 * 请求处理
	 * */
	final void onRefreshResult() {
		// While loading is set, only a wait toast is shown. The flag is cleared at the end in
		// every case.
		if (loading) {
			Toast.makeText(context, R.string.template_loading_wait,
					1000).show();
		} else if (!stopped) {// 当前是否被停
			int state = -1;
			// With a network connection, the header and adapter are attached and state 9 is
			// reported; without one, state 7 is reported. onListReady is called without a null
			// check, so the listener must be set.
			if (AppHelper.getInstance().checkNetwork(context)) {
				if (headerView != null) {
					headerViews.add(headerView);
					listView.addHeaderView(headerView);
				}
				listView.setAdapter(adapter);
				// A View can have only one parent, so listView is detached from its inflated root
				// before the listener places it.
				if (listView.getParent() != null) {
					((ViewGroup) listView.getParent()).removeView(listView);
				}
				listener.onListReady(listView);
				state = 9;
			} else {
				state = 7;
			}
			if (listener != null) {
				listener.onStateChanged(state);
			}
		}
		loading = false;
	}

	/**
	 * 显示列表数据
	 * */
	final void showList() {
		removeEmptyItems();
		if (!isAllEmpty()) {
			adapter.setItems(templates);
		} else if(!stopped && headerView != null){
			// The header is added only when there is no other content; the adapter is then
			// emptied.
			headerViews.add(headerView);
			listView.addHeaderView(headerView);
			adapter.items.clear();
		}
		// setAdapter comes after setItems, so ListView reads the view type count of the rebuilt
		// layout.
		listView.setAdapter(adapter);
		if (listView.getParent() != null) {
			((ViewGroup) listView.getParent()).removeView(listView);
		}
		listener.onListReady(listView);
		loading = false;
	}

	/**
	 * 初始化
	 * */
	private void initView() {
		inflater = ((Activity) context).getLayoutInflater();
		View root = inflater.inflate(R.layout.template_container, null);
		listView = (PullToRefreshListView) root
				.findViewById(R.id.channel_listview);
		listView.setPullRefreshEnable(true);
		// Only pull-down is enabled, and PullRefreshListener ignores pull-up.
		listView.setPullLoadEnable(false);
		listView.setPullListener(new PullRefreshListener(this));
		listView.setFooterDividersEnabled(false);
		listView.setOnScrollListener(new ContainerScrollListener(this));
		adapter = new TemplateContainerAdapter(this, context);
		if (listView.getParent() != null) {
			((ViewGroup) listView.getParent()).removeView(listView);
		}
	}

	/**
	 * 刷新
	 * */
	public final void refresh() {
		// Does nothing while a load runs. Templates and pending entries are cleared before the new
		// load thread starts.
		if (loadTask == null) {
			if (templates != null)
				templates.clear();
			if (pendingItems != null)
				pendingItems.clear();

			loadTask = new TemplateLoadThread(this, context);
			loadTask.start();
		}
	}

	public void setHeaderView(View headerView) {
		this.headerView = headerView;
	}

	/**
	 * 设置模板容器监听器
	 * 
	 * @param lis
	 *            回调接口
	 * */
	public void attach(TemplateContainerListener lis) {
		// The listener must be set before initView and refresh, because later callbacks use it.
		listener = lis;
		initView();
		refresh();
	}

	public static class TemplateContainerAdapter extends BaseAdapter {

	    private ArrayList<LayoutItem> layoutItems;
	    private Context context;
	    final TemplateContainerUtils utils;
	    private int viewTypeCount;
	    /**
	     * Slide cover views keyed by the adapter position they last showed.
	     */
	    private HashMap<Integer, View> coverViews;
	    ArrayList<com.jalvatia.v4.model.MoreItem> items;

		public TemplateContainerAdapter(
				TemplateContainerUtils utils, Context ctx) {
			this.utils = utils;
			layoutItems = new ArrayList<LayoutItem>();
			viewTypeCount = 0;
			coverViews = new HashMap<Integer, View>();
			items = new ArrayList<com.jalvatia.v4.model.MoreItem>();
			context = ctx;
		}

		/**
		 * Gives each item the type of the first representative it matches, adding a new type when
		 * none matches. Items [horizontal with 6 items, banner, horizontal with 6, horizontal with
		 * 4] get types 0, 1, 0, 2, and viewTypeCount becomes 3. ListView recycles convertView only
		 * within one type, so rebinding meets a view of the same shape.
		 */
		private void buildLayout() {
			layoutItems.clear();

			ArrayList<com.jalvatia.v4.model.MoreItem> vb = new ArrayList<com.jalvatia.v4.model.MoreItem>();

			int n = items.size();
			for (int i = 0; i < n; i++) {
				com.jalvatia.v4.model.MoreItem cur = null;

				LayoutItem layoutItem = new LayoutItem(this);
				cur = items.get(i);
				layoutItem.item = cur;
				int nv = vb.size();
				if (nv == 0) {

				    vb.add(cur);
				    layoutItem.viewType = 0;
				} else {
				    boolean exists = false;
				    for (int j = 0; j < nv; j++) {

					com.jalvatia.v4.model.MoreItem vmi = vb.get(j);
					if (isSameKind(vmi, cur)) {
					    exists = true;
					    layoutItem.viewType = j;
					    break;
					}
				    }

				    if (!exists) {
					vb.add(cur);
					layoutItem.viewType = vb.size() - 1;
				    }
				}
				layoutItems.add(layoutItem);
			}
			viewTypeCount = vb.size();
		}

		/**
		 * Covers outside first-1 to last stop and those inside resume: with first 3 and last 7, a
		 * cover at 2 keeps running while covers at 1 or 8 stop.
		 */
		void updateCovers(int first, int last) {
			if (coverViews != null) {
			    for ( Integer key : coverViews.keySet()) {
				RecommendCover cover = (RecommendCover) coverViews.get(key);
	
				if (cover != null) {
	
				    if (key < first - 1 || key > last) {
					if (!cover.isPaused()) {
					    cover.stopAutoScroll();
					}
				    } else {
	
					if (cover.isPaused()) {
					    cover.startAutoScroll();
					}
				    }
				}
			    }
			}
		}

		private void removeCover(View v) {

			// The iterator's remove allows deletion during the scan. Every key mapped to this view
			// is dropped, so a recycled cover is not tracked under its old position.
			Iterator<Map.Entry<Integer, View>> it = coverViews.entrySet().iterator();
			while (it.hasNext()) {
			    Map.Entry<Integer, View> entry = it.next();
			    View vv = entry.getValue();
			    if (vv == v) {
				it.remove();
			    }
			}
		}
	
		/**
		 * Different tids never match. t_slide_1 items match on tid alone; other items also need
		 * the same nullness and size for both items and recommends.
		 */
		private boolean isSameKind(com.jalvatia.v4.model.MoreItem mi1, com.jalvatia.v4.model.MoreItem mi2) {
			boolean result = true;
			if (mi1 == null || mi2 == null) {
			    result = false;
			} else if (mi1.tid.equals(mi2.tid)) {
			    if ("t_slide_1".equals(mi1.tid)) {
			    } else {
	
				if ((mi1.items == null && mi2.items != null)
					|| (mi1.items != null && mi2.items == null)
					|| (mi1.items != null && mi2.items != null && (mi1.items.size() != mi2.items
						.size())))
				    result = false;
	
				if ((mi1.recommends == null && mi2.recommends != null)
					|| (mi1.recommends != null && mi2.recommends == null)
					|| (mi1.recommends != null && mi2.recommends != null && (mi1.recommends.size() != mi2.recommends
						.size())))
				    result = false;
			    }
			} else {
			    result = false;
			}
			return result;
		}

		public void setItems(ArrayList<com.jalvatia.v4.model.MoreItem> list) {
			int n = 0;
			// A null list leaves items unchanged, but coverViews is still cleared and the layout
			// rebuilt.
			if (list != null) {
			    n = list.size();
			    items.clear();
			}
			for (int i = 0; i < n; i++) {
			    items.add(list.get(i));
			}
			coverViews.clear();
			buildLayout();
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return items == null ? null : items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			// Finds the row's LayoutItem by reference to its MoreItem; a null item or no match
			// gives type 0.
			if (items == null || items.get(position) == null || layoutItems == null)
			    return 0;
	
			int n = layoutItems.size();
			for (int k = 0; k < n; k++) {
			    LayoutItem li = layoutItems.get(k);
			    if (li != null && (items.get(position) == li.item)) {
				return li.viewType;
			    }
			}
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
	
			View result = null;
	
			if (items != null && items.size() != 0) {
			    com.jalvatia.v4.model.MoreItem mi = items.get(position);
			    // View types never mix tids, so a recycled convertView here was built as a
			    // RecommendCover.
			    if ("t_slide_1".equals(mi.tid)) {
				    RecommendCover recommendCover = null;
				if (convertView != null) {
				    recommendCover = (RecommendCover) convertView;
				    result = recommendCover;

				    removeCover(result);
				} else {
				    recommendCover = new RecommendCover(context);
				    result = recommendCover;
				}
				coverViews.put(position, result);

				recommendCover.setSourceName(mi.source);
	
				    ArrayList it = mi.items;
				if (it != null && !it.isEmpty()) {
	
				    recommendCover.setSourceTag(utils.url);
				    recommendCover.setItems(it);
				    // The listener hears about a slide row only when it has items.
				    if (this.utils.listener != null) {
	
					utils.listener.onItemReady(result, mi.tid);
				    }
				}
			    } else {
				BaseView tmplView = null;
				if (convertView == null) {
	
				    // Every tid that reaches this branch has a case in createView, since templates
				    // only holds known types and t_slide_1 is handled above.
				    tmplView = TemplateHelper
					    .createViewByName(context, mi.tid);
				    result = tmplView;
				    tmplView.setLabel(utils.url);
				    tmplView.setChannelId(utils.channelId);
				    tmplView.setData(items.get(position));
				} else {
	
				    // A recycled view keeps its label and gets new data through refreshData
				    // instead of setData.
				    tmplView = (BaseView) convertView;
				    result = tmplView;
				    tmplView.setChannelId(utils.channelId);
				    tmplView.refreshData(items.get(position));
				}
				if (this.utils.listener != null) {
	
				    utils.listener.onItemReady(result, items.get(position).tid);
				}

			    }
			}
	
			return result;
		}

		@Override
		public int getViewTypeCount() {
			// ListView needs at least one view type, so an empty layout still reports 1.
			return viewTypeCount > 0 ? viewTypeCount : 1;
		}

	}
}
