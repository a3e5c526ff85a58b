/*
 * Shows a looping, auto-scrolling gallery of cover items (CoverInfo or ListItem) with a caption
 * and a SwitchPoint page indicator. setItems stores the list, builds or refreshes a
 * RecommendCoverAdapter, jumps the Gallery to the middle of its huge virtual range and arms
 * auto-scroll. Auto-scroll is message 8 on RecommendCoverHandler: startAutoScroll posts it 3 s
 * ahead and stopAutoScroll removes it, and paused is false only while one is posted. paused is
 * volatile, so reads from other threads see its latest value. Window visibility changes start and
 * stop the scrolling. The static handleCoverClick turns a clicked CoverInfo into an activity start
 * or a download.
 */
package com.zalnera.androidphone.ui.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.SwitchPoint;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.model.ListItem;
import com.jalvatia.v4.install.AppInstaller;
import com.jalvatia.v4.stream.AdBase;
import com.jalvatia.v4.stream.CoverInfo;
import com.jalvatia.v4.stream.DownloadRequest;
import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.stream.Playlist2;
import com.jalvatia.v4.stream.VideoInfo;

import java.util.ArrayList;

public class RecommendCover extends RelativeLayout {
    String sourceTag;
    private String sourceName = "";
    Gallery gallery;
    private SwitchPoint switchPoint;
    private TextView titleView;
    /**
     * The same list is handed to the adapter, and both index it modulo its size.
     */
    ArrayList<? extends AdBase> items;

    private View indicatorContainer;
    private View loadingView;

    final Context context;

    private final Handler autoScrollHandler = new RecommendCoverHandler(this);
    volatile boolean paused = true;
    RecommendType coverType;

    private RecommendCoverAdapter coverAdapter;
    public RecommendCover(Context context, RecommendType coverType) {
        super(context);
        this.coverType = RecommendType.RECOMMEND;
        this.context = context;
        this.coverType = coverType;
        initViews();
    }

    /**
     * Constructors without a type argument leave coverType at RecommendType.RECOMMEND.
     */
    public RecommendCover(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.coverType = RecommendType.RECOMMEND;
        this.context = context;
        initViews();
    }

