/*
 * Reusable list view for a user's messages or feed, paged by a server-supplied nextToken. setQuery
 * fixes whose data to load and which of three request types to use, enables pull-to-refresh and
 * starts a refresh. loadNextPage then sends the matching request, with callbacks tagged by page
 * number, and requestData points itemsByKey at the data source's cache and wakes the handler.
 * checkNetwork shows an offline hint when the list is empty, and showCommentDialog opens a reply
 * box for selectedItem after a login check. Pulling stays disabled until setQuery runs.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.detail.layout.DetailPopups;
import com.zalnera.androidphone.ui.detail.layout.FeedComment;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.channel.RecentFeedParams;
import com.jalvatia.v4.channel.RecentFeedRequest;
import com.jalvatia.v4.feed.FeedItem;
import com.jalvatia.v4.feedpage.FeedData;
import com.jalvatia.v4.feed.UserFeedParams;
import com.jalvatia.v4.feed.UserFeedRequest;
import com.jalvatia.v4.feed.UserMessageParams;
import com.jalvatia.v4.feed.UserMessageRequest;
import com.jalvatia.v4.result.JsonInfoResult;
import com.jalvatia.v4.result.TextFeedResult;
import com.jalvatia.v4.result.TextMessageResult;
import com.jalvatia.v4.videolist.VideoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageLayout extends LinearLayout {

	PullToRefreshListView listView;
	/**
	 * pageNumber counts the pages requested; messageType (0, 1 or 2) selects the request that
	 * loadNextPage sends.
	 */
	int pageNumber, messageType;
	private String targetId, userId;
	/**
	 * nextToken starts empty, so the first request asks for the first page.
	 */
	String keyword, nextToken = "";
	FeedData dataSource;
	View emptyView;
	ImageView emptyIcon;
	TextView emptyText;

	private Handler handler = new MessageLayoutHandler(this);

	CommentAdapter adapter;
	Map<String, FeedItem> itemsByKey;
	List<List<FeedComment>> groups;

	View.OnClickListener clickListener = new MessageLayoutItemListener(this);

	public MessageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context field is declared further down but assigned here; checkNetwork needs it.
		this.context = context;
		addView(LayoutInflater.from(context).inflate(R.layout.message_list_layout, this, false));

		emptyView = findViewById(R.id.layout_empty);
		emptyIcon = (ImageView) findViewById(R.id.useravatar);
		emptyText = (TextView) findViewById(R.id.hint);
		listView = ((PullToRefreshListView) findViewById(R.id.list_friend));
		// Color 0 is fully transparent, so no divider line is drawn; the selector below uses the
		// same trick to hide the press highlight.
		listView.setDivider(new ColorDrawable(0));
		initList();
	}

	private Context context;

	/**
	 * 从数据源刷新缓存并通知界面
	 */
	void requestData(int what) {
		// itemsByKey is reassigned from the data source's cache on every call, before the handler
		// runs, so the handler reads the current cache.
		itemsByKey = dataSource.getCache().asMap();
		handler.sendEmptyMessage(what);
	}

	/**
	 * 设置适配器
	 */
	private void initList() {
		itemsByKey = new HashMap<String, FeedItem>();
		groups = new ArrayList<List<FeedComment>>();
		adapter = new CommentAdapter(this);
		listView.setSelector(new ColorDrawable(0));
		// Both pulls stay off until setQuery enables refreshing.
		listView.setPullRefreshEnable(false);

		listView.setPullLoadEnable(false);
		listView.setAdapter(adapter);

		listView.setPullListener(new MessageRefreshListener(this));
	}

	FeedComment selectedItem;

	/**
	 * 检查网络
	 */
	final boolean checkNetwork() {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			emptyIcon.setImageResource(R.drawable.wifi);
			emptyText.setText(R.string.hint_network);
			// The empty hint is shown only when nothing is listed, so an offline pull leaves rows
			// that are already shown on screen.
			if (groups == null || groups.isEmpty()) {
				emptyView.setVisibility(View.VISIBLE);
			}
			listView.stopRefresh();
			return false;
		}
		return true;
	}

	/**
	 * 加载下一页数据
	 */
	final void loadNextPage() {
		// Type 0 needs a login; for a guest nothing is requested and pageNumber does not change.
		if (messageType == COMMENT_USERINFO_TYPE
				&& !UserPrefs.isLoggedIn(this
						.getContext())) {
			return;
		}
		pageNumber++;
		// Each callback is given the page number that was current when its request was sent.
		int currentPage = pageNumber;
		emptyView.setVisibility(View.GONE);
		if (messageType == 0) {
			UserMessageParams params = new UserMessageParams();
			// For type 0, targetId is passed as the token.
			params.setUsername(userId).setToken(targetId).setNextToken(nextToken);
			UserMessageRequest req = new UserMessageRequest(getContext(), params);
			req.request(TextMessageResult.class,
					new MessageListCallback(this, currentPage));
		} else if (messageType == 1) {
			UserFeedParams params = new UserFeedParams();
			params.setUsername(userId).setNextToken(nextToken);
			AppLog.debug("NextToken:" + nextToken);
			UserFeedRequest feedReq = new UserFeedRequest(getContext(), params);
			feedReq.request(JsonInfoResult.class,
					new MessagePageCallback(this, currentPage));
		} else if (messageType == 2) {
			RecentFeedParams recentUserFeedRequest = new RecentFeedParams();
			// Type 2 sends both userId and targetId; a type other than 0, 1 or 2 still increments
			// pageNumber but sends no request.
			recentUserFeedRequest.setUsername(userId).setTargetId(targetId).setNextToken(nextToken);
			RecentFeedRequest recentUserFeedApi = new RecentFeedRequest(getContext(),
					recentUserFeedRequest);
			recentUserFeedApi.request(TextFeedResult.class, new MessageTokenCallback(this, currentPage));
		}
	}

	private static final int COMMENT_USERINFO_TYPE = 0;

	/**
	 * 回复
	 */
	public void showCommentDialog() {
		// Without a selected item the call does nothing.
		if (selectedItem != null) {
			if (!UserPrefs.isLoggedIn(getContext())) {
				// getContext() must be an Activity, since it is cast both for the login screen and
				// for the dialog.
				VideoUtils.gotoLogin(
						(Activity) getContext(),
						getContext().getString(
								R.string.account_zalnera_login),
						getContext().getString(
								R.string.account_channel_collect), 1);
				return;
			}
			final Dialog dialog = DetailPopups
					.createCommentDialog((Activity) getContext());
			final View button = dialog.findViewById(R.id.sure_btn);
			final EditText input = (EditText) dialog
					.findViewById(R.id.comment_input);
			// Handling of the reply text is left to ReplySubmitClickListener, which receives the
			// input, the button and the dialog.
			button.setOnClickListener(new ReplySubmitClickListener(this, input, button, dialog));
			dialog.show();
		}
	}

	public void setListener(RefreshListener listener) {
		this.listener = listener;
	}

	RefreshListener listener;

	/**
	 * 设置关键字
	 */
	public void setKeyword(String keyword) {
		// The keyword is only stored here; nothing in this class reads it.
		this.keyword = keyword;
	}

	public void setQuery(String userId, int messageType, String targetId) {
		this.userId = userId;
		this.targetId = targetId;
		this.messageType = messageType;
		// Pull-to-refresh is enabled only once a query exists, and a refresh is then started at
		// once.
		listView.setPullRefreshEnable(true);
		listView.startRefresh();
	}

}
