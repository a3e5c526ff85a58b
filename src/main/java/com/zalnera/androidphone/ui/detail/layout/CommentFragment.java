/*
 * Shows a video's comments below its detail header in a pull-to-refresh expandable list, with an
 * optional floating ad. onDetailLoaded or onDetailLoadFailed report the detail result; a refresh
 * then clears the lists and, when the network is available, starts two loads, featured comments
 * and the first comment page, whose callbacks write straight into this fragment's package-visible
 * fields and notify the adapter. requestSeq ties each load to the refresh that started it, so late
 * responses are ignored. onCreateView must run before refreshes, detail callbacks or the ad, since
 * they use listView, headerController, adapter and rootLayout.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.ad.FloatAdView;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.jalvatia.v4.feed.FeedCountRequest;
import com.jalvatia.v4.feed.FeedListRequest;
import com.jalvatia.v4.feed.FeedParams;
import com.jalvatia.v4.result.JsonFeedResult;
import com.jalvatia.v4.request.ApiResponse;
import com.jalvatia.v4.request3.DetailLoader;
import com.jalvatia.v4.stream.CategoryIndex;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.unicom2.UnicomCache;

import java.util.List;

public class CommentFragment extends Fragment {
    /**
     * Set in onCreateView; getSafeContext falls back to the activity while it is null.
     */
    Context context;
    CommentListView listView;
    CommentExpandableAdapter adapter;
    String videoId;
    HeaderControler headerController;
    /**
     * Bumped by each refresh; load callbacks capture it and ignore responses once it has moved on.
     */
    int requestSeq;
    /**
     * Each inner list is one row's comments, built by VideoDataHelper.buildDetailItems; null until
     * a successful load creates it.
     */
    List<List<FeedComment>> comments;
    List<List<FeedComment>> featuredComments;
    /**
     * Page token for loadNextPage; reset to "" on refresh and replaced by each page response.
     */
    String nextPageToken = "";
    View commentButton;
    TextView commentInputText;
    View errorView;
    View emptyView;
    private RelativeLayout rootLayout;
    private float density;
    private DetailSelectCallback detailInfo;

    /**
     * Set when the matching load finishes, successfully or not; both reset on refresh and gate
     * getGroupCount and onResume.
     */
    boolean hasLoadedComments;
    boolean hasLoadedFeatured;

    boolean adVisible;

    ViewActionListener adVisibilityHandler;

    /**
     * Comment being replied to; ReplySubmitListener sends its id, and a successful send clears it.
     */
    FeedComment replyTarget;

    private View.OnClickListener commentButtonClickListener = new ReplyClickListener(this);

    CommentActionListener commentActionListener = new CommentActionDispatcher(this);

    DetailMarker commentItemCallback = new NoOpCommentItemCallback(this);

    int totalCommentCount = 0;

    /**
     * Framework recreation uses this constructor; videoId then stays null, so refreshComments
     * loads nothing.
     */
    public CommentFragment() {
    }

    public CommentFragment(String moiveId, DetailSelectCallback detailInfo) {
        videoId = moiveId;
        this.detailInfo = detailInfo;
    }

    private void loadCommentCount() {
        FeedCountRequest request = new FeedCountRequest(context, videoId);
        request.request(ApiResponse.class, new CommentTotalCallback(this));
    }

    DetailSetStatus detailState = DetailSetStatus.NOT_SET_DETAIL;
    LoadState featuredLoadState = LoadState.INIT_FAILED;
    LoadState commentLoadState = LoadState.INIT_FAILED;

    final void refreshComments() {
        // After a failed detail load, a refresh also asks ChannelDetailActivity to retry and
        // clears the failure header; the cast needs that activity.
        if (detailState == DetailSetStatus.SET_DETAIL_FAIL) {
            ((ChannelDetailActivity) getActivity()).retryLoad();
            headerController.clearLoadFail();
        }
        if (videoId != null) {
            hasLoadedComments = false;
            hasLoadedFeatured = false;
            nextPageToken = "";
            // Incrementing before the new requests makes every callback from an earlier refresh
            // stale.
            requestSeq++;
            if (comments != null) {
                comments.clear();
            }
            if (featuredComments != null) {
                featuredComments.clear();
            }
            // With both loaded flags false, getGroupCount now returns 0, so the list empties until
            // the new loads finish.
            adapter.notifyDataSetChanged();
            listView.onLoadMoreComplete();
            listView.setLoadMoreEnabled(false);
            // Without a network neither load starts and both flags stay false, so the next
            // onResume starts another refresh.
            if (NetworkUtil.isNetworkAvailable(getSafeContext())) {
                loadFeaturedComments();
                loadCommentPage();
            }
            listView.setFailedState(false);
        }
    }

    private void loadCommentPage() {
        final int seq = requestSeq;
        FeedParams params = new FeedParams();
        params.setVideoId(videoId);
        FeedListRequest request = new FeedListRequest(getSafeContext(), params);
        request.request(JsonFeedResult.class, new CommentFirstPageCallback(this, seq));
    }

    private void loadFeaturedComments() {
        final int seq = requestSeq;
        DetailLoader detailLoader = new DetailLoader(getSafeContext());
        detailLoader.load(videoId, new FeaturedCommentsCallback(this, seq));
    }

    final void loadNextPage() {
        // Paging needs the first page's token, so nothing is requested until that page has
        // finished.
        if (!hasLoadedComments) {
            listView.onLoadMoreComplete();
            return;
        }
        int seq = requestSeq;
        FeedParams params = new FeedParams();
        params.setVideoId(videoId)
                .setPageToken(nextPageToken);
        FeedListRequest request = new FeedListRequest(getSafeContext(), params);
        request.request(JsonFeedResult.class, new CommentNextPageCallback(this, seq));
    }

    // context 在 onCreateView 之前为空，此时使用 Activity
    public Context getSafeContext() {
        if (context == null) {
            return getActivity();
        } else {
            return context;
        }
    }

    /**
     * 视频详情加载成功
     */
    public void onDetailLoaded(ChannelData detail, long playDms, CategoryIndex categoryIndex) {
        detailState = DetailSetStatus.SET_DETAIL_SUCCESS;
        // 将刚刚获取的视频信息传递给headerView
        headerController.updateDetail(detail,
                playDms,
                categoryIndex);
        commentButton = listView.findViewById(R.id.button1);
        commentButton.setOnClickListener(commentButtonClickListener);
        commentInputText = (TextView) listView.findViewById(R.id.edit_text);
        loadCommentCount();
    }

    public void onDetailLoadFailed(boolean firstLoad) {
        detailState = DetailSetStatus.SET_DETAIL_FAIL;
        listView.onRefreshComplete();
        listView.setFailedState(true);
        listView.setLoadMoreEnabled(false);

        headerController.setLoadFailed(firstLoad);
        headerController.clearFooter();
    }

    public HeaderControler getHeaderController() {
        return headerController;
    }

    public void setAdVisible(boolean visible) {
        adVisible = visible;
    }

    public void addFloatAd() {

        floatAdView = (FloatAdView) View.inflate(context, R.layout.ad_web_view, null);
        AppLog.info("jdoe FloatAdView DetailSelect addFloatAdView");
        // Square side is screen width times 100/640 with integer division, e.g. 1080 px gives 168
        // px, placed bottom-right with 10dp right and 20dp bottom margins.
        int width = getResources().getDisplayMetrics().widthPixels * 100 / 640;
        RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(width, width);
        lay.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lay.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lay.setMargins(0, 0, DisplayUtil.dipToPx(context, 10.0), DisplayUtil.dipToPx(context, 20.0));
        floatAdView.setListener(new AdViewCallback(this));
        rootLayout.addView(floatAdView, lay);
        floatAdView.showAd();
    }

    private FloatAdView floatAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context, rootLayout and listView must be set before headerController, adapter and the
        // float ad, which all use them.
        context = inflater.getContext();
        density = inflater.getContext().getResources().getDisplayMetrics().density;
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.wonderful_comment_list_panel, container, false);
        emptyView = inflater.inflate(R.layout.no_more_data, null);
        errorView = inflater.inflate(R.layout.error_view, null);
        listView = (CommentListView) rootLayout.findViewById(R.id.content);
        listView.setHeaderClickListener(commentButtonClickListener);
        listView.setGroupIndicator(null);
        headerController = new HeaderControler(context, detailInfo, listView);
        headerController.addHeaders();
        headerController.addFooter();
        adapter = new CommentExpandableAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new CommentListRefreshListener(this));
        listView.setFailedState(false);
        listView.setLoadMoreEnabled(true);
        rootLayout.setOnTouchListener(new HistoryLongClickListener(this));
        // The floating ad is added only when UnicomCache.isUnicomAvailable returns false.
        if (!UnicomCache.isUnicomAvailable(getSafeContext())) {
            addFloatAd();
        }
        return rootLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a refresh whenever either load has not finished, such as on first display or
        // after a refresh skipped for lack of network.
        if (((!hasLoadedComments || !hasLoadedFeatured) && listView != null)) {
            listView.startRefresh();
        }
    }
}