    public RecommendCover(Context context) {
        super(context);
        this.coverType = RecommendType.RECOMMEND;
        this.context = context;
        initViews();
    }
    void showItem(int position) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int size = items.size();
        // Gallery positions run far past the list length, so the position is folded back with
        // modulo; for 5 items, 1073741822 maps to 2. The range check that follows only rejects a
        // negative input, whose remainder stays negative in Java.
        position = position % size;
        AppLog.debug("position:" + position);
        if (position >= 0 && position < size) {
            AdBase item = items.get(position);
            String title = "";
            // Items that are neither CoverInfo nor ListItem get an empty caption.
            if(item instanceof CoverInfo){
                title = ((CoverInfo)item).getTitle();
            } else if (item instanceof ListItem) {
                title = ((ListItem)item).title;
            }
            titleView.setText(title);
            if (switchPoint != null) {
                switchPoint.setCurrentPoint(position);
            }
        }
    }

    /**
     * Only the cover's vid is copied into the VideoInfo, and referer becomes the show_player extra
     * of the detail screen.
     */
    private static void startChannelDetail(Context context, CoverInfo coverInfo, int referer) {
        Intent intent = new Intent(context, ChannelDetailActivity.class);
        VideoInfo detail = new VideoInfo(coverInfo.getVid());
        intent.putExtra("detail", detail);
        intent.putExtra("view_from", 0);
        intent.putExtra("show_player", referer);
        context.startActivity(intent);
    }

    /**
     * Builds a LiveInfo from the cover's vid and title and passes the channel id cid along with
     * show_player.
     */
    private static void startLiveDetail(Context context, CoverInfo coverInfo, int referer, String cid) {

        LiveInfo detail = new LiveInfo();
        detail.setVid(coverInfo.getVid());
        detail.setTitle(coverInfo.getTitle());
        Intent intent = new Intent(context, LiveDetailActivity.class);
        intent.putExtra("video", detail);
        intent.putExtra("view_from", 0);
        intent.putExtra("cid", cid);
        intent.putExtra("show_player", referer);

        context.startActivity(intent);
    }

    /**
     * Dispatches on the rec type string. "1" opens a URL (through the upgrade dialog on a mobile
     * network, directly otherwise). "2" opens a category web page. "3" downloads an app. "4", "5" and
     * "7" open a live or VOD detail page with different show_player values. "6" and any other
     * value do nothing.
     */
    public static void handleCoverClick(Context context, CoverInfo coverInfo, String cid) {
        // The try covers only this branch, so a URL that no activity can handle is logged here,
        // while failures in the other branches reach the caller. On a mobile network the URL is
        // handed to a RecommendUrlDialogListener behind AppHelper.showUpgradeDialog instead of
        // being opened at once.
        if ("1".equals(coverInfo.getRecType())) {
            try {
                if (NetworkUtil.isMobileNetwork(context)) {
                    AppHelper.showUpgradeDialog(context, new RecommendUrlDialogListener(coverInfo,
                            context));
                } else {
                    Uri uri = Uri.parse(coverInfo.getRecTypeInfo());
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(it);
                }
            } catch (Exception e) {
                AppLog.errorWithThrowable(e.toString(), e);
            }
        } else if ("2".equals(coverInfo.getRecType())) {
            Intent intent = new Intent(context, CategoryWebActivity.class);
            Playlist2 playlist = new Playlist2();
            // Unlike the nav-group path, this Playlist2 also carries the rec type itself.
            playlist.type = coverInfo.getRecType();
            playlist.typeInfo = coverInfo.getRecTypeInfo();
            playlist.setTitle(coverInfo.getTitle());
            intent.putExtra("_type", playlist);
            intent.putExtra("view_from", 0);
            context.startActivity(intent);
        } else if ("3".equals(coverInfo.getRecType())) {
            // The download request is tagged as type "app" and keeps the rec type info as its
            // extra.
            DownloadRequest request = new DownloadRequest();
            request.setApkUrl(coverInfo.apkUrl);
            request.setPackageName(coverInfo.packageName);
            request.setTitle(coverInfo.getTitle());
            request.setExtra(coverInfo.getRecTypeInfo());
            request.type = "app";
            AppInstaller.startDownload(context, request);
        } else if ("4".equals(coverInfo.getRecType())) {
            if ("live".equals(coverInfo.getVtype())) {
                startLiveDetail(context, coverInfo, 0, cid);
            } else {
                startChannelDetail(context, coverInfo, 0);
            }
        } else if ("5".equals(coverInfo.getRecType())) {
            if ("live".equals(coverInfo.getVtype())) {
                startLiveDetail(context, coverInfo, 1, cid);
            } else {
                startChannelDetail(context, coverInfo, 2);
            }
        } else if ("6".equals(coverInfo.getRecType())) {
        } else if ("7".equals(coverInfo.getRecType())) {
            if ("live".equals(coverInfo.getVtype())) {
                startLiveDetail(context, coverInfo, 1, cid);
            } else {
                startChannelDetail(context, coverInfo, 1);
            }
        }

	}

    /**
     * Advances one item and re-arms the timer. With an empty adapter it does neither, so the timer
     * is not re-armed.
     */
    final void refreshGallery() {
        if (gallery.getCount() > 0) {
            AppHelper.moveGalleryNext(gallery);
            startAutoScroll();
        }
    }

    private void initViews() {
        // indicatorContainer is the R.id.loading view that setLoadingVisible toggles; loadingView
        // is a separate view that stays invisible until setItems runs.
        addView(inflate(getContext(), R.layout.search_cover, null));
        indicatorContainer = findViewById(R.id.loading);
        setLoadingVisible(false);
        gallery = (Gallery) findViewById(R.id.gallery);
        switchPoint = (SwitchPoint) findViewById(R.id.switch_point);
        titleView = (TextView) findViewById(R.id.text_title);
        loadingView = findViewById(R.id.loading_view);
        loadingView.setVisibility(INVISIBLE);

        gallery.setOnTouchListener(new RecommendCoverTouchListener(this));
        gallery.setOnItemSelectedListener(new RecommendCoverSelectListener(this));
        gallery.setOnItemClickListener(new RecommendCoverItemClickListener(this));
    }

    private void updateIndicator() {
        if (items == null || items.isEmpty()) {
            return;
        }
        if (switchPoint != null) {
            switchPoint.setPointCount(items.size());
        }
        if (gallery != null) {
            // Before any selection the Gallery reports -1, which is treated as item 0.
            final int pos = gallery.getSelectedItemPosition() == -1 ? 0 : gallery
                    .getSelectedItemPosition();
            showItem(pos);
        }

    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }
    public void setItems(ArrayList<? extends AdBase> items) {

        setLoadingVisible(true);
        this.items = items;

		// Must run after items is assigned, since it reads the new list for the point count and
		// the caption.
		updateIndicator();
		if(coverAdapter==null){
			// The adapter is created only on the first call, where it reads the screen width and
			// sizes the gallery. Later calls only swap its list.
			coverAdapter = new RecommendCoverAdapter(getContext(),items,gallery,sourceName);
			gallery.setAdapter(coverAdapter);
        }else{
            coverAdapter.setItems(items);
		}
        if (items != null && !items.isEmpty()) {
            // Starts in the middle of the adapter's Integer.MAX_VALUE range at a multiple of the
            // list size, so item 0 is shown and scrolling works in both directions. For 5 items:
            // 2147483647 / 10 = 214748364, times 5 = 1073741820, and 1073741820 % 5 = 0.
            gallery.setSelection(items.size()
                    * (Integer.MAX_VALUE / (items.size() * 2)));
        }
        if (loadingView != null) {
            loadingView.setVisibility(VISIBLE);
        }
        startAutoScroll();
    }

    public void setLoadingVisible(boolean loading) {
        if (indicatorContainer != null) {
            indicatorContainer.setVisibility(loading ? VISIBLE : GONE);
        }
    }
    public boolean isPaused() {
        return paused;
    }

    public void startAutoScroll() {
        // Clearing first keeps at most one message 8 pending, so repeated calls do not speed up
        // scrolling.
        stopAutoScroll();

        // Needs an Activity context. Nothing is posted while the activity is finishing or the
        // window is not visible, and paused then stays true.
        if (!((Activity) context).isFinishing())
            if (getWindowVisibility() == View.VISIBLE) {
                paused = false;
                this.autoScrollHandler
                        .sendEmptyMessageDelayed(8, 3000L);
            }
    }
    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }
    public void stopAutoScroll() {
        paused = true;
        this.autoScrollHandler.removeMessages(8);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

}
