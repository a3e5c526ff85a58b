/*
 * Creates and drives the stack of header views in a detail ListView: load-failure, program info,
 * episode selection, titbits, recommendations and comment reply, plus an optional footer.
 * addHeaders must run before the setters that use those views, and addFooter before the footer
 * setters, since they dereference the views made there. updateDetail fills the headers once, from
 * a cloned and possibly reversed ChannelData, guarded by the loaded flag. The header views call
 * back through a HeaderDataForwarder and scroll-to-top helpers that are each given this
 * controller.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.CategoryIndex;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.PositionedAdItem;
import com.jalvatia.v4.videolist.VideoUtils;

import java.util.ArrayList;

/**
 *  详情页头控制器
 */
public class HeaderControler {

	private Context context;

	private DetailSelectCallback selectCallback;

	ListView listView;

	DetailInfoView infoView;

	private DetailSelectView selectView;

	private DetailTitbitView titbitView;

    private DetailRecommendView recommendView;

    private DetailCommentReplyView commentReplyView;

	private DetailLoadFailView loadFailView;

	private DetailFooterView footerView;

	/**
	 * Built when the field is initialised and handed to the selection header in addHeaders.
	 */
	private HeaderDataCallback selectListener = new HeaderDataForwarder(this);

	/**
	 * Set only at the end of updateDetail; once true, later updateDetail calls return at once and
	 * their data is ignored.
	 */
	private boolean loaded = false;

	PositionedAdItem currentVideo;

	/**
	 *  详情页头控制器构造方法
	 *  @param context context
	 *  @param selectCallback 选集回调接口
	 *  @param listView listView
	 */
	public HeaderControler(Context context, DetailSelectCallback selectCallback, ListView listView) {
		this.context = context;
		this.selectCallback = selectCallback;
		this.listView = listView;
	}

    /**
     * Leaves context, callback and listView null, so addHeaders needs the other constructor.
     */
    public HeaderControler() {
    }

    /**
     * Returns null for null or empty input; otherwise returns a new list in reverse order, for
     * example [a, b, c] becomes [c, b, a].
     */
    private ArrayList<AdItem> reverseList(ArrayList<AdItem> data) {
		ArrayList<AdItem> temp = null;
		if (data != null && data.size() > 0) {
			temp = new ArrayList<AdItem>();
			for (int i = data.size() - 1; i >= 0; i--) {
				temp.add(data.get(i));
			}
		}
		return temp;
	}

	/**
	 * setEntries is applied to the object returned by clone(), not to the argument. A clone with
	 * null or empty entries is returned unchanged.
	 */
	private ChannelData copyAndTrim(ChannelData data) {
		ChannelData copy = (ChannelData) data.clone();
		if (copy.getEntries() == null || copy.getEntries().isEmpty()) {
			return copy;
		}
		// 类型为 1、超过 60 条且首尾编号满足条件时，将列表倒序
		int type = VideoUtils.isEpisodeList(copy);
		ArrayList<AdItem> items = copy.getEntries();
		// For example, 61 entries of type 1 whose first and last codes pass isMultiEpisode are
		// reversed, while 60 such entries keep their order.
		if (type == 1 && items.size() > 60) {
			String code = items.get(0).getCode();
			String code2 = items.get(items.size() - 1).getCode();
			if (VideoUtils.isMultiEpisode(code, code2)) {
				copy.setEntries(reverseList(items));
			}
		}
		return copy;
	}

	/**
	 * 添加头部
	 */
	public void addHeaders() {

        // 头部-加载失败
		loadFailView = new DetailLoadFailView(this, context);
		// Headers appear in the order of the addHeaderView calls, with load-failure first and
		// comment reply last.
		listView.addHeaderView(loadFailView);

        // 头部-剧集信息
		infoView = new DetailInfoView(context);
		listView.addHeaderView(infoView);

        // 头部-选集
        selectView = new DetailSelectView(context, selectCallback);
        listView.addHeaderView(selectView);
		selectView.setSelectListener(selectListener);

        // 头部-片花
        titbitView = new DetailTitbitView(context);
        listView.addHeaderView(titbitView);

		// 头部-猜你喜欢
        recommendView = new DetailRecommendView(context);
        listView.addHeaderView(recommendView);

		// 头部-评论回复
		commentReplyView = new DetailCommentReplyView(context);
        listView.addHeaderView(commentReplyView);
	}

	/**
	 * 设置footerView
	 */
	public void setFooterContent(View view) {
		// footerView is only created by addFooter, which must run first.
		footerView.setContent(view);
	}

