/*
 * Shows a single tip above the content, chosen once while the view is being built. An unshown tip
 * from CloudTipStore takes precedence and goes in the play-tips row. Failing that, a logged-out
 * user gets the first record from loadTipData in the text row, and a logged-in user's lookup is
 * left to a TipsViewLoadRunnable posted 3 seconds later. onTipClick turns a chosen record into an
 * activity launch, opening either the player or the detail screen. The static updateCache
 * refreshes the tip store from a ChannelConfig without needing a view instance.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.gnb.R;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.history.HistoryManager;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.ChannelConfig;
import com.jalvatia.v4.stream.ChannelHistoryRecord;
import com.jalvatia.v4.stream.Episode;
import com.jalvatia.v4.stream.HistoryRecord;
import com.jalvatia.v4.stream.VideoInfo;
import com.jalvatia.v4.db.CloudTipStore;
import com.jalvatia.v4.db.SyncStore;

import java.util.ArrayList;

public class TipsView extends LinearLayout {

    private View contentView;

    View playTipsLayout;
    private TextView actionText;
    private View actionButton;

    View textTipsLayout;
    private TextView tipsText;
    private View closeButton;

    /**
     * Holds either a HistoryRecord or a ChannelHistoryRecord taken from loadTipData. showTipsText
     * and onTipClick branch on its runtime type, and any other type shows no text and starts
     * nothing.
     */
    Object currentTip;
    /**
     * The unshown cloud tip returned by the store, or null when there is none.
     */
    Episode pendingItem = null;
    final Context context;

    private CloudTipStore tipStore;
    private HistoryManager historyManager;
    private boolean enabled;

    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private String getTitle(HistoryRecord item) {

        // A missing record or video gives an empty string rather than null.
        if (item != null && item.getVideo() != null) {
            return item.getVideo().getSubtitle();
        }
        
        return "";
    }

    /**
     * Prefers subName only when it is non-empty and differs from name, ignoring case. Otherwise
     * the title is returned, and it may be null.
     */
    private String getItemTitle(ChannelHistoryRecord item) {
        // Example: name "Show" with subName "show" keeps "Show", while subName "Ep 3" gives "Ep
        // 3".
        String title = item.name;
        if (!TextUtils.isEmpty(item.subName) && !item.subName.equalsIgnoreCase(title)) {
            title = item.subName;
        }
        return title;
    }

    public static void updateCache(Context context, ChannelConfig config) {

        // Acts only when the config id is the string "true". A null config or any other id leaves
        // the cache unchanged.
        if (config != null && "true".equals(config.getId())) {

            CloudTipStore tipsCache = CloudTipStore.getInstance(context);
            ArrayList<Episode> tips = config.getEpisodes();
            boolean hasTips = tips != null && tips.size() > 0;

            if (hasTips) {

                // The delete runs before the adds, so it cannot remove the tips added here. A null
                // or empty episode list instead clears the store through clearTips.
                tipsCache.deleteUnshownTips();

                for (int i = 0; i < tips.size(); i++) {
                    tipsCache.addTip(tips.get(i));
                }
            } else {
                tipsCache.clearTips();
            }
        }
    }

    private String getSubtitle(HistoryRecord item) {

        String subtitle = "";

        // If the record, its video or its ad item is missing, the result is the empty subtitle.
        if (item == null || item.getVideo() == null || item.getAdItem() == null) {
            return subtitle;
        }

        VideoInfo info = item.getVideo();
        AdItem rpt = item.getAdItem();
        String title = item.getVideo().getSubtitle();

        // For video types "2" and "3", the ad item code is parsed as an int and formatted into
        // five_tips_year; a code of "2015", for example, is inserted as 2015. A non-numeric code
        // is logged and falls through to the general rule below.
        if ("2".equals(info.getType()) || "3".equals(info.getType())) {

            try {
                int item_code = Integer.parseInt(rpt.getCode());
                return context.getString(R.string.five_tips_year, item_code);
            } catch (Exception e) {
                AppLog.error(e.toString());
            }
        }

        // Otherwise the code is used only when it is non-null and differs, ignoring case, from the
        // video subtitle. A code that repeats the title therefore adds nothing.
        if (rpt.getCode() != null && !title.equalsIgnoreCase(rpt.getCode())) {
            subtitle = rpt.getCode();
        }

        return subtitle;
    }

    private void initViews() {

        // The layout is inflated without attaching and then added explicitly. setTipsVisible runs
        // after contentView is assigned, so the hide takes effect instead of being skipped by its
        // null check.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.tips, this, false);
        addView(contentView);
        setTipsVisible(false);

        playTipsLayout = contentView.findViewById(R.id.play_tips);
        actionText = (TextView) contentView.findViewById(R.id.action_text);
        actionButton = contentView.findViewById(R.id.action_button);
        actionButton.setOnClickListener(new TipsCloseListener(this));

        textTipsLayout = contentView.findViewById(R.id.one_button);
        tipsText = (TextView) contentView.findViewById(R.id.btn_one);
        closeButton = contentView.findViewById(R.id.action_item_close);
        closeButton.setOnClickListener(new TipsViewCloseListener(this));

        // Runs last because each of its branches writes to the views found above.
        loadTips();
    }

    private void loadTips() {

        tipStore = CloudTipStore.getInstance(context);
        historyManager = new HistoryManager(context);

        // A pending cloud tip wins over history-based tips whether or not the user is logged in.
        pendingItem = tipStore.getUnshownTip();

        if (pendingItem != null) {

            showPendingItem();

        } else if (!UserPrefs.isLoggedIn(context)) {

            currentTip = loadTipData();
            if (currentTip != null) {
                showTipsText();
            }
        } else {
            // The Handler is bound to the constructing thread's looper, and the runnable keeps a
            // reference to this view for 3000 ms.
            new Handler().postDelayed(new TipsViewLoadRunnable(this), 3000);
        }        
    }

    final void showTipsText() {

        playTipsLayout.setVisibility(View.GONE);
        textTipsLayout.setVisibility(View.VISIBLE);
        setTipsVisible(true);

        if (currentTip instanceof HistoryRecord) {
            HistoryRecord item_his = (HistoryRecord) currentTip;
            if (item_his != null) {
                String title = getTitle(item_his);
                String subtitle = getSubtitle(item_his);
                // Title and subtitle are joined with a space, so an empty subtitle leaves a
                // trailing space.
                tipsText.setText(title + " " + subtitle);
            }
        } else if (currentTip instanceof ChannelHistoryRecord) {
            ChannelHistoryRecord item_his = (ChannelHistoryRecord) currentTip;
            if (item_his != null) {
                String title = getItemTitle(item_his);
                tipsText.setText(title);
            }
        }

        // The listener is attached even when currentTip matched neither branch.
        tipsText.setOnClickListener(new TipsViewPlayClickListener(this));
    }

    private void showPendingItem() {

        textTipsLayout.setVisibility(View.GONE);
        playTipsLayout.setVisibility(View.VISIBLE);
        setTipsVisible(true);
        actionText.setText(pendingItem.getTitle());
        // Records show state 1 under the tip's number, turned into a string, as soon as the tip is
        // displayed.
        tipStore.updateShowState("" + pendingItem.getNumber(), 1);

        actionText.setOnClickListener(new TipsViewCategoryClickListener(this));
    }

    public Object loadTipData() {

        ArrayList<HistoryRecord> items = null;
        ArrayList<ChannelHistoryRecord> itemsOnPadTablet = null;
    
        // Logged out, only local history is used. Logged in, the synced recent list for the
        // username comes first, and local records that have a play URL are converted and appended
        // after it.
        if (!UserPrefs.isLoggedIn(context)) {
            items = historyManager.getAllRecords();
        } else {

            String userName = UserPrefs.getUsername(context);

            items = historyManager.getAllRecords();

            SyncStore syncStore = SyncStore.getInstance(context);
            itemsOnPadTablet = syncStore.getRecentList(userName);

            if (items != null && !items.isEmpty()) {

                for (HistoryRecord historyRecord : items) {

                    if (historyRecord.hasPlayUrl()) {

                        ChannelHistoryRecord item = new ChannelHistoryRecord();
                        item.id = "" + historyRecord.video.getId();
                        item.name = historyRecord.video.getSubtitle();
                        item.subId = "" + historyRecord.episode.getIndex();
                        // The play position is in milliseconds and is stored as whole seconds;
                        // 95500 gives 95.
                        item.position = (int) (historyRecord.playPosition / 1000L);
                        item.urlPlay = historyRecord.urlPlay;
                        item.playUrl = historyRecord.playUrl;
                        item.subName = SyncStore.buildSubTitle(historyRecord.video, historyRecord.episode);
                        itemsOnPadTablet.add(item);
                    }
                }
            }
        }
        
        Object lastRecord;
        
        if (!UserPrefs.isLoggedIn(context)) {
            // The first element is returned. An empty or null list gives null, and then no text
            // tip is shown.
            lastRecord = (items != null && items.size() > 0) ? items.get(0) : null;
        } else {
            lastRecord = (itemsOnPadTablet != null && itemsOnPadTablet.size() > 0) ? itemsOnPadTablet.get(0) : null;
        }

        return lastRecord;
    }

    public void onTipClick(Object currentTip, int show) {

        // Without network a short toast appears (duration 0 is LENGTH_SHORT) and no activity is
        // started.
        if (!AppHelper.getInstance().checkNetwork(context))
        {
            Toast.makeText(context, context.getString(R.string.media_net_not_avail), 0).show();
            return;
        }

        if (currentTip instanceof HistoryRecord) {

            HistoryRecord item_his = (HistoryRecord) currentTip;
            Intent intent = new Intent();

            // A record with a play URL opens the player directly with view_from -2. Any other
            // record opens the detail screen with view_from 5 and show_player 1.
            if (item_his.hasPlayUrl()) {
                intent.setClass(context, VideoPlayerFragmentActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(item_his.playUrl));
                intent.putExtra("view_from", -2);
            } else {
                intent.setClass(context, ChannelDetailActivity.class);
                intent.putExtra("detail", item_his.getVideo());
                intent.putExtra("view_from", 5);
                intent.putExtra("show_player", 1);
            }

            context.startActivity(intent);

        } else if (currentTip instanceof ChannelHistoryRecord) {

            ChannelHistoryRecord item_his = (ChannelHistoryRecord) currentTip;

            if (item_his.urlPlay) {

                Intent intent = new Intent(context, VideoPlayerFragmentActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(item_his.playUrl));
                intent.putExtra("view_from", -2);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, ChannelDetailActivity.class);
                // The detail screen receives a VideoInfo built only from the record's id and name.
                VideoInfo info = new VideoInfo();
                info.setId((long) NumberUtil.parseInt(item_his.id));
                info.setSubtitle(item_his.name);
                intent.putExtra("detail", info);
                intent.putExtra("view_from", 5);
                intent.putExtra("show_player", 1);
                context.startActivity(intent);
            }
        }
    }

    public void setTipsEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Shows or hides only the inflated content, not this layout itself. The null check lets it be
     * called before contentView exists.
     */
    public void setTipsVisible(boolean visible) {
        if (contentView != null) {
            contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