	/**
	 * 向选集设置数据
	 */
	public void showDetail(ChannelData data) {
		// Uses -1 as the play id and no scroll callback, and leaves loaded unchanged, so
		// updateDetail can still run later.
		selectView.bindData(data, -1, null);
	}

	/**
	 * 更新详情
	 */
	public void updateDetail(ChannelData data, long twicePlayId, CategoryIndex categoryIndex) {
		if (loaded) { // 已加载过
			return;
		}

		// Every header below receives this copy, not the caller's data.
		ChannelData copy = copyAndTrim(data);

		// 隐藏加载失败视图
		if (loadFailView != null) {
			loadFailView.setVisibility(View.GONE);
			// The view is removed from the list, but the loadFailView field still points to it.
			listView.removeHeaderView(loadFailView);
		}

		// 更新节目信息
		infoView.setProgramInfo(copy);

		// For type "1" with a page size of 1, the selection header is taken out of the list,
		// though it is still bound below.
		if ((copy.getType().equals("1") && copy.getPageSize() == 1)) {
			listView.removeHeaderView(selectView);
		}

		// 往选集中设置播放列表
		selectView.bindData(copy, twicePlayId, new HeaderScrollToTop(this));

		// 更新片花
		if (categoryIndex != null && categoryIndex.getSecondary() != null  && !categoryIndex.getSecondary().isEmpty()
				|| categoryIndex != null && categoryIndex.getTertiary() != null && !categoryIndex.getTertiary().isEmpty() ) {
            // Titbits are set only when categoryIndex is non-null and has a non-empty secondary or
            // tertiary list; && binds tighter than ||, so each side checks for null on its own.
            titbitView.setData(copy, categoryIndex, new ListScrollToTop(this));
		}

        // 更新猜你喜欢
        recommendView.loadRecommend(copy, new TabScrollToTop(this));

		// 更新评论回复
		commentReplyView.applyBoldTitle();

		// Set last, so an exception earlier in the method leaves it false and a later call runs
		// the whole update again.
		loaded = true;
	}

	/**
	 * Forwards the item to the selection header's updateSelection.
	 */
	public void addComment(AdItem item) {
		selectView.updateSelection(item);
	}

	public void setReplyHint(String hint) {
		((TextView) commentReplyView.findViewById(R.id.comment_info_hint)).setText(hint);
	}

	public void setLoadFailed(boolean loadFailed) {
		// showState clears and re-inflates the failure layout on every call.
		loadFailView.showState(loadFailed);
	}

	public void addFooter(){
		footerView = new DetailFooterView(this, context);
		listView.addFooterView(footerView);
	}

	public void setInfoLoading(boolean loading){
        if (infoView != null) {
            // The null check lets this run before addHeaders without failing.
            infoView.setActionEnabled(loading);
        }
	}

	public void clearLoadFail() {
		loadFailView.removeAllViews();
	}

	public void clearFooter() {
		footerView.removeAllViews();
	}

    public AdItem getSelectedComment() {
        return selectView.getCurrentEpisode();
    }

	public void refreshInfo() {
		infoView.toggleFavorite();
	}

	public void setSubsetsHidden(boolean hidden) {
		selectView.setVisibility(hidden ? View.GONE : View.VISIBLE);
	}

    // 头部视图-加载失败
    public static class DetailLoadFailView extends FrameLayout {

        final HeaderControler controller;

        public DetailLoadFailView(HeaderControler controller, Context context) {
            super(context);
            this.controller = controller;
        }

        /**
         * Clears the children and inflates the layout again each time. When status is false, the
         * layout keeps its inflated default visibility and text.
         */
        final void showState(boolean status) {
            this.removeAllViews();
            View view = LayoutInflater.from(getContext()).inflate(R.layout.detail_loading_body_fail, this);
            if (status) {
                ((ImageView) view.findViewById(R.id.detail_loading_fail_view_icon)).setVisibility(VISIBLE);
                ((ImageView) view.findViewById(R.id.detail_loading_fail_loading_icon)).setVisibility(GONE);
                ((TextView) view.findViewById(R.id.detail_loading_fail_loading_text)).setText(getResources().getText(R.string.detail_loading_fail));
            }
        }
    }

    // 尾部视图
    public static class DetailFooterView extends FrameLayout {

        final HeaderControler controller;

        public DetailFooterView(HeaderControler controller, Context context) {
            super(context);
            this.controller = controller;
        }

        /**
         * Replaces any previous content, so the footer holds one child at a time.
         */
        final void setContent(View view) {
            this.removeAllViews();
            this.addView(view);
        }
    }
}
